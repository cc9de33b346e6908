/*
 * Wraps a list body under objects, which is an empty list when not given.
 */
package br.com.velrerix.models

data class BaseListResponse<T>(val objects: List<T> = emptyList())
