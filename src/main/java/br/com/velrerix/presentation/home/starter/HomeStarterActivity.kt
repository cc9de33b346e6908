/*
 * Hosts the home screen: a navigation drawer filled from the view model's menu state, a tabbed
 * pager whose first tab is the main page followed by institutional pages, and a drawer header
 * showing the signed-in member. onCreate wires the toolbar, click listeners, pager and drawer,
 * subscribes to the view model's LiveData and flows, and then handles the launching intent. The
 * observers drive the loading, menu and error views, the notification count, the institutional
 * tabs, in-app update prompts, sharing and profile photo uploads. Actions that need a signed-in
 * user show a login-required dialog with a request code, and onActivityResult resumes the matching
 * action once RESULT_OK comes back.
 */
package br.com.velrerix.presentation.home.starter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.VelreRixApp
import br.com.velrerix.R
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.databinding.HomeActivityBinding
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.creditcard.AddCreditCardActivity
import br.com.velrerix.presentation.creditcard.ListCreditCardActivity
import br.com.velrerix.presentation.feeling.pages.FeelingDialogManager
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageFragment
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageGroupFragment
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import br.com.velrerix.presentation.institutionalpage.InstitutionalPagesAdapter
import br.com.velrerix.presentation.institutionalpage.InstitutionalPagesAdapter.Page
import br.com.velrerix.presentation.membershipcard.MembershipCardListActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerBottomSheet
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerCallback
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerManagement
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerResultCallback
import app.action.ActionDispatcher
import app.action.ShareAction
import checks.ValueUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yalantis.ucrop.UCrop
import deeplink.DeepLinkHandler
import feeling.FeelingDialogHandler
import menu.HomeMenuItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import loading.LoadingDialog
import news.AppNewsDialogFragment
import news.PanelNewsDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import sharing.ShareManager
import toasts.ToastHelper
import uihelpers.DialogHelper
import uihelpers.DrawableResolver
import uihelpers.SnackbarHelper
import uistate.CellIndicationUiState
import bindings.viewBinding

/**
 * Abstract base activity that itself receives drawer selections, feeling dialog requests, share
 * callbacks and image picker events, passing most of them on to the view model or to
 * ImagePickerManagement.
 */
abstract class HomeStarterActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    FeelingDialogHandler,
    ShareAction.ShareCallback,
    ImagePickerCallback,
    ImagePickerResultCallback {
    companion object {
        @JvmStatic
        fun restartApp(activity: Activity) {
            // makeRestartActivityTask clears the current task and starts HomeActivity as its new
            // root, so the caller ends up in a fresh home task.
            activity.startActivity(Intent.makeRestartActivityTask(Intent(activity, HomeActivity::class.java).component))
        }
    }

    val binding: HomeActivityBinding by viewBinding(R.layout.home_activity)
    /**
     * Open so a subclass can supply its own dispatcher; onNavigationItemSelected hands each drawer
     * item's action to it.
     */
    open val navigator = ActionDispatcher()
    open val viewModel: HomeStarterViewModel by viewModel()
    val institutionalPageViewModel: InstitutionalPageViewModel by viewModel()
    /**
     * Lazy, so the adapter is built on first use in setupViewPager, where index 0 receives
     * createMainPage's page.
     */
    val pagerAdapter by lazy { InstitutionalPagesAdapter(supportFragmentManager) }
    /**
     * Drawer header views, null until bindHeaderViews looks them up, then kept for refreshUserInfo
     * and loadUserPhoto.
     */
    private var userPhotoView: ImageView? = null
    private var userNameView: TextView? = null
    private var userEmailView: TextView? = null
    private var userChurchView: TextView? = null
    private var userCameraIconView: ImageView? = null
    /**
     * One listener instance is passed to every DeepLinkHandler, so a deep link can forward a menu
     * click to the view model.
     */
    private val userMenuClickListener = View.OnClickListener { viewModel.onDeepLinkMenuClicked() }
    /**
     * Assigned in initImagePicker during onCreate; onActivityResult, the picker callbacks and the
     * photo observer all read it.
     */
    private lateinit var imagePickerManagement: ImagePickerManagement
    /** Found by its tag, so a sheet restored with a recreated activity is found too. */
    private val bottomSheetDialogFragment: BottomSheetDialogFragment?
        get() = supportFragmentManager.findFragmentByTag("image_picker") as? BottomSheetDialogFragment
    /**
     * Built once in createLoadingDialog; observeProfilePhoto shows it while an upload is loading
     * and cancels it on every other status.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar is set first because setupDrawer's toggle attaches to it, and setupDrawer
        // also fills the header through refreshUserInfo.
        setupToolbar()
        setupClickListeners()
        setupViewPager()
        setupDrawer()
        loadWelleLixLogo()
        setupCrashlyticsUser()

        observeViewModels()
        observeShareContent()

        // The launching intent is handled here; later intents come through onNewIntent, while the
        // two news dialogs only ever look at this first intent.
        handleIntent(intent)
        setupAppNewsDialog(intent)
        setupPanelNewsDialog(intent)

        setupPlaceholder()

        // Both lateinit fields used by the photo observer are assigned before observeProfilePhoto
        // registers it.
        createLoadingDialog()

        initImagePicker()

        observeProfilePhoto()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so header data and the church check reflect changes
        // made in other screens such as the profile.
        updateUserInfo()
        checkChurchActive()
    }

    override fun onBackPressed() {
        val drawerLayout = binding.homeNavigationDrawer
        val viewPager = binding.homeContent.homeContentPagerContent
        // Back first closes an open drawer, then returns to the main tab, and only then leaves;
        // for example, on tab 2 with the drawer closed, back jumps to tab 0.
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            viewPager.currentItem > 0 -> viewPager.currentItem = 0
            else -> super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result stops here, so none of the actions below run then,
        // including the crop, gallery and camera handlers.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            UCrop.REQUEST_CROP -> imagePickerManagement.onCropResult(resultCode, data)
            10000 -> {
                // Request code 10000 relaunches this activity with its current intent and finishes
                // the old instance without transition animations, reloading the screen in place.
                startActivity(intent)
                finish()
                overridePendingTransition(0, 0)
            }
            // Gallery and camera results are forwarded to the picker, which continues toward crop
            // and upload.
            98 -> imagePickerManagement.onGalleryResult(data)
            99 -> imagePickerManagement.onCameraResult(data)
            // After logging in from the login-required dialog: 10004 came from openProfile, 10008
            // from checkProfileAndPickImage.
            10004 -> openProfile()
            10008 -> openImagePicker()
            10005 -> openCreditCards()
            10006 -> SmallGroupsActivity.start(this)
            10007 -> MembershipCardListActivity.start(this)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The drawer closes for every tap. If the menu state isn't Success, for example during a
        // reload, nothing is dispatched.
        binding.homeNavigationDrawer.closeDrawer(GravityCompat.START)
        val menuState = viewModel.drawerMenuLiveData.value
        if (menuState is CellIndicationUiState.Success) {
            // itemId is the index assigned in showMenu, so it points at the same entry in the
            // menu's items list.
            val homeMenuItem = menuState.data.items[item.itemId]
            // An action this version doesn't know tells the member so, as the profile's menu does.
            try {
                navigator.dispatch(homeMenuItem.action, this)
            } catch (e: IllegalArgumentException) {
                ToastHelper.show(this, e.message.orEmpty())
            }
        }

        // Returning true marks the tapped item as selected in the NavigationView.
        return true
    }

    override fun onImagePathSelected(path: String) {
        // The sheet is closed before the upload starts; the outcome arrives through photoState in
        // observeProfilePhoto.
        bottomSheetDialogFragment?.dismiss()
        viewModel.updateUserPhoto(path)
    }

    override fun onImagePickCancelled() {
        imagePickerManagement.cancel()
    }

    override fun onPickImageRequested() {
        imagePickerManagement.pickImage()
    }

    override fun onBottomSheetDismissed() {
        bottomSheetDialogFragment?.dismiss()
    }

    override fun onRetry() {
        // Both the retry and the share callback ask the view model for share content, which comes
        // back through observeShareContent.
        viewModel.shareApp()
    }

    override fun share() {
        viewModel.shareApp()
    }

    override fun showFeelingDialog(
        intent: Intent,
        afterFeelingSent: () -> Unit,
    ) {
        fun openPreachModule() {
            startActivity(Intent(this, PreachHomeActivity::class.java))
        }

        // The dialog opens only when the intent carries this extra as true; the manager gets the
        // caller's callback and a local function that opens the preach module.
        if (intent.getBooleanExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", false)) {
            FeelingDialogManager(
                supportFragmentManager,
                afterFeelingSent,
                ::openPreachModule,
            ).show()
        }
    }

    /**
     * Rebuilds the drawer from scratch after hiding the load and error views, using each item's
     * index as its id and order. Items whose action type is one of the four listed go into group 1
     * with no icon, and every other item goes into group 0 with its icon. For example, a menu of
     * [Events, Privacy policy] gives Events id 0, group 0 with an icon, and Privacy policy id 1,
     * group 1 with no icon.
     */
    fun showMenu(menu: Menu) {
        binding.run {
            homeContentLoad.viewContainerLoad.hide()
            homeContentError.viewContainerError.hide()
        }

        val menuItems =
            arrayListOf(
                ActionType.PRIVACY_POLICY,
                ActionType.ABOUT_THE_APP,
                ActionType.DELETE_ACCOUNT,
                ActionType.LOGOUT
            )

        val navigationMenu = binding.navigationView.menu
        navigationMenu.clear()
        for ((idx, homeItem) in menu.items.withIndex()) {
            val group = if (homeItem.action.type in menuItems) 1 else 0
            navigationMenu.add(group, idx, idx, homeItem.title)

            if (group == 0) {
                // getItem(idx) finds the item just added because each item was added with order
                // equal to its index.
                navigationMenu.getItem(idx).setIcon(homeItem.icon)
            }
        }
    }

    fun showInstitutionalPages(data: List<InstitutionalPageGroupMenu>) {
        // Pages are appended after the main page, so index 0 stays the main page; entries with a
        // submenu get a group fragment. Pages of an earlier load are dropped first.
        pagerAdapter.retainFirst(1)
        data.forEach { menu ->
            if (menu.hasSubMenu()) {
                pagerAdapter.add(Page(menu.title, InstitutionalPageGroupFragment.newInstance(menu)))
            } else {
                pagerAdapter.add(Page(menu.title, InstitutionalPageFragment.newInstance(menu)))
            }
        }
        // Tabs and pager only pick up the new page count after this notification.
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Shown once a flexible update has downloaded. Cancel just closes the dialog, while confirm
     * hands the result to the view model to finish the update.
     */
    private fun showUpdateFinishedDialog(updateResult: AppUpdateResult.Downloaded) {
        DialogHelper
            .buildConfirmDialog(
                this,
                getString(R.string.home_dialog_update_finished_title),
                getString(R.string.home_dialog_update_finished_message),
                { dialog, _ -> dialog.dismiss() },
                getString(R.string.home_dialog_update_finished_button_cancel),
                { dialog, _ ->
                    dialog.dismiss()
                    viewModel.onCompleteUpdatePressed(updateResult)
                },
                getString(R.string.home_dialog_update_finished_button_ok)
            ).show()
    }

    fun showLoading() {
        binding.run {
            homeContentError.viewContainerError.hide()
            homeContentLoad.viewContainerLoad.show()
        }
    }

    fun showError() {
        binding.run {
            homeContentLoad.viewContainerLoad.hide()
            homeContentError.viewContainerError.show()
        }
        // The listener is set on every error; tapping the error view reloads the drawer menu,
        // whose new state comes back through drawerMenuLiveData.
        binding.homeContentError.viewContainerError.setOnClickListener { viewModel.loadDrawerMenu() }
    }

    /**
     * Open hook called from onResume; by default it only refreshes the header.
     */
    open fun updateUserInfo() {
        refreshUserInfo()
    }

    /**
     * Fills the header from the current user, or, with no user, clears the texts and shows the
     * placeholder photo. The photo is loaded circle-cropped, with a tinted placeholder; the
     * RESOURCE disk cache strategy stores the transformed result.
     */
    fun refreshUserInfo() {
        bindHeaderViews()

        viewModel.getCurrentUser()?.let {
            userNameView?.text = it.fullName
            userEmailView?.text = it.user?.email
            userChurchView?.text = it.welleLix?.name

            Glide
                .with(this)
                .load(it.photo)
                .placeholder(
                    DrawableResolver.resolve(
                        applicationContext,
                        R.drawable.img_placeholder_profile,
                        R.color.on_primary_variant
                    )
                ).apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(userPhotoView!!)
        } ?: run {
            userNameView?.text = null
            userEmailView?.text = null
            userChurchView?.text = null
            userPhotoView?.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.img_placeholder_profile))
        }
    }

    fun bindHeaderViews() {
        val headerView = binding.navigationView.getHeaderView(0)

        headerView?.let {
            // Views are looked up only while name and photo are both still null, so later calls
            // reuse the cached views and set no listeners twice.
            if (userNameView == null && userPhotoView == null) {

                userNameView = headerView.findViewById(R.id.user_name)
                userPhotoView = headerView.findViewById(R.id.user_photo)
                userEmailView = headerView.findViewById(R.id.user_email)
                userChurchView = headerView.findViewById(R.id.user_church)
                userCameraIconView = headerView.findViewById(R.id.user_camera_icon_background)

                // Tapping the photo or any header text closes the drawer and opens the profile,
                // and the camera icon goes through the sign-in check before the picker.
                val listener = View.OnClickListener {
                    binding.homeNavigationDrawer.closeDrawers()
                    openProfile()
                }

                userPhotoView?.setOnClickListener(listener)
                userNameView?.setOnClickListener(listener)
                userEmailView?.setOnClickListener(listener)
                userChurchView?.setOnClickListener(listener)
                userCameraIconView?.setOnClickListener { checkProfileAndPickImage() }
            }
        }
    }

    // region handlers

    protected open fun onNotificationCountChanged(hasNotifications: Boolean) {}

    /**
     * Runs for the launching intent and for each new intent, handling its deep link and feeling
     * extra.
     */
    fun handleIntent(intent: Intent) {
        handleDeepLink(intent)
        showFeelingDialog(intent)
    }

    private fun handleDeepLink(intent: Intent) {
        DeepLinkHandler(this, intent.data, userMenuClickListener).handle()
    }

    private fun setupAppNewsDialog(intent: Intent) {
        // Only show App News if app isn't being opened with deep link
        if (intent.data == null) {
            // The collector lives as long as lifecycleScope, and each Success with a non-empty
            // list shows a dialog tagged app_news.
            lifecycleScope.launch {
                viewModel.appNewsFlow.collectLatest { appNewsUI ->
                    if (appNewsUI is CellIndicationUiState.Success && appNewsUI.data.isNotEmpty()) {
                        AppNewsDialogFragment.newInstance(appNewsUI.data).show(supportFragmentManager, "app_news")
                    }
                }
            }
        }
    }

    private fun setupPanelNewsDialog(intent: Intent) {
        // Only show Panel News if app isn't being opened with deep link
        if (intent.data == null) {
            // Same pattern as the app news collector, using the panel_news tag.
            lifecycleScope.launch {
                viewModel.panelNewsFlow.collectLatest { panelNewsUI ->
                    if (panelNewsUI is CellIndicationUiState.Success && panelNewsUI.data.isNotEmpty()) {
                        PanelNewsDialogFragment.newInstance(panelNewsUI.data).show(supportFragmentManager, "panel_news")
                    }
                }
            }
        }
    }

    // endregion

    // region setup

    private fun setupToolbar() {
        setSupportActionBar(binding.homeContent.toolbar)
        // A null title leaves the toolbar without text, so the logo view stands in for it.
        title = null
    }

    fun setupClickListeners() {
        binding.run {
            // Tapping the logo returns the pager to the main tab.
            homeContent.logo.setOnClickListener { homeContent.homeContentPagerContent.currentItem = 0 }
            homeContent.notificationCount.setOnClickListener { NotificationListActivity.start(this@HomeStarterActivity) }
            homeContent.logo.setOnLongClickListener {
                DialogHelper.buildInfoDialog(
                    this@HomeStarterActivity,
                    "Versão App",
                    "Nome: 37.3.0\n\nCódigo: 13703000",
                    { dialog, _ -> dialog.dismiss() },
                    getString(R.string.label_ok)
                ).show()
                // Returning false leaves the long press unconsumed, so when the finger lifts the
                // click listener also runs and the pager moves to the main tab.
                false
            }
        }
    }

    /**
     * Open so a subclass can supply another first tab; the default is titled "Principal".
     */
    open fun createMainPage(): Page = Page("Principal", HomeMainFragment.newInstance())

    fun setupViewPager() {
        val binding = binding.homeContent

        // The main page is added before the adapter is attached, so position 0 is always the main
        // page.
        pagerAdapter.add(createMainPage())

        binding.homeContentPagerContent.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive. setupWithViewPager then
        // builds the tabs from the adapter.
        binding.homeContentPagerContent.offscreenPageLimit = 2
        binding.homeTabs.setupWithViewPager(binding.homeContentPagerContent)
    }

    fun setupDrawer() {
        val drawerLayout = binding.homeNavigationDrawer
        val toggle =
            ActionBarDrawerToggle(
                this,
                drawerLayout,
                binding.homeContent.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )

        // Registering the toggle as a drawer listener animates the toolbar icon, and syncState
        // matches the icon to the drawer's current state.
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        binding.navigationView.setNavigationItemSelectedListener(this)

        refreshUserInfo()
    }

    fun setupCrashlyticsUser() {
        viewModel.getCurrentUser()?.user?.let {
            FirebaseCrashlytics.getInstance().run {
                // With no user, or a null email, the function returns before any id is set.
                setUserId(it.email ?: return)
            }
        }
    }

    private fun setupPlaceholder() {}

    private fun createLoadingDialog() {
        mLoadingDialog =
            LoadingDialog.Builder(this)
                .setCancelable(false)
                .setTitle(
                    R.string.profile_home_update_image_title_request,
                    R.string.profile_home_update_image_subtitle_request
                ).build()
    }

    fun initImagePicker() {
        // Passing this as the last argument makes this activity the receiver of picker results.
        imagePickerManagement = ImagePickerManagement(this, true, true, this)
    }

    // endregion

    // region liveData

    private fun observeViewModels() {
        // The view model is added as a lifecycle observer, so it gets this activity's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        viewModel.run {
            drawerMenuLiveData.observe(this@HomeStarterActivity) {
                when (it) {
                    is CellIndicationUiState.Loading -> {
                        showLoading()
                    }
                    is CellIndicationUiState.Success -> {
                        showMenu(it.data)
                    }
                    is CellIndicationUiState.Error -> {
                        showError()
                    }
                    else -> Unit
                }
            }

            unreadCountLiveData.observe(this@HomeStarterActivity) {
                // The count is shown as plain text; for example, 0 shows "0" and calls the hook
                // with false.
                binding.homeContent.notificationCount.text = it.toString()
                onNotificationCountChanged(it > 0)
            }
            homeStateLiveData.observe(this@HomeStarterActivity) {
                // Each Loading state of the home content also refreshes the institutional pages,
                // so both reload together.
                if (it is CellIndicationUiState.Loading) {
                    institutionalPageViewModel.refresh()
                }
            }

            institutionalPageViewModel.institutionalPages.observe(this@HomeStarterActivity) {
                // Only Success replaces the institutional tabs; loading and error states leave the
                // current tabs in place.
                if (it is CellIndicationUiState.Success) {
                    showInstitutionalPages(it.data)
                }
            }

            updateFlowLiveData.observe(this@HomeStarterActivity) { appUpdate ->
                when (appUpdate) {
                    is AppUpdateResult.Available -> {
                        // An available update starts the flexible flow with request code 1045; a
                        // downloaded one shows the finish dialog.
                        appUpdate.startFlexibleUpdate(this@HomeStarterActivity, 1045)
                    }
                    is AppUpdateResult.Downloaded -> {
                        showUpdateFinishedDialog(appUpdate)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun observeShareContent() {
        viewModel.shareState.observe(this) { state ->
            when (state.status) {
                Status.SUCCESS -> {
                    // The data is cast to ShareContent, and its type is compared with DONATION's
                    // value to choose between the donation share and the app share.
                    val shareContent = state.data as ShareContent

                    ShareManager(this, shareContent).run {
                        if (shareContent.type == ShareSection.DONATION.value) {
                            showDonation()
                        } else {
                            showApp()
                        }
                    }
                }
                Status.ERROR -> {
                    SnackbarHelper.showError(this, binding.root, R.string.share_error)
                }
                else -> Unit
            }
        }
    }

    fun observeProfilePhoto() {
        // Loading shows the blocking dialog. Success reloads the header photo from the picker's
        // uri, when there is one, and shows a toast. Error shows the error's message, or an empty
        // toast when there is none.
        viewModel.photoState.observe(this) { state ->
            when (state.status) {
                Status.LOADING -> {
                    mLoadingDialog.show()
                }
                Status.SUCCESS -> {
                    mLoadingDialog.cancel()
                    if (imagePickerManagement.uri != null) {
                        loadUserPhoto(imagePickerManagement.uri!!)
                    }
                    ToastHelper.show(this, getString(R.string.profile_home_update_image_success_label))
                }
                Status.ERROR -> {
                    mLoadingDialog.cancel()
                    ToastHelper.show(this, state.error?.message ?: "")
                }
                else -> mLoadingDialog.cancel()
            }
        }
    }

    fun loadUserPhoto(uri: Uri) {
        userPhotoView?.let {
            // DiskCacheStrategy.NONE skips the disk cache, so the picked file is decoded directly
            // instead of from an earlier cached copy.
            Glide.with(this).asBitmap().load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().into(it)
        }
    }

    // endregion

    open fun loadWelleLixLogo() {
        val user = viewModel.getCurrentUser()
        val logo = user?.welleLix?.logo

        // A non-blank logo implies user and welleLix are non-null, which the assertions below
        // rely on.
        if (!logo.isNullOrBlank()) {
            Glide
                .with(this)
                .load(
                    user!!
                        .welleLix!!
                        .logo
                ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(binding.homeContent.logo)
        }
    }

    private fun checkChurchActive() {
        val user = viewModel.getCurrentUser()
        // Only a user whose church has its app inactive is logged out and sent to login with this
        // screen finished; a signed-out user or one with no church passes.
        if (user?.welleLix != null && !user.welleLix!!.isAppActive) {
            VelreRixApp.logout()
            ToastHelper.showLong(this, getString(R.string.login_msg_church_inactive_logout))
            LoginActivity.start(this)
            finish()
        }
    }

    fun checkProfileAndPickImage() {
        // A signed-out member gets the login dialog with code 10008, and onActivityResult turns a
        // successful login into openImagePicker.
        if (viewModel.getCurrentUser() == null) {
            DialogHelper.buildLoginRequiredDialog(this, 10008).show()
        } else {
            openImagePicker()
        }
    }

    open fun openImagePicker() {
        // The image_picker tag is what bottomSheetDialogFragment looks up to dismiss the sheet.
        ImagePickerBottomSheet.newInstance(this).show(supportFragmentManager, "image_picker")
    }

    open fun openCreditCards() {
        val user = viewModel.getCurrentUser()
        // When ValueUtils.hasValue reports the user id as present, the card list opens; otherwise
        // the add-card screen opens.
        if (ValueUtils.hasValue(user?.id)) {
            ListCreditCardActivity.start(this)
        } else {
            AddCreditCardActivity.start(this)
        }
    }

    open fun openProfile() {
        // A signed-out member gets the login dialog with code 10004, which onActivityResult turns
        // into another openProfile call after login.
        if (viewModel.getCurrentUser() == null) {
            DialogHelper.buildLoginRequiredDialog(this, 10004).show()
        } else {
            startActivity(Intent(this, ProfileHomeActivity::class.java))
        }
    }
}
