/*
 * The two home variants, PRO and STARTER, as an enum.
 */
package br.com.velrerix.data.network.model.home

enum class HomeType { PRO, STARTER }
