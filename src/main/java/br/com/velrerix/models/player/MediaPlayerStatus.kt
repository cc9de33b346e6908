/*
 * The statuses an IMusicPlayer hands to each MediaPlayerObserver.
 */
package br.com.velrerix.models.player

enum class MediaPlayerStatus {
    FREE,
    LOADING,
    PREPARED,
    FAIL_PREPARED,
    PLAYING,
    PAUSED,
    STOPPED,
    ENDED,
    CHANGED_RADIO,
}
