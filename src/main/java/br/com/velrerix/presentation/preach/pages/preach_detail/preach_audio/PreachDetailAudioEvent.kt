package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

enum class PreachDetailAudioAction {
    PAUSE,
    PLAY,
    REWIND,
    FORWARD,
}

/** A control the user pressed, for the screen to apply to the player. */
data class PreachDetailAudioEvent(val action: PreachDetailAudioAction, val data: Any?)
