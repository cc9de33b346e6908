/*
 * Shows a contact-support form that checks its two fields, requires a logged-in user and passes a
 * subject and message request to a view model. The fragment then reacts to the view model's UI
 * state by switching between the form, a loading view and a success panel. The success panel's
 * button brings the form back for another message. A screen-view analytics event is sent on each
 * resume.
 */
package br.com.velrerix.presentation.contact_support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import br.com.velrerix.ContactTexts
import br.com.velrerix.presentation.base.extensions.hideKeyboard
import br.com.velrerix.shared.core.res.strings.stringProvider
import br.com.velrerix.shared.feature.contact_us.presentation.ContactUsViewModel
import core.AnalyticsEvent
import session.UserSession
import databinding.FragmentContactUsBinding
import dialogs.LoginDialogFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.ContactSupportRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import uistate.CellIndicationUiState
import message.MessageUtils

class ContactUsFragment : BaseFragment() {
    private val viewModel: ContactUsViewModel by viewModel()
    /**
     * Assigned in onCreateView, so every other method here must run after it.
     */
    lateinit var binding: FragmentContactUsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContactUsBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back to this screen logs another screen view.
        trackScreenView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Strings are bound and listeners attached before state collection starts, so the first
        // state the flow delivers finds a fully prepared view.
        bindStrings()
        setupSubmitButton()
        observeSupportResult()
        setupRetryButton()
    }

    private fun trackScreenView() {
        val event = AnalyticsEvent()
        event.putParam("screen_name", "contact_home")
        event.send(requireContext(), "screen_view")
    }

    private fun bindStrings() {
        binding.subjectInputLayout.hint = stringProvider().getString(ContactTexts.subjectHint)
        binding.messageInputLayout.hint = stringProvider().getString(ContactTexts.messageHint)
        binding.successMessageText.text = stringProvider().getString(ContactTexts.feedbackText)
        binding.sendAnotherButton.text = stringProvider().getString(ContactTexts.feedbackButtonText)
    }

    private fun setupSubmitButton() {
        binding.sendButton.setOnClickListener {
            // The check is isEmpty, not isBlank, so a subject of only spaces counts as filled.
            // When a field is empty, each empty field gets its own error and nothing is sent.
            if (binding.subjectInput.text.toString().isEmpty() || binding.messageInput.text.toString().isEmpty()) {
                if (binding.subjectInput.text
                        .toString()
                        .isEmpty()
                ) {
                    binding.subjectInput.error = stringProvider().getString(ContactTexts.emptyFieldError)
                }
                if (binding.messageInput.text
                        .toString()
                        .isEmpty()
                ) {
                    binding.messageInput.error = stringProvider().getString(ContactTexts.emptyFieldError)
                }
            } else {
                // The login check runs only once both fields hold text. With no logged user, the
                // dialog opens and the typed text stays in place.
                if (UserSession.getInstance().loggedUser == null) {
                    showLoginRequired()
                } else {
                    submitForm()
                }
            }
        }
    }

    private fun setupRetryButton() {
        binding.sendAnotherButton.setOnClickListener { onRetryClick() }
    }

    private fun submitForm() {
        viewModel.sendContactSupport(
            ContactSupportRequest(binding.subjectInput.text.toString(), binding.messageInput.text.toString())
        )
    }

    private fun showLoginRequired() {
        // 1000 is the request code handed to the login dialog
        LoginDialogFactory.create(requireActivity(), 1000).show()
    }

    private fun observeSupportResult() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view lifecycle, so collection stops when the view is destroyed.
            // collectLatest drops a handler that is still running when a newer state arrives. Idle
            // changes nothing.
            viewModel.uiState.collectLatest { uiState ->
                when (uiState) {
                    is CellIndicationUiState.Idle -> Unit

                    is CellIndicationUiState.Error -> showError()

                    is CellIndicationUiState.Success -> clearForm()

                    is CellIndicationUiState.Loading -> showLoading()
                }
            }
        }
    }

    private fun showError() {
        // Only the success path clears the fields, so after an error the user sees their text
        // again and can resend.
        binding.loadingView.visibility = View.GONE
        binding.formContainer.visibility = View.VISIBLE

        MessageUtils.showMessage(requireContext(), stringProvider().getString(ContactTexts.sendErrorText))
    }

    private fun showLoading() {
        // Both the form and the success panel are hidden, so only the loading view shows while a
        // request is pending.
        hideKeyboard()

        binding.formContainer.visibility = View.GONE
        binding.successContainer.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun clearForm() {
        // Clearing here means "send another" reopens an empty form.
        binding.subjectInput.text?.clear()
        binding.messageInput.text?.clear()
        binding.loadingView.visibility = View.GONE
        binding.successContainer.visibility = View.VISIBLE
    }

    private fun onRetryClick() {
        // Only swaps visibility; it sends nothing and does not touch the view model.
        binding.successContainer.visibility = View.GONE
        binding.formContainer.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance() = ContactUsFragment()

        /**
         * Resolved through stringProvider on each call and needs no fragment instance.
         */
        fun getTitle(): String = stringProvider().getString(ContactTexts.titleText)
    }
}
