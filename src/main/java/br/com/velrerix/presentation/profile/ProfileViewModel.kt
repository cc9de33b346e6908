/*
 * Backs the profile screen by exposing menu, feeling, cell finder, share, user and
 * profile-progress state as LiveData or StateFlow, most of them fed by a use case. Construction
 * starts the menu load and computes progress from the session user. The feeling and cell-finder
 * loads run only when their load methods are called. Each flow-based load maps onStart, catch and
 * collect into Loading, Error and Success states. Navigation requests go out through one LiveData
 * carrying a ProfileNavigationEvent.
 */
package br.com.velrerix.presentation.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import br.com.velrerix.StringRes
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.home.menu.GetMenuMoreUseCase
import br.com.velrerix.domain.usecase.profile.UpdateBasicUserWithMemberUseCase
import br.com.velrerix.models.BasicUserPerson
import resource.Resource
import live.HasLiveActiveUseCase
import cellfinder.CellFinderUseCase
import entity.CellFinder
import feeling.FeelingUseCase
import sharing.ShareUseCase
import notification.NotificationRequest
import menu.HomeMenuItem
import session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ProfileViewModel(
    application: Application,
    private val getMenuMoreUseCase: GetMenuMoreUseCase,
    private val updateBasicUserWithMemberUseCase: UpdateBasicUserWithMemberUseCase,
    private val hasLiveActiveUseCase: HasLiveActiveUseCase,
    private val shareUseCase: ShareUseCase,
    private val getFeelingUseCase: FeelingUseCase,
    private val getCellFinderUseCase: CellFinderUseCase
) : AndroidViewModel(application) {

    private val _menuLiveData = MutableLiveData<CellIndicationUiState<Menu>>()
    val menuLiveData: LiveData<CellIndicationUiState<Menu>> = _menuLiveData

    private val _shareLiveData = MutableLiveData<Resource<Any>>()
    val shareLiveData: LiveData<Resource<Any>> = _shareLiveData

    private val _userLiveData = MutableLiveData<BasicUserPerson?>()
    val userLiveData: LiveData<BasicUserPerson?> = _userLiveData

    private val _progressUiLiveData = MutableLiveData(ProgressUiState())
    val progressLiveData: LiveData<ProgressUiState> = _progressUiLiveData

    // Keeps the completion progress so it can be shown again after the pendency state
    private val _pendencyProgressLiveData = MutableLiveData(ProgressUiState())
    private val _navigateToLiveData = MutableLiveData<ProfileNavigationEvent>()
    val navigateToLiveData: LiveData<ProfileNavigationEvent> = _navigateToLiveData

    private val _cellFinderLiveData = MutableLiveData<Resource<Any>>()
    val cellFinderLiveData: LiveData<Resource<Any>> = _cellFinderLiveData

    private val _feelingLatestStateFlow = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val feelingFlow: StateFlow<CellIndicationUiState<*>> = _feelingLatestStateFlow

    /**
     * Reads the session singleton on every access instead of caching it, so each call to
     * updateProgress sees the current user.
     */
    val myUser: BasicUserPerson? get() = UserSession.instance.myUser

    private val shareSection = ShareSection.APP
    /**
     * The builder runs once it gets an active observer and emits only on Success, so on Error
     * observers never receive a value.
     */
    private val _liveActive = liveData {
        val activeLive = hasLiveActiveUseCase.execute()
        if (activeLive is Result.Success) {
            emit(activeLive.data)
        }
    }
    val liveActive = _liveActive
    /**
     * Stays Idle until loadCellFinder is called, then moves to Loading and then to Success or
     * Error.
     */
    var cellFinder = MutableStateFlow<CellIndicationUiState<CellFinder>>(CellIndicationUiState.Idle())

    /**
     * loadMenu only launches a coroutine and returns, so the menu arrives later, while the
     * progress values are posted from the session user during construction.
     */
    init {
        loadMenu()
        updateProgress()
    }

    fun loadCellFinder() {
        viewModelScope.launch {
            getCellFinderUseCase.execute()
                .onStart {
                    cellFinder.emit(CellIndicationUiState.Loading())
                }
                .catch {
                    // When the throwable has no message, toString on the null yields the text
                    // "null"; the feeling load instead falls back to an empty message.
                    cellFinder.emit(CellIndicationUiState.Error(it.message.toString()))
                }
                .collect {
                    cellFinder.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    fun loadLatestFeeling() {
        viewModelScope.launch {
            getFeelingUseCase.execute()
                .onStart {
                    _feelingLatestStateFlow.emit(CellIndicationUiState.Loading())
                }
                .catch {
                    _feelingLatestStateFlow.emit(CellIndicationUiState.Error(it.message ?: ""))
                }
                .collect {
                    _feelingLatestStateFlow.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    fun updateProgress() {
        // Runs before myUser is read, and its return value is ignored.
        updateBasicUserWithMemberUseCase.execute()

        val myBasicUser = myUser
        val resources = getApplication<Application>().resources

        // A missing user or a null progress falls back to 1f, which draws a full bar.
        val pendencyProgress = ProgressUiState(
            error = ProgressUiState.ProgressError.HasPendencies,
            message = resources.getString(StringRes.profile_home_user_profile_pending),
            value = myBasicUser?.progress ?: 1f
        )
        // Example: a progress of 0.456f becomes 45.6, then 45 after toInt, and "45" is formatted
        // into the string; a null user formats the text "null".
        val completionProgress = ProgressUiState(
            message = resources.getString(
                StringRes.profile_home_user_profile_completion,
                myBasicUser?.progress?.times(100)?.toInt().toString()
            ),
            value = myBasicUser?.progress ?: 1f
        )

        // The completion state is stored even when pendencies exist, so showPendingProgress can
        // later swap the pendency display back to it.
        _pendencyProgressLiveData.postValue(completionProgress)

        // Refused fields switch the displayed progress to the pendency state
        _progressUiLiveData.postValue(if (myBasicUser?.pendencies?.refused_fields.orEmpty().isNotEmpty()) {
            pendencyProgress
        } else {
            completionProgress
        })

        // The user is posted after the progress state, and each postValue is delivered later on
        // the main thread.
        _userLiveData.postValue(myBasicUser)
    }

    fun loadMenu() {
        viewModelScope.launch {
            getMenuMoreUseCase
                .execute()
                .onStart {
                    // postValue is required here because flowOn(Dispatchers.Default) below moves
                    // onStart and catch off the main thread.
                    _menuLiveData.postValue(CellIndicationUiState.Loading())
                }
                .catch {
                    // This Error carries no message, unlike the cell-finder and feeling errors.
                    _menuLiveData.postValue(CellIndicationUiState.Error())
                }
                .flowOn(Dispatchers.Default)
                .collect {
                    _menuLiveData.postValue(CellIndicationUiState.Success(it))
                }
        }
    }

    fun reloadMenu() {
        loadMenu()
    }

    fun openEditProfile() {
        // setValue must run on the main thread. LiveData also keeps the last event, so a new
        // observer receives this navigation again.
        _navigateToLiveData.value = ProfileNavigationEvent(ProfileNavigationOptions.EDIT_PROFILE, null)
    }

    fun openPhotoPicker() {
        _navigateToLiveData.value = ProfileNavigationEvent(ProfileNavigationOptions.PHOTO_PICKER, null)
    }

    fun reloadLatestFeeling() {
        loadLatestFeeling()
    }

    fun showPendingProgress() {
        // Posts the completion state saved by updateProgress. Because that value was also set with
        // postValue, it can still be the default ProgressUiState if read right after construction.
        _progressUiLiveData.postValue(_pendencyProgressLiveData.value)
    }

    /**
     * The defaults mean no error, an empty message and an empty bar.
     */
    data class ProgressUiState(
        val error: ProgressError? = null,
        val message: String = "",
        val value: Float = 0F
    ) {
        sealed class ProgressError {
            data object HasPendencies : ProgressError()
        }
    }

    fun share() {
        // Loading is posted before the IO coroutine starts, so observers see it even when the
        // share fails quickly.
        _shareLiveData.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            // The Error result's details are dropped and replaced with a new Throwable, so
            // observers cannot tell one failure cause from another.
            when (val result = shareUseCase.execute(NotificationRequest(1, null, shareSection.value, null, null))) {
                is Result.Success -> _shareLiveData.postValue(Resource.success(result.data))
                is Result.Error -> _shareLiveData.postValue(Resource.error(Throwable("")))
            }
        }
    }

    fun onMenuItemSelected(menuItem: HomeMenuItem) {
        // This is the only navigation event that carries a menu item; the other events pass null.
        _navigateToLiveData.value = ProfileNavigationEvent(
            navigateTo = ProfileNavigationOptions.EXECUTE_MENU_ACTION,
            menuItem = menuItem
        )
    }
}
