/*
 * Makes listmapper's AnyPagedListMapper reachable under the paging package.
 */
package paging

typealias AnyPagedListMapper = listmapper.AnyPagedListMapper
