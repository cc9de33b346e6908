/*
 * Shows a profile home screen that lists profile flows and opens flow or chat screens, then acts
 * on what they return. onCreate binds the view model and starts two collectors tied to the STARTED
 * state. One turns each successful state into adapter items and the member's first name. The other
 * copies the flow list into chatMessages. Taps go through FlowSelectionListener to openFlow, and
 * results come back through onActivityResult, which reloads, opens a follow-up flow or hands chat
 * messages to the view model.
 */
package br.com.velrerix.presentation.profile.home.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.LayoutRes
import br.com.velrerix.StringRes
import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.profile.chat.page.ProfileChatActivity
import br.com.velrerix.presentation.profile.flow.ProfileFlowActivity
import databinding.ProfileHomeActivityBinding
import bindings.viewBinding
import flowadapter.ProfileFlowAdapter
import flowitem.ProfileFlowItem
import flowitem.ProfileFlowListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import message.MessageUtils
import uistate.CellIndicationUiState

class ProfileHomeActivity : BaseActivity() {
    private val binding by viewBinding<ProfileHomeActivityBinding>(LayoutRes.profile_home_activity)
    private val viewModel: ProfileHomeViewModel by viewModel()

    private var adapter: ProfileFlowAdapter? = null
    private val flowListener = FlowSelectionListener()

    private var firstName: String? = null
    private var chatMessages: ArrayList<*>? = null

    private var sendingDialog: SendingDialogFragment? = null

    private fun setupToolbar() {
        val toolbar = binding.toolbarLayout.toolbar
        setupActionBar(toolbar)
        title = getString(StringRes.profile_home_toolbar_title)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter is also kept in the activity field so the state collector and
            // openNextFlow can reach it; the collectors only run once the activity reaches
            // STARTED, which is after this setup in onCreate.
            adapter = ProfileFlowAdapter().also { this@ProfileHomeActivity.adapter = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.run {
            lifecycleOwner = this@ProfileHomeActivity
            vm = viewModel
        }

        setupToolbar()
        initSendingDialog()
        observeMemberProfile()
        observeChatMessages()

        setupRecyclerView()
        setupClickListeners()
    }

    private fun observeChatMessages() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flows.collect { flows ->
                    chatMessages = ArrayList(flows)
                }
            }
        }
    }

    private fun observeMemberProfile() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.collect { state ->
                    if (!state.isSuccess()) return@collect

                    // Only Success states get past the check above, so this cast holds here.
                    val data = (state as CellIndicationUiState.Success<ProfileHomeViewModel.ProfileHomeState>).data

                    // Each item carries the same member profile and shared listener, so taps from
                    // any row reach FlowSelectionListener.
                    adapter?.submitList(
                        data.flowsList.map {
                            ProfileFlowItem(it, data.memberProfile, flowListener)
                        }
                    )

                    // Keeps the first space-separated word of the full name, e.g. "Ana Maria
                    // Souza" gives "Ana"; stays null when full_name is null.
                    firstName = data.memberProfile.full_name?.split(" ")?.get(0)

                    invalidateOptionsMenu()
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.chatButton.setOnClickListener {
            // The chat screen gets a fresh copy of the current flows value, not the chatMessages
            // field.
            ProfileChatActivity.open(
                activity = this@ProfileHomeActivity,
                list = ArrayList(viewModel.flows.value),
                firstName = firstName,
                requestCode = REQUEST_CODE_ASK_FOR_HELP
            )
        }
    }

    private fun initSendingDialog() {
        sendingDialog = SendingDialogFragment.newInstance()
    }

    private fun openFlow(flow: ProfileFlow, variantLabel: String?) {
        // Assumes the state is Success, as items are only submitted from Success states; any other
        // state makes this cast throw.
        val state = viewModel.stateFlow.value as CellIndicationUiState.Success<ProfileHomeViewModel.ProfileHomeState>

        // Index of the first flow with the same type in the current list, e.g. types [A, B, C] and
        // type B give 1; no match gives -1.
        val relativeIndex = state.data.flowsList.indexOfFirst { f -> f.type == flow.type }
        flow.relativeIndex = relativeIndex

        ProfileFlowActivity.open(
            activity = this@ProfileHomeActivity,
            profileFlow = flow,
            variantLabel = variantLabel ?: "",
            openForCta = variantLabel != null,
            requestCode = REQUEST_CODE_OPEN_PROFILE_FLOW
        )
    }

    private inner class FlowSelectionListener : ProfileFlowListener {
        override fun onFlowSelected(flow: ProfileFlow, variantLabel: String?, enable: Boolean) {
            // Disabled rows only show the block message and never open a flow.
            if (enable.not()) {
                MessageUtils.showMessage(this@ProfileHomeActivity, getString(StringRes.profile_home_toast_block))
                return
            }

            // Drops hidden variants before opening; a null variants list stays null.
            val flowWithOnlyVisibleVariants = flow.copy(
                variants = flow.variants?.filter { it.visible }
            )
            openFlow(flowWithOnlyVisibleVariants, variantLabel)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_OPEN_PROFILE_FLOW) {
            when (resultCode) {
                // Reloads the home state through the view model's retry path.
                RESULT_REFRESH -> viewModel.onRetryClick()

                RESULT_OPEN_FLOW -> {
                    // The flow screen can name another flow type to open next; a missing extra
                    // does nothing.
                    data?.getStringExtra(PROFILE_FLOW_LABEL_RESULT)?.also {
                        openNextFlow(it)
                    }
                }
            }
        }

        if (requestCode == REQUEST_CODE_ASK_FOR_HELP && resultCode == RESULT_ASK_FOR_HELP) {
            // The chat screen must return the CHAT_MESSAGES list with this result; if data or the
            // list is null, the !! throws.
            viewModel.addMessages(data?.extras?.getParcelableArrayList(CHAT_MESSAGES)!!)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun openNextFlow(type: String) {
        // Looks the type up among the items the adapter currently holds and quietly returns if
        // none matches.
        val item = adapter?.findItemByType(type) ?: return

        val flow = item.profileFlow
        val filteredFlow = flow.copy(
            variants = flow.variants?.filter { it.visible }
        )

        // Unlike openFlow, no relativeIndex or variant label is set here, so the flow opens
        // without CTA mode.
        ProfileFlowActivity.open(
            activity = this@ProfileHomeActivity,
            profileFlow = filteredFlow,
            requestCode = REQUEST_CODE_OPEN_PROFILE_FLOW
        )
    }

    companion object {
        private const val REQUEST_CODE_OPEN_PROFILE_FLOW = 100
        private const val RESULT_OPEN_FLOW = 102
        private const val RESULT_REFRESH = 12024
        private const val PROFILE_FLOW_LABEL_RESULT = "br.com.velrerix.next_flow_type"

        private const val REQUEST_CODE_ASK_FOR_HELP = 103
        private const val RESULT_ASK_FOR_HELP = 104
        private const val CHAT_MESSAGES = "br.com.velrerix.chat"

        /**
         * Started for a result so the caller's onActivityResult receives whatever this screen
         * returns.
         */
        fun launch(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ProfileHomeActivity::class.java), requestCode)
        }
    }
}
