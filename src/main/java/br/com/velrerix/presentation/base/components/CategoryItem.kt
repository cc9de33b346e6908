package br.com.velrerix.presentation.base.components

import androidx.annotation.StringRes

/**
 * An item of a category filter, labelled by name or, without one, by the subtitle string.
 */
data class CategoryItem(
    val id: Long,
    val name: String? = null,
    @StringRes val subtitle: Int? = null,
)
