/*
 * Shows one ticket of a transaction: its code and its buyer's answers as "label: value" lines. The
 * ticket is picked from the shared model's list by the position argument. The Koin view model is
 * then initialized with that ticket. The answers text is rewritten each time the ticket's
 * buyerInfoListResponse changes.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import p8.EventTicketBuyerInfo

/**
 * A page of the transaction dialog: one ticket's code and its buyer's answers. The model is the
 * dialog's, kept in the dialog's view model store.
 */
class EventTicketDetailFragment(model: EventTransactionListModel? = null) : Fragment(R.layout.fragment_event_ticket_detail) {
    companion object {
        private const val POSITION = "position"

        fun newInstance(model: EventTransactionListModel, position: Int): Fragment =
            EventTicketDetailFragment(model).apply { arguments = bundleOf(POSITION to position) }
    }

    private val model by viewModels<EventTransactionListModel>({ requireParentFragment() }) {
        // The factory runs only when the parent's store holds no model yet. In that case the
        // constructor's model must be non-null, or the !! throws. A fragment rebuilt by the system
        // gets no constructor model and relies on the one already in the parent's store.
        viewModelFactory { initializer { model!! } }
    }
    private val viewModel: EventTransactionListViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The position comes from the arguments set by newInstance; a position outside the list
        // throws.
        val ticket = model.ticketList.value!![requireArguments().getInt(POSITION)]
        view.findViewById<TextView>(R.id.ticket_code).text = ticket.entity?.code
        ticket.buyerInfoListResponse.observe(viewLifecycleOwner) { response ->
            view.findViewById<TextView>(R.id.buyer_info).text =
                response.data?.joinToString("\n") { (it as EventTicketBuyerInfo).let { info -> "${info.label}: ${info.value}" } }
        }
        viewModel.initialize(ticket)
    }
}
