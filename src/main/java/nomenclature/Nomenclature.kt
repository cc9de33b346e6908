package nomenclature

import androidx.annotation.StringRes
import br.com.velrerix.R
import br.com.velrerix.domain.model.nomeclature.NomenclatureGender
import br.com.velrerix.domain.model.nomeclature.NomenclatureType

/**
 * How the church names one type: singular and plural noun, and its gender.
 */
data class NomenclatureEntity(
    val type: NomenclatureType,
    val singular: String,
    val plural: String,
    val gender: NomenclatureGender,
)

/**
 * A text that the church's nomenclature may change: key is the text without it; with it, the
 * noun of type (plural or not) fills the female or male template, or stands alone without one.
 */
data class NomenclatureDecorate(
    @StringRes val key: Int,
    val type: NomenclatureType,
    val plural: Boolean,
    @StringRes val femaleRes: Int? = null,
    @StringRes val maleRes: Int? = null,
)

/**
 * The texts of the cell screens.
 */
object NomenclatureKeys {
    fun leader() = NomenclatureDecorate(R.string.nomenclature_leaders, NomenclatureType.LEADER, true)

    fun auxiliary() = NomenclatureDecorate(R.string.nomenclature_auxiliaries, NomenclatureType.AUXILIARY, true)

    fun actionWithReport() = NomenclatureDecorate(
        R.string.nomenclature_cell_action_with_report,
        NomenclatureType.CELL,
        false,
        R.string.nomenclature_cell_action_with_report_female,
        R.string.nomenclature_cell_action_with_report_male,
    )

    fun actionWithoutReport() = NomenclatureDecorate(
        R.string.nomenclature_cell_action_without_report,
        NomenclatureType.CELL,
        false,
        R.string.nomenclature_cell_action_without_report_female,
        R.string.nomenclature_cell_action_without_report_male,
    )

    fun cellTitle() = NomenclatureDecorate(
        R.string.nomenclature_cell_title,
        NomenclatureType.CELL,
        true,
        R.string.nomenclature_cell_title_female,
        R.string.nomenclature_cell_title_male,
    )

    fun cellButton() = NomenclatureDecorate(
        R.string.nomenclature_cell_button,
        NomenclatureType.CELL,
        false,
        R.string.nomenclature_cell_button_template,
        R.string.nomenclature_cell_button_template,
    )

    fun footer() = NomenclatureDecorate(
        R.string.nomenclature_cell_footer,
        NomenclatureType.CELL,
        false,
        R.string.nomenclature_cell_footer_female,
        R.string.nomenclature_cell_footer_male,
    )
}

object HeaderNomenclatureKeys {
    fun header() = NomenclatureDecorate(R.string.nomenclature_cell_header, NomenclatureType.CELL, true)
}

/**
 * The church's word for a cell.
 */
fun cellNomenclatureType() = NomenclatureDecorate(R.string.nomenclature_cell, NomenclatureType.CELL, false)
