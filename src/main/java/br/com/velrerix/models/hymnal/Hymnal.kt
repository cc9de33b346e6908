/*
 * Declares Hymnal, a class with no properties or members.
 */
package br.com.velrerix.models.hymnal

class Hymnal
