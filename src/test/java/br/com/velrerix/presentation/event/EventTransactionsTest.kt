/*
 * Tests the list of a user's event transactions, its ticket buyer answers and cancelling, then the
 * dialog that pages through a transaction's tickets. The seed helper stores the transactions and
 * three ticket records and returns the view model from Koin. page waits for a given status on the
 * list response. The dialog test recreates the activity and then restores it from a saved Bundle
 * only, checking the pages come back both times.
 */
package br.com.velrerix.presentation.event

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import br.com.velrerix.R
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListDialogFragment
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel.EventTicketViewMode
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import eventmodel.EventTicket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import p8.EventTicketBuyerInfo
import p8.EventTransaction
import paging.Page

@RunWith(RobolectricTestRunner::class)
class EventTransactionsTest {
    @get:Rule
    val stub = StubApiRule()

    /** count transactions of two tickets each (A1, B1, A2, ...), and the buyer's answers of ticket 1 (A1). */
    private fun seed(count: Int): EventTransactionListViewModel {
        // Transaction i holds tickets 2i+1 and 2i+2, coded A(i+1) and B(i+1); for i = 0 these are
        // tickets 1 and 2 with codes A1 and B1.
        repeat(count) {
            stub.api.seed(
                "v2/event_transaction",
                """{"status": "PENDING", "event": {"id": 4}, "tickets": [{"id": ${2 * it + 1}, "code": "A${it + 1}"}, {"id": ${2 * it + 2}, "code": "B${it + 1}"}]}""",
            )
        }
        // Three ticket records: the first with one answer, the second with an empty list and the
        // third with no answer field, which the tests expect to give SUCCESS, EMPTY_RESPONSE and
        // ERROR.
        stub.api.seed("v2/ticket", """{"additional_infos": [{"label": "Nome", "value": "Ana"}]}""", """{"additional_infos": []}""", "{}")
        return GlobalContext.get().get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun EventTransactionListViewModel.page(status: Status = Status.SUCCESS): Page<EventTransaction>? {
        waitUntil { transactionListResponse.value?.status == status }
        // Returns null when the data is not a page, which the test expects when a load fails.
        return transactionListResponse.value!!.data as? Page<EventTransaction>
    }

    @Test
    fun pagesTheTransactionsTenAtATimeListsABuyersAnswersAndCancels() {
        val viewModel = seed(11)
        // Load-more calls made while a page loads wait for it, then for each other: each asks for the next page.
        viewModel.loadTransactions()
        viewModel.loadMoreTransactions()
        viewModel.loadMoreTransactions()
        waitUntil { stub.api.requests().count { "event_transaction" in it } == 3 }
        // Eleven transactions at ten per page: chained calls ask for offsets 0, 10 and 20 in
        // order, and a request without an offset counts as 0.
        assertEquals(listOf("0", "10", "20"), stub.api.requests().filter { "event_transaction" in it }.map { Regex("offset=(\\d+)").find(it)?.groupValues?.get(1) ?: "0" })
        viewModel.loadTransactions()
        val first = viewModel.page()!!
        assertEquals(10, first.items.size)
        assertEquals(PaymentStatus.PENDING to listOf("A1", "B1"), first.items[0].let { it.paymentInfo.status to it.tickets!!.map { t -> t.code } })
        viewModel.loadMoreTransactions()
        waitUntil { viewModel.transactionListResponse.value!!.data !== first }
        // The second page starts at offset 10 and holds only the eleventh transaction.
        assertEquals(10L to 1, viewModel.page()!!.let { it.meta.offset to it.items.size })
        viewModel.loadMoreTransactions()
        // Offset 20 is past all eleven, so the next load reports EMPTY_RESPONSE.
        viewModel.page(Status.EMPTY_RESPONSE)
        // Once a page is shown, a failed load-more keeps it; a fresh load shows the error.
        stub.api.fail("v2/event_transaction", 500, """{"error": {"message": "Falha."}}""")
        viewModel.loadMoreTransactions()
        assertEquals("", viewModel.transactionListResponse.let { waitUntil { it.value?.status == Status.SUCCESS }; it.value!!.data })
        viewModel.loadTransactions()
        viewModel.page(Status.ERROR)

        val ticket = EventTicketModel(first.items[0].tickets!![0])
        // Without a view mode, the answers are put on the ticket model's own response.
        viewModel.initialize(ticket)
        waitUntil { ticket.buyerInfoListResponse.value?.status == Status.SUCCESS }
        assertEquals(listOf(EventTicketBuyerInfo("Nome", "Ana")), ticket.buyerInfoListResponse.value!!.data)
        for ((id, status) in listOf(2 to Status.EMPTY_RESPONSE, 3 to Status.ERROR)) {
            // In TICKET_LIST mode they go to the view model's own response instead; ids 2 and 3
            // are the empty and field-less records seeded above.
            viewModel.initialize(EventTicketModel(EventTicket(id, null)), EventTicketViewMode.TICKET_LIST)
            waitUntil { viewModel.buyerInfoListResponse.value?.status == status }
        }

        viewModel.cancelTransaction(first.items[0])
        waitUntil { viewModel.cancelResponse.value?.status == Status.SUCCESS }
        // Cancelling posts to the transaction's cancel path under its id, here 1.
        assertTrue(stub.api.requests().contains("POST /api/v1/transaction/1/cancel/"))
        stub.api.fail("v1/transaction/2/cancel", 400, "{}")
        viewModel.cancelTransaction(first.items[1])
        waitUntil { viewModel.cancelResponse.value?.status == Status.ERROR }
    }

    @Test
    fun theDialogShowsOnePagePerTicketAndKeepsItsModelWhenRecreated() {
        val viewModel = seed(1)
        viewModel.loadTransactions()
        val transaction = viewModel.page()!!.items.single()
        var activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The only transaction holds two tickets, so the pager should get two pages.
        EventTransactionListDialogFragment.newInstance(EventTransactionListModel(transaction))
            .show(activity.get().supportFragmentManager, "tickets")
        fun pager() = activity.get().supportFragmentManager.findFragmentByTag("tickets")?.view?.findViewById<ViewPager2>(R.id.view_pager)
        // Every lookup is null-safe, so waitUntil can poll before the dialog or its pages exist.
        fun shown(id: Int) = pager()?.findViewById<TextView>(id)?.text?.toString()
        // Buyer answers are shown as label: value.
        waitUntil { shown(R.id.buyer_info) == "Nome: Ana" }
        assertEquals(2, pager()!!.adapter!!.itemCount)
        assertEquals("A1", shown(R.id.ticket_code))

        // Recreation tests a configuration change, with the same process and the fragment restored
        // by the fragment manager.
        activity.recreate()
        waitUntil { shown(R.id.buyer_info) == "Nome: Ana" }
        assertEquals(2, pager()!!.adapter!!.itemCount)

        // A restored process has only the saved state: the dialog and its pages are rebuilt from it.
        val saved = Bundle()
        // Only the saved Bundle survives this sequence, and the new activity is set up from it
        // alone.
        activity.pause().stop().saveInstanceState(saved).destroy()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup(saved)
        waitUntil { shown(R.id.buyer_info) == "Nome: Ana" }
        assertEquals("A1" to 2, shown(R.id.ticket_code) to pager()!!.adapter!!.itemCount)
    }
}
