/*
 * Drives the home starter screen. On construction it loads the home menu, the drawer menu and
 * whether the current user has a feeling, and publishes each into its own LiveData or StateFlow
 * for the UI to observe. Home data arriving through the inherited onHomeStateChanged hook is split
 * into unread count, banners, news, mapped home state and launched feature items. Feeling, drawer
 * menu, share and photo actions run in viewModelScope and report Loading, then Success or Error,
 * through their own holder.
 */
package br.com.velrerix.presentation.home.starter

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.home.HomeUseCase
import br.com.velrerix.domain.usecase.home.menu.MenuUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.domain.usecase.user.CurrentUserMapper
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.domain.usecase.user.UploadPhotoUseCase
import br.com.velrerix.presentation.home.HomeViewModel
import br.com.velrerix.presentation.home.pro.LaunchedFeatureItem
import com.google.android.play.core.appupdate.AppUpdateManager
import dashboard.HomeState
import feeling.GetLatestFeelingUseCase
import feeling.ManageFeelingConfigurationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import model.Feeling
import notification.NotificationRequest
import resource.Resource
import session.UserSession
import sharing.ShareUseCase
import uistate.CellIndicationUiState

/**
 * Shared dependencies go to HomeViewModel and the rest are kept here. getMenuHomeUseCase and
 * getMenuDrawerUseCase have the same type and are told apart only by the argument slot they fill.
 */
class HomeStarterViewModel(
    homeUseCase: HomeUseCase,
    private val shareUseCase: ShareUseCase,
    private val getMenuHomeUseCase: MenuUseCase,
    private val getMenuDrawerUseCase: MenuUseCase,
    private val getFeelingUseCase: GetLatestFeelingUseCase,
    private val getUserUseCase: CurrentUserMapper,
    private val updateUserPhotoUseCase: UploadPhotoUseCase,
    updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    getAppNewsUseCase: GetAppNewsUseCase,
    getPanelNewsUseCase: GetPanelNewsUseCase,
    manageFeelingConfigurationUseCase: ManageFeelingConfigurationUseCase,
    application: Application,
) : HomeViewModel(
    homeUseCase,
    updateUserUseCase,
    appUpdateManager,
    getAppNewsUseCase,
    getPanelNewsUseCase,
    manageFeelingConfigurationUseCase,
    application,
) {

    val homeMenuLiveData = MutableLiveData<Menu>()

    val drawerMenuLiveData = MutableLiveData<CellIndicationUiState<Menu>>()

    private val launchedFeatureItemsLiveData = MutableLiveData<List<LaunchedFeatureItem>>()

    /**
     * Starts as Idle and stays there until loadLatestFeeling is called, because init does not load
     * the feeling.
     */
    val feelingFlow = MutableStateFlow<CellIndicationUiState<Feeling>>(CellIndicationUiState.Idle())

    /**
     * Read-only view of launchedFeatureItemsLiveData, which is written only in onHomeStateChanged.
     */
    val launchedFeatureItems: LiveData<List<LaunchedFeatureItem>> get() = launchedFeatureItemsLiveData

    val shareState = MutableLiveData<Resource<Any>>()

    val photoState = MutableLiveData<Resource<Any>>()

    private val profileLiveData = MutableLiveData<Any>()

    private val appShareSection = ShareSection.APP
    private val donationShareSection = ShareSection.DONATION
    /**
     * Holds null when there is no current user, besides true or false. It is written once, from
     * init.
     */
    private val hasFeelingLiveData = MutableLiveData<Boolean?>()

    /**
     * The two menu loads are launched coroutines, so they may finish in any order. loadHasFeeling
     * runs synchronously.
     */
    init {
        loadHomeMenu()
        loadDrawerMenu()
        loadHasFeeling()
    }

    /**
     * Uses value, so it must run on the main thread. Features without content are dropped: three
     * features with one null content give two items.
     */
    override fun onHomeStateChanged(home: HomeState) {
        unreadCount.value = home.notifications.unreadCount
        launchedFeatures.value = home.banners.map(bannerMapper)
        panelNews.value = home.news.map(newsMapper)
        homeState.value = CellIndicationUiState.Success(mapHome(home))
        launchedFeatureItemsLiveData.value = home.launchedFeatures
            .filter { it.content != null }
            .map { LaunchedFeatureItem(it) }
    }

    private fun loadHasFeeling() {
        // postValue lets this write from any thread, but observers receive the value
        // asynchronously.
        hasFeelingLiveData.postValue(getUserUseCase.getCurrentUser()?.hasFeeling())
    }

    fun loadHomeMenu() {
        viewModelScope.launch {
            getMenuHomeUseCase
                .getMenu()
                .flowOn(Dispatchers.Default)
                .catch { }
                .collect {
                    // flowOn moves only the upstream work to Default; collection stays on the
                    // scope's main dispatcher, so assigning value directly is allowed. No Loading
                    // or Error is published here, so the LiveData keeps its previous menu until a
                    // new one arrives, and a failed load is dropped.
                    homeMenuLiveData.value = it
                }
        }
    }

    /**
     * Unlike the home menu, this publishes Loading on start and Error on failure, so each refresh
     * resets the drawer to Loading.
     */
    fun loadDrawerMenu() {
        viewModelScope.launch {
            getMenuDrawerUseCase
                .getMenu()
                .flowOn(Dispatchers.Default)
                .onStart {
                    drawerMenuLiveData.value = CellIndicationUiState.Loading()
                }
                .catch {
                    // The Error carries no message, and the flow ends here, so nothing more is
                    // collected.
                    drawerMenuLiveData.value = CellIndicationUiState.Error()
                }
                .collect {
                    drawerMenuLiveData.value = CellIndicationUiState.Success(it)
                }
        }
    }

    /**
     * Error carries the exception message, or an empty string when it is null.
     */
    fun loadLatestFeeling() {
        viewModelScope.launch {
            getFeelingUseCase.getLatestFeeling()
                .onStart {
                    feelingFlow.emit(CellIndicationUiState.Loading())
                }
                .catch { exception ->
                    feelingFlow.emit(CellIndicationUiState.Error(exception.message.orEmpty()))
                }
                .collect {
                    feelingFlow.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    /**
     * Starts a new collection without cancelling an earlier one, so two running flows can both
     * write feelingFlow.
     */
    fun refreshLatestFeeling() {
        loadLatestFeeling()
    }

    /**
     * Same as loadDrawerMenu; earlier collections keep running and also write drawerMenuLiveData.
     */
    fun refreshDrawerMenu() {
        loadDrawerMenu()
    }

    fun share(section: ShareSection) {
        // Set before the coroutine starts, so observers see Loading even when the share call fails
        // at once.
        shareState.value = Resource.loading()

        viewModelScope.launch(Dispatchers.Main) {
            // Only the section's value varies; the other request fields are fixed.
            val notification = NotificationRequest(1, null, section.value, null, null)

            // On Error the result's details are discarded and an empty-message Throwable is
            // published.
            when (val result = shareUseCase.share(notification)) {
                is Result.Success -> shareState.value = Resource.success(result.data)
                is Result.Error -> shareState.value =
                    Resource.error(Throwable(""))
            }
        }
    }

    fun shareApp() {
        share(appShareSection)
    }

    fun shareDonation() {
        share(donationShareSection)
    }

    fun updateUserPhoto(photoPath: String) {
        // Returns without publishing any state when there is no session user or the id is null.
        val user = UserSession.current().user ?: return
        val userId = user.id?.toInt() ?: return

        photoState.postValue(Resource.loading())
        viewModelScope.launch {
            when (val result = updateUserPhotoUseCase(userId, photoPath)) {
                is Result.Success -> {
                    // Wraps the whole Result rather than its data. The session user is given the
                    // local path only on success, so a failed upload leaves the stored photo
                    // unchanged.
                    photoState.value = Resource.success(result)
                    user.photo = photoPath
                    UserSession.current().user = user
                }

                is Result.Error -> photoState.value = Resource.error(Throwable(result.errorMessage))
            }
        }
    }
}
