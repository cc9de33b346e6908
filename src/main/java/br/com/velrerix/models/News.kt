/*
 * News items and categories; NewsCategoryResponse is just another name for NewsCategory.
 */
package br.com.velrerix.models

data class News(val id: Int = 0, val title: String? = null, val content: String? = null)

data class NewsCategory(val id: Long = 0, val name: String? = null)

typealias NewsCategoryResponse = NewsCategory
