/*
 * Shows a list of reasons for deleting the account and reports the progress of the delete request.
 * The keepData flag travels from start() as an intent extra into the view model's Koin parameters,
 * along with the user's group id. Two coroutines, each active only while the screen is started,
 * collect from the view model: one feeds the reason list into the adapter, the other drives the
 * loading dialog, error message and success dialog. Tapping a reason clears every selection, then
 * selects the tapped one unless it was already selected, and the button label changes to match.
 */
package br.com.velrerix.presentation.settings.delete_account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.viewBinding
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityDeleteAccountBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import decoration.DividerDecoration
import decoration.EdgeSpacingDecoration
import decoration.VerticalSpacingDecoration
import dialog.DeleteAccountSuccessDialog
import kotlinx.coroutines.launch
import loading.LoadingDialog
import message.MessageUtils
import option.OptionItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import reason.ReasonAdapter
import reason.ReasonOptionListener
import session.UserSession
import uistate.CellIndicationUiState

class DeleteAccountActivity :
    BaseActivity(),
    ReasonOptionListener {
    private val binding: ActivityDeleteAccountBinding by viewBinding(R.layout.activity_delete_account)
    /**
     * The view model is created lazily, and buildParameters runs on first access and reads the
     * intent.
     */
    private val viewModel by viewModel<DeleteAccountViewModel> {
        buildParameters()
    }

    // Loading components
    private lateinit var mLoadingDialog: LoadingDialog

    // Adapter
    private var reasonAdapter: ReasonAdapter? = null

    companion object {
        fun start(
            activity: Activity,
            keepData: Boolean,
        ) {
            val intent =
                Intent(activity, DeleteAccountActivity::class.java).apply {
                    // The key must match the one read in buildParameters; if the extra is missing,
                    // keepData falls back to false.
                    putExtra("br.com.velrerix.delete_account_args_data", keepData)
                }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Accesses the lazy delegate so the view model is built before the binding receives it.
        viewModel
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setupToolbar()
        setupLoadingDialog()
        setupRecyclerView()

        observeReasonState()
        observeDeleteState()
    }

    override fun onOptionClicked(optionItem: OptionItem) {
        // Read before clearSelections runs, so it holds the selection state at the moment of the
        // tap; a null value counts as not selected.
        val jump = optionItem.selected.value

        viewModel.clearSelections()

        if (jump != true) {
            optionItem.selected.value = true
        }

        // Tapping a reason that is not selected gives jump = false: the reason is selected and the
        // button shows the continue label. Tapping one that is already selected gives jump = true:
        // it is not reselected and the button shows the jump label.
        updateContinueButton(jump ?: false)
    }

    private fun buildParameters(): ParametersHolder {
        val withData = intent.getBooleanExtra("br.com.velrerix.delete_account_args_data", false)
        // Falls back to group 1 when the user has no group
        val groupId = UserSession.getInstance().profile()?.group?.id ?: 1

        // Koin parameters are positional, so withData comes first and groupId second.
        return parametersOf(withData, groupId)
    }

    private fun setupToolbar() {
        val toolbar = binding.layoutToolbar.toolbar

        setupActionBar(toolbar)
        title = getString(R.string.settings_home_toolbar_title)
    }

    private fun setupLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while the request runs. It is lateinit, so
        // it must be built before observeDeleteState can emit Loading, which is why onCreate calls
        // this setup first.
        mLoadingDialog =
            LoadingDialog
                .Builder(this)
                .setCancelable(false)
                .setTitle(
                    R.string.delete_account_button_request_loading,
                    R.string.delete_account_button_request_loading_description,
                ).build()
    }

    private fun setupRecyclerView() {
        // Starts with an empty list; reasonsFlow supplies the items later.
        reasonAdapter = ReasonAdapter(ArrayList(), this, this)

        val elementsSpacing = resources.getDimension(R.dimen.padding_or_margin_tiny).toInt()
        val groupSpacing = resources.getDimension(R.dimen.padding_or_margin_small).toInt()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            adapter = reasonAdapter
            addItemDecoration(VerticalSpacingDecoration(elementsSpacing, false))
            // Item decorations apply in the order they are added: spacing between items, a divider
            // sized by groupSpacing, then spacing at the edges.
            addItemDecoration(DividerDecoration(groupSpacing, 0))
            addItemDecoration(EdgeSpacingDecoration(groupSpacing, true))
        }
    }

    private fun observeDeleteState() {
        lifecycleScope.launch {
            // Collection stops when the activity leaves STARTED and begins again on return, so
            // dialogs are only shown while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { state ->
                    when (state) {
                        is CellIndicationUiState.Error -> {
                            mLoadingDialog.cancel()

                            MessageUtils.showMessage(
                                activity = this@DeleteAccountActivity,
                                message = getString(R.string.delete_account_button_request_error),
                            )
                        }
                        is CellIndicationUiState.Idle -> {
                        }
                        is CellIndicationUiState.Loading -> mLoadingDialog.show()
                        is CellIndicationUiState.Success -> {
                            mLoadingDialog.cancel()

                            // Passes on the keepData value that the view model received from the
                            // intent extra.
                            DeleteAccountSuccessDialog
                                .newInstance(viewModel.keepData)
                                .show(supportFragmentManager, "delete_account_success_dialog")
                        }
                    }
                }
            }
        }
    }

    private fun observeReasonState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reasonsFlow.collect { reasons ->
                    reasonAdapter?.updateItems(reasons)
                }
            }
        }
    }

    private fun updateContinueButton(jump: Boolean) {
        binding.button.text =
            if (jump) {
                getString(R.string.delete_account_button_jump)
            } else {
                getString(R.string.delete_account_button_continue)
            }
    }
}
