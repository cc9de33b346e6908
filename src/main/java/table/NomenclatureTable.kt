package table

/**
 * A nomenclature as the device keeps it; type is the server's (lowercase) type name.
 */
data class NomenclatureTable(val type: String, val singular: String, val plural: String, val gender: String)
