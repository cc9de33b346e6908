/*
 * Runs a profile screen that shows the user's photo, a progress indicator, an optional feeling
 * button and a menu laid out either as a two-column staggered grid or as a vertical list. Each
 * piece of view model output is observed with the view lifecycle. The menu state switches between
 * the loading, menu and error containers. Navigation events either dispatch a menu action or open
 * the profile menu screen. Share results start a share, and cell finder states drive the dialogs
 * and snackbars. The host activity calls `share` and `openCellFinder` through its callback
 * interfaces, and the results come back through the observers. `onViewCreated` must build
 * `mLoadingDialog` before it starts observing.
 */
package br.com.velrerix.presentation.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import uistate.CellIndicationUiState
import br.com.velrerix.ColorRes
import br.com.velrerix.DimenRes
import br.com.velrerix.StringRes
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import resource.Resource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import f8.ProfileFragmentBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import br.com.velrerix.domain.model.share.ShareContent
import n9.ShareLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel
import qb.EdgeDecoration
import qb.GridSpacingDecoration
import qb.ItemOffsetDecoration
import qb.ListSpacingDecoration
import rf.Dialogs
import rf.Snackbars
import uc.MenuAdapter
import uc.MenuGridAdapter
import uc.MenuListAdapter
import vc.MenuItemViewModel
import message.MessageUtils
import menu.HomeMenuItem as MenuItem
import session.UserSession

class ProfileFragment :
    Fragment(),
    HomeProActivity.FragmentCallback,
    app.action.ShareAction.ShareCallback,
    app.action.CellFinderAction.CellFinderCallback {

    companion object Factory {
        /**
         * Gives the fragment an empty arguments Bundle, so the screen needs no input.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = ProfileFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * The view model is obtained through Koin and is scoped to this fragment.
     */
    private val viewModel by viewModel<ProfileViewModel>()

    private lateinit var binding: ProfileFragmentBinding

    /** Action handler used to dispatch menu actions. */
    private val actionHandler = app.action.ActionDispatcher()

    /**
     * Holds whichever grid or list adapter `showMenu` built most recently. It stays null until the
     * first successful menu state, so any pendency value that arrives earlier is dropped by
     * `observePendency`.
     */
    private var adapter: MenuAdapter? = null

    /**
     * Created in `createUpdateImageDialog` and used by `observeLoadingState`, so it must be
     * initialised before the observers start.
     */
    private lateinit var mLoadingDialog: loading.LoadingDialog

    /**
     * Holds the dialog for the `cellFinder` flow, which is separate from `mLoadingDialog`. A new
     * dialog is created for every Loading state and cancelled on Success or Error.
     */
    private var progressDialog: loading.LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false registers the callbacks for fragments of the activity's manager only, not
        // for fragments nested inside them.
        requireActivity().supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentCallbacks(), false)

        binding = ProfileFragmentBinding.inflate(inflater)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the photo and the progress are loaded again after returning
        // from another screen such as `ProfileMenuActivity`.
        refreshData()

        viewModel.updateProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before `observeViewModel`, because the loading-state observer calls show and
        // cancel on the `lateinit` dialog.
        createUpdateImageDialog()

        setupToolbar()

        setupFeelingButton()

        observeViewModel()

        setupFeelingCallback()
    }

    /** Reloads the profile photo; onViewCreated observes progress, pendency and loading state once. */
    private fun refreshData() {
        loadProfilePhoto()
    }

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbarInclude.toolbar)

        requireActivity().title = getString(StringRes.profile_menu_toolbar_title)
    }

    private fun setupFeelingButton() {
        // The flag defaults to false, so the button is hidden when the session has no value for
        // it; the latest feeling is loaded only when the flag is on.
        if (UserSession.instance.getBoolean("FEELING_MODULE_ENABLED", false)) {
            viewModel.loadLatestFeeling()
        } else with(binding) {
            profileFragmentFeelingButton.hide()
        }
    }

    private fun setupFeelingCallback() {
        with(binding) {
            profileFragmentFeelingButton.setOnFeelingSubmittedListener {
                onFeelingSubmitted()
            }
        }
    }

    private fun onFeelingSubmitted() {
        viewModel.reloadLatestFeeling()
    }

    private fun executeMenuAction(payload: Any?) {
        // A payload that is null or not a `HomeMenuItem` is ignored without any message.
        val menuAction = payload as? MenuItem
        menuAction?.let {
            try {
                actionHandler.dispatch(menuAction.action, requireContext())
            } catch (e: IllegalArgumentException) {
                MessageUtils.showMessage(requireContext(), e.message ?: "")
            }
        }
    }

    private fun observeViewModel() {
        observeMenuState()
        observeMenuActions()
        observeLoadingState()
        observePendency()
        observeProgressState()
        // Share states
        viewModel.shareLiveData.observe(viewLifecycleOwner, ::handleShareState)
        bindFeelingButton()
        collectCellFinderState()
    }

    private fun observeProgressState() {
        viewModel.progressLiveData.observe(viewLifecycleOwner) { state ->
            when (state.error) {
                // Only `HasPendencies` gets the error style; any other error value is drawn as
                // success.
                ProfileViewModel.ProgressUiState.ProgressError.HasPendencies -> {
                    showErrorProgress(state.value)
                }
                else -> {
                    showSuccessProgress(state.value)
                }
            }
        }
    }

    private fun showErrorProgress(
        value: Float
    ) {
        with(binding) {
            progressView.progress = value
            // The status flag together with the error text colour marks the progress as
            // incomplete.
            progressView.status = false
            progressText.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.error))
        }
    }

    private fun showSuccessProgress(value: Float) {
        with(binding) {
            progressView.progress = value
            progressView.status = true
            progressText.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.on_surface))
        }
    }

    private fun observeMenuState() {
        viewModel.menuLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is CellIndicationUiState.Loading -> {
                    showLoading()
                }
                is CellIndicationUiState.Success -> {
                    showMenu(it.data)
                }
                is CellIndicationUiState.Error -> {
                    showErrorState()
                }
                else -> {}
            }
        }
    }

    private fun observeMenuActions() {
        viewModel.navigateToLiveData.observe(viewLifecycleOwner) { event ->
            when (event.options) {
                // Events with any other option are ignored.
                ProfileNavigationOptions.EXECUTE_MENU_ACTION -> {
                    executeMenuAction(event.data)
                }
                ProfileNavigationOptions.EDIT_PROFILE -> {
                    openProfileMenu()
                }
                else -> {}
            }
        }
    }

    private fun showLoading() {
        with(binding) {
            loadingInclude.viewContainerLoad.show()

            profileFragmentMenuRecyclerView.hide()

            errorInclude.viewContainerError.hide()
        }
    }

    // --- Share ---
    private fun handleShareState(res: Resource<*>) {
        // LOADING and any other status do nothing; only SUCCESS and ERROR react.
        when (res.status) {
            Status.SUCCESS -> {
                // The cast is unchecked, so a SUCCESS resource is expected to carry a
                // `ShareContent`.
                val data = res.data as ShareContent
                ShareLauncher(
                    requireContext(),
                    data
                ).share()
            }
            Status.ERROR -> {
                Snackbars.showError(requireContext(), binding.root, StringRes.share_error)
            }
            else -> {}
        }
    }

    private fun showLoadingDialog() {
        // A dialog still shown by an earlier Loading is closed first, or it would stay on screen.
        progressDialog?.cancel()
        // The dialog cannot be dismissed by the user; only Success or Error from the cell finder
        // flow cancels it.
        progressDialog = loading.LoadingDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(getString(StringRes.loading), "")
            .build()
        progressDialog?.show()
    }

    private fun bindFeelingButton() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.feelingFlow.collectLatest { state ->
                binding.profileFragmentFeelingButton.setFeelingState(state)
            }
        }
    }

    private fun collectCellFinderState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading opens the blocking dialog. Success closes it and shows the returned message
            // in a dialog. Error closes it and shows a snackbar.
            viewModel.cellFinder.collect { state ->
                when (state) {
                    is CellIndicationUiState.Loading -> showLoadingDialog()
                    is CellIndicationUiState.Success -> {
                        progressDialog?.cancel()
                        Dialogs.show(
                            requireActivity(),
                            state.data.message,
                            ""
                        )
                    }
                    is CellIndicationUiState.Error -> {
                        progressDialog?.cancel()
                        Snackbars.showError(requireContext(), binding.root, StringRes.error_showing_cell_finder)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun showMenu(menu: Menu) {
        // Each domain item is wrapped in a `MenuItemViewModel` built with the current context, so
        // the list is rebuilt on every Success state.
        val items = menu.items.map {
            MenuItemViewModel(
                it,
                requireContext()
            ).apply {
                // Taps on every item, grid or list, go back through viewModel.onMenuItemSelected instead of
                // being handled here.
                setAction(viewModel::onMenuItemSelected)
            }
        }

        // Only `GRID` gives the grid layout; every other type uses the list layout.
        if (menu.type == Menu.Type.GRID) {
            showMenuGrid(items)
        } else {
            showMenuList(items)
        }

        // The loading and error containers are hidden only after the adapter is set, and the
        // recycler view is then shown.
        with(binding) {
            loadingInclude.viewContainerLoad.hide()

            errorInclude.viewContainerError.hide()

            profileFragmentMenuRecyclerView.show()
        }
    }

    private fun showMenuGrid(items: List<MenuItemViewModel>) {
        val gridAdapter = MenuGridAdapter(viewLifecycleOwner, items)
        // The field is replaced, so later pendency updates go to the new adapter.
        adapter = gridAdapter

        with(binding.profileFragmentMenuRecyclerView) {
            setHasFixedSize(false)

            setNestedScrollingEnabled(false)

            // Two columns laid out vertically; the staggered layout lets items of different
            // heights share a row.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            // The same micro dimension is used for all three spacing arguments of the grid
            // decoration.
            addItemDecoration(
                GridSpacingDecoration(
                    resources.getDimension(DimenRes.padding_or_margin_micro).toInt(),
                    resources.getDimension(DimenRes.padding_or_margin_micro).toInt(),
                    resources.getDimension(DimenRes.padding_or_margin_micro).toInt()
                )
            )
        }

        binding.profileFragmentMenuRecyclerView.adapter = gridAdapter
    }

    private fun showMenuList(items: List<MenuItemViewModel>) {
        val listAdapter = MenuListAdapter(requireContext(), viewLifecycleOwner, items)
        adapter = listAdapter

        // `getDimension` returns pixels as a Float and `toInt` truncates, so 4.5 px becomes 4 px.
        val micro = resources.getDimension(DimenRes.padding_or_margin_micro).toInt()
        val tiny = resources.getDimension(DimenRes.padding_or_margin_tiny).toInt()

        with(binding.profileFragmentMenuRecyclerView) {
            // The list layout adds three decorations: list spacing of the tiny size, offsets of
            // the micro size, and an edge decoration of the micro size.
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)

            addItemDecoration(
                ListSpacingDecoration(
                    tiny,
                    false
                )
            )

            addItemDecoration(
                ItemOffsetDecoration(
                    micro,
                    micro
                )
            )

            addItemDecoration(
                EdgeDecoration(
                    micro,
                    true
                )
            )
        }

        binding.profileFragmentMenuRecyclerView.adapter = listAdapter
    }

    private fun showErrorState() {
        with(binding) {
            profileFragmentMenuRecyclerView.hide()

            loadingInclude.viewContainerLoad.hide()

            errorInclude.viewContainerError.show()
            // Clicking anywhere in the error container asks the view model to load the menu again.
            errorInclude.viewContainerError.setOnClickListener(::onRetryClicked)
        }
    }

    override fun onEmptyEvent() {
        // No action needed here
    }

    private fun onRetryClicked(view: View) {
        viewModel.reloadMenu()
    }

    /**
     * Returns false to the host activity for this screen.
     */
    override fun isBackEnabled(): Boolean {
        return false
    }

    private fun observeLoadingState() {
        // This LiveData drives the photo-update dialog, separately from the `cellFinder` flow.
        // Every status other than LOADING, including unknown ones, closes the dialog.
        viewModel.cellFinderLiveData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    mLoadingDialog.show()
                }

                Status.SUCCESS -> {
                    mLoadingDialog.cancel()
                }

                Status.ERROR -> {
                    mLoadingDialog.cancel()
                    // A missing error message is shown as empty text.
                    MessageUtils.showMessage(requireContext(), resource.error?.message ?: "")
                }

                else -> {
                    mLoadingDialog.cancel()
                }
            }
        }
    }

    private fun observePendency() {
        viewModel.liveActive.observe(viewLifecycleOwner) { pending ->
            adapter?.setPendency(pending)
        }
    }

    private fun loadProfilePhoto() {
        // The URL comes from the view model's cached user, and a missing user gives a null URL.
        val url = viewModel.myUser?.photo
        Glide.with(this)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .circleCrop()
            .into(binding.profilePhoto)
    }

    private fun createUpdateImageDialog() {
        // Unlike `showLoadingDialog`, this dialog is built once per view and reused for every
        // LOADING status.
        mLoadingDialog = loading.LoadingDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(
                StringRes.profile_home_update_image_title_request,
                StringRes.profile_home_update_image_subtitle_request
            ).build()
    }

    private fun openProfileMenu() {
        val intent = Intent(activity, ProfileMenuActivity::class.java)
        startActivity(intent)
    }

    /**
     * Called by the host activity; the result arrives through `shareLiveData` and
     * `handleShareState`.
     */
    override fun share() {
        viewModel.share()
    }

    override fun getToolbarTitle(): String = getString(StringRes.profile_home_toolbar_title)

    override fun getToolbar(): Toolbar = binding.toolbarInclude.toolbar

    // Cell finder
    override fun openCellFinder() {
        // The states this produces are handled by `collectCellFinderState`.
        viewModel.loadCellFinder()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 10000 the progress is reloaded only when the result is `RESULT_OK`. The
        // 97 branch ignores the result code and checks only the pendency extra, treating a missing
        // extra as false.
        when {
            (requestCode == 10000 &&
                    resultCode == AppCompatActivity.RESULT_OK) -> {
                viewModel.updateProgress()
            }
            (
                requestCode == 97 &&
                    data?.getBooleanExtra("br.com.velrerix.args_pendency", false) == true
                ) -> {
                // The `!!` throws if the progress LiveData has not emitted a value yet.
                val progress = viewModel.progressLiveData.value!!
                // The current value is first drawn in the success style, and then the view model
                // is told to show the pending progress.
                showSuccessProgress(progress.value)

                viewModel.showPendingProgress()
            }
        }
    }
}
