package ticketmapper

import eventmodel.TicketType
import mapper.EntityMapper

/**
 * The tickets bought as analytics list them: their types' names, e.g. "Inteira,Inteira,Meia".
 */
class TicketMapper : EntityMapper<List<TicketType>, String> {
    override fun map(input: List<TicketType>) = input.joinToString(",") { it.name.orEmpty() }
}
