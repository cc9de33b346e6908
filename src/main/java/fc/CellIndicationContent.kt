package fc

import entity.CellIndication

/**
 * What the indications screen lists: the indications waiting for a contact and the contacts.
 */
data class CellIndicationContent(
    val indications: List<CellIndication> = emptyList(),
    val contacts: List<CellIndication> = emptyList(),
)
