/*
 * Lists the states of a request, including one for an empty response.
 */
package br.com.velrerix.presentation.model

enum class Status { IDLE, LOADING, SUCCESS, EMPTY_RESPONSE, ERROR }
