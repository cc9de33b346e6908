/*
 * Kinds of search history; only a downloads search is declared.
 */
package br.com.velrerix.domain.model.search

enum class SearchType { DOWNLOADS }
