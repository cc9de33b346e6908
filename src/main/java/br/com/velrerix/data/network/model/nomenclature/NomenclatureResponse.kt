package br.com.velrerix.data.network.model.nomenclature

/**
 * How the church names one type (cell, leader...): nouns and gender ("female" or "male").
 */
data class NomenclatureResponse(
    val type: String? = null,
    val singular: String? = null,
    val plural: String? = null,
    val gender: String? = null,
)
