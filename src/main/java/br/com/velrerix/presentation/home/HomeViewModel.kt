/*
 * Backs the home screens with LiveData and flows. As a lifecycle observer, it reloads the home on
 * each onStart of the owner it is registered with. init fires two background calls whose results
 * and errors are dropped. appNewsFlow and panelNewsFlow are cold flows wrapped as Loading, Success
 * and Error states. Subclasses can override onHomeStateChanged to react to each home loaded.
 */
package br.com.velrerix.presentation.home

import android.app.Application
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.model.home.HomeBannerResponse
import br.com.velrerix.domain.usecase.home.HomeUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.News
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import core.AnalyticsEvent
import dashboard.HomeState
import feeling.ManageFeelingConfigurationUseCase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import session.UserSession
import uistate.CellIndicationUiState

/**
 * The home's data. The home loads each time the screen starts (it observes the screen's
 * lifecycle); on creation the user's push id and the feeling configuration are sent and fetched.
 * The main page shows launchedFeatures (the banners) and panelNews (the news); the app news are
 * those of this version, the panel news those since the last day the app asked for them.
 */
open class HomeViewModel(
    private val homeUseCase: HomeUseCase,
    updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    getAppNewsUseCase: GetAppNewsUseCase,
    getPanelNewsUseCase: GetPanelNewsUseCase,
    manageFeelingConfigurationUseCase: ManageFeelingConfigurationUseCase,
    application: Application,
) : AndroidViewModel(application), DefaultLifecycleObserver {
    /**
     * Only this class and its subclasses can write it; views read it through unreadCountLiveData.
     */
    protected val unreadCount = MutableLiveData<Int>()
    /**
     * Text lines the main page joins with newlines, one per banner or news item. bannerMapper and
     * newsMapper give the title of each item, or "" when it has none.
     */
    val launchedFeatures = MutableLiveData<List<String>>()
    val panelNews = MutableLiveData<List<String>>()
    protected val homeState = MutableLiveData<CellIndicationUiState<HomeState>>()

    val unreadCountLiveData: LiveData<Int> get() = unreadCount
    val homeStateLiveData: LiveData<CellIndicationUiState<HomeState>> get() = homeState
    /**
     * Errors from the update check are swallowed, so the LiveData just stops emitting. The flow is
     * collected while the LiveData has active observers.
     */
    val updateFlowLiveData: LiveData<AppUpdateResult> = appUpdateManager.requestUpdateFlow().catch { }.asLiveData()

    /**
     * Fixed when the view model is created, so one kept past midnight still uses its creation day.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    val appNewsFlow = getAppNewsUseCase(versionCode()).asUiState()
    /**
     * The since-date is read once, when the flow is built. With nothing stored yet, today is used.
     * After every emission today is stored, so the next view model asks only from today on.
     */
    val panelNewsFlow = getPanelNewsUseCase(UserSession.getInstance().getString(PANEL_NEWS_SINCE, today))
        .onEach { UserSession.getInstance().putString(PANEL_NEWS_SINCE, today) }
        .asUiState()

    val bannerMapper: (HomeBannerResponse) -> String = { it.title.orEmpty() }
    val newsMapper: (News) -> String = { it.title.orEmpty() }

    init {
        // Each call runs once per view model, and its failures are caught and ignored.
        viewModelScope.launch { updateUserUseCase.updateUser().catch { }.collect { } }
        viewModelScope.launch { manageFeelingConfigurationUseCase.execute().catch { }.collect { } }
    }

    override fun onStart(owner: LifecycleOwner) {
        loadHome()
    }

    /**
     * Loading is set at once. Each home the use case emits becomes Success through
     * onHomeStateChanged, and an exception becomes Error. A call does not cancel an earlier
     * collection still running.
     */
    fun loadHome() {
        homeState.value = CellIndicationUiState.Loading()
        viewModelScope.launch {
            homeUseCase.getHome()
                .catch { homeState.value = CellIndicationUiState.Error(it.message.orEmpty()) }
                .collect { onHomeStateChanged(it) }
        }
    }

    /**
     * Identity mapping; onHomeStateChanged passes each home through it before wrapping it in
     * Success.
     */
    protected fun mapHome(home: HomeState) = home

    open fun onHomeStateChanged(home: HomeState) {
        homeState.value = CellIndicationUiState.Success(mapHome(home))
    }

    fun onCompleteUpdatePressed(update: AppUpdateResult.Downloaded) {
        // completeUpdate suspends, so it runs in the view model scope.
        viewModelScope.launch { update.completeUpdate() }
    }

    /** A deep link opened the user menu (the drawer). */
    fun onDeepLinkMenuClicked() {
        // Sends the deep_link_menu analytics event with the application as context.
        AnalyticsEvent().send(getApplication(), "deep_link_menu")
    }

    /** The person in session, null when signed out. */
    fun getCurrentUser(): BasicUserPerson? = UserSession.getInstance().person

    /**
     * toInt keeps the low 32 bits of the long version code, which is the whole code when its upper
     * part is zero.
     */
    private fun versionCode(): Int = getApplication<Application>().let {
        PackageInfoCompat.getLongVersionCode(it.packageManager.getPackageInfo(it.packageName, 0)).toInt()
    }

    /**
     * onStart emits Loading before the first value. catch comes last, so errors from the source,
     * from map and from onStart all become Error with the message, or "" when it has none.
     */
    private fun <T> Flow<T>.asUiState(): Flow<CellIndicationUiState<T>> =
        map<T, CellIndicationUiState<T>> { CellIndicationUiState.Success(it) }
            .onStart { emit(CellIndicationUiState.Loading()) }
            .catch { emit(CellIndicationUiState.Error(it.message.orEmpty())) }

    companion object {
        /**
         * Key under which UserSession keeps the last day panel news were asked for.
         */
        const val PANEL_NEWS_SINCE = "br.com.velrerix.panel_news_since"
    }
}
