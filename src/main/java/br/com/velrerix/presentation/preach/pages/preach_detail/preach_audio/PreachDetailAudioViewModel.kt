/*
 * Holds the state of a preach's audio panel. play, pause, rewind and forward post one-shot events
 * on actions for the view to apply to the player. The player reports back by writing playerStatus,
 * which is mapped into the ready, playing and loading flags. When the preach has no direct
 * audioUrl, loadSoundCloudAccessToken fetches a token into state, and isReadyToPlay checks that
 * state.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.models.player.MediaPlayerStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import la.GetUserSoundcloudAccessToken

class PreachDetailAudioViewModel(
    preach: Preach,
    private val getUserSoundcloudAccessToken: GetUserSoundcloudAccessToken
) : ViewModel() {

    val audioSource = PreachAudioSource(preach)

    private val mutableState: MutableStateFlow<CellIndicationUiState<String>> =
        MutableStateFlow(CellIndicationUiState.Idle())
    val state: StateFlow<CellIndicationUiState<String>> = mutableState

    /**
     * startPlayback clears this before posting PLAY; nothing in this class sets it back to true.
     */
    var autoPlay = true

    private val mutableActions: MutableLiveData<PreachDetailAudioEvent> = MutableLiveData()
    val actions: LiveData<PreachDetailAudioEvent> = mutableActions

    /**
     * Left public and mutable so the player side can push statuses here; it starts as FREE, which
     * counts as ready.
     */
    val playerStatus: MutableLiveData<MediaPlayerStatus> =
        MutableLiveData(MediaPlayerStatus.FREE)

    val readyState: LiveData<Boolean> = playerStatus.map { isReadyStatus(it) }
    val playingState: LiveData<Boolean> = playerStatus.map { isPlaying(it) }
    val loadingState: LiveData<Boolean> = playerStatus.map { isLoading(it) }

    private fun isLoading(status: MediaPlayerStatus?) = status == MediaPlayerStatus.LOADING

    private fun isPlaying(status: MediaPlayerStatus?) = status == MediaPlayerStatus.PLAYING

    /**
     * Any status not listed here, such as LOADING or PLAYING, and null give false, so the controls
     * read as not ready while loading or playing.
     */
    private fun isReadyStatus(status: MediaPlayerStatus?): Boolean {
        return when (status) {
            MediaPlayerStatus.PREPARED,
            MediaPlayerStatus.FAIL_PREPARED,
            MediaPlayerStatus.STOPPED,
            MediaPlayerStatus.PAUSED,
            MediaPlayerStatus.ENDED,
            MediaPlayerStatus.FREE,
            MediaPlayerStatus.CHANGED_RADIO -> true
            else -> false
        }
    }

    fun pause() {
        // LiveData keeps the last value, so an observer that attaches later still receives the
        // most recent action.
        mutableActions.value = PreachDetailAudioEvent(PreachDetailAudioAction.PAUSE, null)
    }

    fun startPlayback() {
        autoPlay = false
        play()
    }

    fun play() {
        mutableActions.value = PreachDetailAudioEvent(PreachDetailAudioAction.PLAY, null)
    }

    fun rewind() {
        mutableActions.value = PreachDetailAudioEvent(PreachDetailAudioAction.REWIND, null)
    }

    fun forward() {
        mutableActions.value = PreachDetailAudioEvent(PreachDetailAudioAction.FORWARD, null)
    }

    /**
     * Returns true once a token load has succeeded, or at once when audioUrl is set, because
     * loadSoundCloudAccessToken skips that case and state would otherwise stay Idle.
     */
    fun isReadyToPlay(): Boolean {
        return state.value is CellIndicationUiState.Success<*> || !isAudioUrlEmpty()
    }

    fun isAudioUrlEmpty(): Boolean {
        return audioSource.entity.audioUrl.isNullOrBlank()
    }

    fun loadSoundCloudAccessToken() {
        // A token is needed only on the SoundCloud fallback; with a direct audioUrl nothing is
        // loaded.
        if (audioSource.entity.audioUrl.isNullOrBlank()) {
            viewModelScope.launch {
                // State becomes Loading when collection starts, and each emitted token becomes
                // Success. An exception becomes Error with its toString text and ends collection.
                // The job runs in viewModelScope, so it is cancelled when the ViewModel is
                // cleared.
                getUserSoundcloudAccessToken.execute()
                    .onStart {
                        mutableState.value = CellIndicationUiState.Loading()
                    }
                    .catch {
                        mutableState.value = CellIndicationUiState.Error(it.toString())
                    }
                    .collect {
                        mutableState.value = CellIndicationUiState.Success(it)
                    }
            }
        }
    }
}
