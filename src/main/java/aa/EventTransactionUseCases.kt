/*
 * Three thin use cases over EventRepository: each execute forwards its arguments to one repository
 * call and hands back that call's Result. The calls list what a ticket's buyer answered, fetch a
 * page of the user's event transactions, or cancel one transaction.
 */
package aa

import app.service.EventRepository
import br.com.velrerix.common.model.Result
import p8.EventTicketBuyerInfo
import p8.EventTransaction
import paging.Page

/**
 * What the buyer of the ticket of that id answered.
 */
class ListBuyerInfoUseCase(private val repository: EventRepository) {
    suspend fun execute(ticketId: Int): Result<List<EventTicketBuyerInfo>> = repository.getEventTicketBuyerInfoList(ticketId)
}

/**
 * A page of the user's transactions.
 */
class ListTransactionUseCase(private val repository: EventRepository) {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(limit: Int, offset: Int) =
        repository.getEventTransactionList(limit, offset) as Result<Page<EventTransaction>>
}

class CancelEventTransactionUseCase(private val repository: EventRepository) {
    /**
     * The Long transaction id is narrowed with toInt before it reaches the repository.
     */
    suspend fun execute(transactionId: Long): Result<Unit> = repository.postCancelEventTransaction(transactionId.toInt())
}
