/*
 * Resolves a label's text on the default dispatcher, falling back to its bundled string. For
 * Portuguese locales it fetches the stored nomenclature by type and picks singular or plural. It
 * then formats the lowercased noun into the gender-matching resource, or returns the bare noun
 * when that resource is absent.
 */
package br.com.velrerix.domain.usecase.nomenclature

import android.content.res.Resources
import nomenclature.NomenclatureDecorate
import br.com.velrerix.domain.model.nomeclature.NomenclatureGender
import repository.NomenclatureService
import util.isPortuguese
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class GetNomenclatureValueUseCase(
    private val locale: Locale,
    private val resources: Resources,
    private val repository: NomenclatureService,
) {
    suspend operator fun invoke(nomenclatureDecorate: NomenclatureDecorate) = withContext(Dispatchers.Default) {
        val default = resources.getString(nomenclatureDecorate.key)

        // Other locales always get the bundled string; the church's nomenclature is Portuguese.
        if (!isPortuguese(locale)) return@withContext default

        // A missing nomenclature for the type also yields the bundled default.
        val nomenclature = repository.getNomenclature(nomenclatureDecorate.type) ?: return@withContext default
        val noun = if (nomenclatureDecorate.plural) nomenclature.plural else nomenclature.singular

        // Any gender other than FEMALE uses the male resource.
        val id = if (nomenclature.gender == NomenclatureGender.FEMALE) {
            nomenclatureDecorate.femaleRes
        } else {
            nomenclatureDecorate.maleRes
        }

        return@withContext if (id != null) {
            resources.getString(id, noun.lowercase())
        } else {
            noun
        }
    }
}
