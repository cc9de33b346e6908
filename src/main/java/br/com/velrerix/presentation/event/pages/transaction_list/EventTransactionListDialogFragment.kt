/*
 * Shows a dialog whose view pager holds one EventTicketDetailFragment per ticket in an
 * EventTransactionListModel. newInstance passes the model directly and also writes its transaction
 * into the arguments as JSON. If the dialog is recreated without a model, the lazily built view
 * model rebuilds one from that JSON. TicketPagerAdapter takes both its page count and its pages
 * from that same model.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import com.google.gson.Gson
import databinding.FragmentEventTransactionListBinding
import p8.EventTransaction

class EventTransactionListDialogFragment(model: EventTransactionListModel? = null) :
    DialogFragment() {
    companion object {
        private const val TRANSACTION = "transaction"

        fun newInstance(model: EventTransactionListModel): DialogFragment {
            val dialog = EventTransactionListDialogFragment(model)
            // Gson turns the transaction into a JSON string because the arguments bundle survives
            // recreation, and the initializer below parses it back into an EventTransaction.
            dialog.arguments = bundleOf(TRANSACTION to Gson().toJson(model.transaction))
            return dialog
        }
    }

    private lateinit var binding: FragmentEventTransactionListBinding

    /**
     * The model given at creation, kept in this dialog's view model store, where the dialog and its
     * pages find it again when they are recreated (with no model given); after a process restore,
     * it is made again from the transaction kept in the arguments.
     */
    private val model: EventTransactionListModel? by viewModels<EventTransactionListModel> {
        viewModelFactory {
            initializer {
                model ?: EventTransactionListModel(Gson().fromJson(requireArguments().getString(TRANSACTION), EventTransaction::class.java))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventTransactionListBinding.inflate(inflater)
        // Lets data-binding expressions that read LiveData update while the view lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setupViewPager()
        return binding.root
    }

    private fun setupViewPager() {
        val adapter = TicketPagerAdapter(this)
        binding.viewPager.adapter = adapter
    }

    inner class TicketPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * There is one page per ticket, counted from the current value of the model's ticket list.
         */
        override fun getItemCount() = model?.ticketList?.value?.size!!

        override fun createFragment(position: Int): Fragment {

            // Each page receives the shared model and its own index into the ticket list.
            return EventTicketDetailFragment.newInstance(model!!, position)
        }
    }
}
