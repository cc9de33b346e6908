/*
 * Converts nomenclature data between the network response, the in-memory entity and the stored
 * table row. Rows keep type and gender as lowercase names, entities are rebuilt from the
 * uppercased type name, and both directions read gender through the shared gender function.
 */
package mapper

import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import br.com.velrerix.domain.model.nomeclature.NomenclatureGender
import br.com.velrerix.domain.model.nomeclature.NomenclatureType
import nomenclature.NomenclatureEntity
import table.NomenclatureTable

/**
 * Nomenclature responses to entities; types the app does not know are left out.
 */
class NomenclatureResponseToEntityListMapper : ListMapper {
    /**
     * The response type is matched to an enum name with case ignored, so "cell" finds CELL. A null
     * or unknown type gives null, which mapNotNull drops, and list items of other classes are
     * skipped. A null singular or plural becomes an empty string.
     */
    override fun map(input: List<*>) = input.filterIsInstance<NomenclatureResponse>().mapNotNull { response ->
        NomenclatureType.values().firstOrNull { it.name.equals(response.type, ignoreCase = true) }?.let { type ->
            NomenclatureEntity(type, response.singular.orEmpty(), response.plural.orEmpty(), gender(response.gender))
        }
    }
}

class NomenclatureEntityToTableListMapper : ListMapper {
    override fun map(input: List<*>) = input.filterIsInstance<NomenclatureEntity>().map {
        NomenclatureTable(it.type.name.lowercase(), it.singular, it.plural, it.gender.name.lowercase())
    }
}

class NomenclatureTableToEntityMapper : EntityMapper<NomenclatureTable, NomenclatureEntity> {
    /**
     * valueOf throws IllegalArgumentException when the uppercased stored type names no
     * NomenclatureType constant.
     */
    override fun map(input: NomenclatureTable) = NomenclatureEntity(
        NomenclatureType.valueOf(input.type.uppercase()),
        input.singular,
        input.plural,
        gender(input.gender),
    )
}

/**
 * Only "female", in any case, gives FEMALE; null and every other value give MALE.
 */
private fun gender(name: String?) =
    if (name.equals("female", ignoreCase = true)) NomenclatureGender.FEMALE else NomenclatureGender.MALE
