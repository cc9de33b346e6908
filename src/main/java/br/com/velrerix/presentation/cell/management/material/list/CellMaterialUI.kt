/*
 * Holds the display model for cell materials, the material categories with their heading strings,
 * and a mapper from domain CellMaterial lists to display items.
 */
package br.com.velrerix.presentation.cell.management.material.list

import androidx.annotation.StringRes
import br.com.velrerix.R
import entity.CellMaterial
import mapper.ModelMapper

data class CellMaterialUI(val id: Int, val title: String?, val available: Boolean)

/**
 * Each category carries the string resource of its heading.
 */
enum class CellMaterialCategoryUI(@StringRes val stringRes: Int) {
    CURRENT(R.string.material_cell_category_current),
    NEXT(R.string.material_cell_category_next),
    PREVIOUS(R.string.material_cell_category_previous),
}

class CellMaterialToUIMapper : ModelMapper<List<CellMaterial>, List<CellMaterialUI>> {
    /**
     * Keeps order and size: each material becomes one item, and an empty list maps to an empty
     * list.
     */
    override fun map(input: List<CellMaterial>) = input.map { CellMaterialUI(it.id, it.title, it.available) }
}
