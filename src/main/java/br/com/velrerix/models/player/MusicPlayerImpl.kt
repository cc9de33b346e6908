/*
 * Streams one media at a time through an ExoPlayer and reports status changes to registered
 * observers. prepare releases any player that is not FREE, builds a new one and loads an HTTP
 * source whose requests carry the media token as the Authorization header, then playback starts as
 * soon as the player is ready. The status is computed on demand: while the player is READY,
 * currentPlayWhenReady picks PLAYING or PAUSED, otherwise auxMediaPlayerStatus holds the last
 * status set here. play, pause and stop act only from certain statuses, and stop, errors and
 * failed prepares send follow-up notifications later on the main scope.
 */
package br.com.velrerix.models.player

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import java.io.IOException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MusicPlayerImpl(private val context: Context) : IMusicPlayer, Player.Listener {
    private var mPlayer: ExoPlayer? = null
    private var preparedMedia: Media? = null
    private val observers = ArrayList<MediaPlayerObserver>()
    /**
     * Reported by getPlayerStatus whenever a player exists but is not READY, for example LOADING
     * while buffering.
     */
    private var auxMediaPlayerStatus = MediaPlayerStatus.FREE
    /**
     * Decides PLAYING versus PAUSED once the player is READY, and is set together with the
     * player's playWhenReady.
     */
    private var currentPlayWhenReady = true
    /**
     * Limits the PREPARED notification to the first playback state change after each prepare,
     * which sets it back to true.
     */
    private var firstTimeReady = true

    /**
     * The headers go on every HTTP request for this resource, and redirects between http and https
     * are followed.
     */
    private fun createMediaSource(resource: String, requestHeaders: Map<String, String>): MediaSource {
        val medialDataSourceFactory = DefaultHttpDataSource.Factory()

        medialDataSourceFactory.setUserAgent(Util.getUserAgent(context, "app-name"))
        medialDataSourceFactory.setAllowCrossProtocolRedirects(true)
        medialDataSourceFactory.setDefaultRequestProperties(requestHeaders)

        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(resource))
            .setLiveMinPlaybackSpeed(1.02f)
            .build()

        return DefaultMediaSourceFactory(medialDataSourceFactory).createMediaSource(mediaItem)
    }

    /**
     * Registering this class as listener is what routes onPlaybackStateChanged and onPlayerError
     * here.
     */
    private fun createPlayer() = ExoPlayer
        .Builder(context)
        .build().apply { addListener(this@MusicPlayerImpl) }

    /**
     * The status becomes FREE at once so a later prepare is not blocked, while observers see
     * FAIL_PREPARED first and FREE only after 100 ms.
     */
    private fun failPrepared() {
        notifyObservers(MediaPlayerStatus.FAIL_PREPARED)

        auxMediaPlayerStatus = MediaPlayerStatus.FREE

        MainScope().launch {
            delay(100)
            notifyObservers(MediaPlayerStatus.FREE)
        }
    }

    override fun getDuration() = mPlayer?.duration?.toInt() ?: 0

    /**
     * With no player the status is FREE. For example, a READY player after pause gives PAUSED, and
     * a BUFFERING one gives auxMediaPlayerStatus.
     */
    override fun getPlayerStatus(): MediaPlayerStatus {
        mPlayer?.let {
            return if (it.playbackState == Player.STATE_READY) {
                if (currentPlayWhenReady) {
                    MediaPlayerStatus.PLAYING
                } else {
                    MediaPlayerStatus.PAUSED
                }
            } else {
                auxMediaPlayerStatus
            }
        } ?: return MediaPlayerStatus.FREE
    }

    override fun getPreparedMedia(): Media? = preparedMedia

    override fun getProgress() = mPlayer?.currentPosition?.toInt() ?: 0

    override fun notifyObservers(status: MediaPlayerStatus) {
        observers.forEach {
            it.onStatusChange(status)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Every playback state passes this check, so the first change after prepare emits PREPARED
        // exactly once, even if it is IDLE or ENDED.
        if ((playbackState == Player.STATE_IDLE || playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED)
            && firstTimeReady) {
            auxMediaPlayerStatus = MediaPlayerStatus.PREPARED
            notifyObservers(auxMediaPlayerStatus)

            firstTimeReady = false
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // This status stays FAIL_PREPARED after the delayed FREE notification, so the next prepare
        // sees a non-FREE status and releases the player first.
        auxMediaPlayerStatus = MediaPlayerStatus.FAIL_PREPARED
        notifyObservers(auxMediaPlayerStatus)

        MainScope().launch {
            delay(1000)
            notifyObservers(MediaPlayerStatus.FREE)
        }
    }

    override fun pause() {
        // Acts only while PLAYING, and does nothing in any other status.
        when (playerStatus) {
            MediaPlayerStatus.PLAYING -> {
                auxMediaPlayerStatus = MediaPlayerStatus.PAUSED
                currentPlayWhenReady = false
                mPlayer?.playWhenReady = false
                mPlayer?.playbackState
                // Recomputes the status, which gives PAUSED once the player is READY because
                // currentPlayWhenReady is now false.
                notifyObservers()
            }
            else -> {}
        }
    }

    override fun play() {
        when (playerStatus) {
            MediaPlayerStatus.STOPPED, MediaPlayerStatus.PREPARED, MediaPlayerStatus.ENDED, MediaPlayerStatus.PAUSED -> {
                auxMediaPlayerStatus = MediaPlayerStatus.PLAYING

                currentPlayWhenReady = true
                mPlayer?.playWhenReady = true

                mPlayer?.playbackState

                notifyObservers()
            }
            else -> {}
        }
    }

    override fun prepare(media: Media, currentPlayWhenReady: Boolean) {
        this.currentPlayWhenReady = currentPlayWhenReady

        try{
            preparedMedia = media

            //If the player holds another media, playing, paused or failed
            if (playerStatus != MediaPlayerStatus.FREE) {
                // Release nulls the player and sets the status to FREE, so a fresh player is built
                // below and the FREE branch runs.
                releasePlayer()
            }

            //Inicia player
            if (mPlayer == null) {
                mPlayer = createPlayer()
            }

            /*
            Reset media player to prepare a new source of media if the media player is free to go to new source
             */
            if (playerStatus == MediaPlayerStatus.FREE) {
                auxMediaPlayerStatus = MediaPlayerStatus.LOADING
                notifyObservers()

                val requestHeaders = hashMapOf("Authorization" to media.token)

                val mediaSource = createMediaSource(media.resource, requestHeaders)

                // Reset so that the state change caused by prepare() emits PREPARED again.
                firstTimeReady = true
                mPlayer?.stop()
                mPlayer?.setMediaSource(mediaSource)
                mPlayer?.prepare()
                this.currentPlayWhenReady = true
                mPlayer?.playWhenReady = true
            }

        }catch (exception: IOException){
            failPrepared()
        } catch (exception: Exception) {
            failPrepared()
        }
    }

    override fun registerObserver(observer: MediaPlayerObserver) {
        observers.add(observer)
    }

    /**
     * Does nothing without a player, and observers are then told FREE because the player is null.
     */
    override fun releasePlayer() {
        if (mPlayer != null) {
            mPlayer?.release()
            mPlayer = null
            auxMediaPlayerStatus = MediaPlayerStatus.FREE

            notifyObservers()
        }
    }

    override fun removeObserver(observer: MediaPlayerObserver) {
        observers.remove(observer)
    }

    /**
     * The position is in milliseconds, and the call does nothing when no player exists.
     */
    override fun seekTo(progress: Int) {
        mPlayer?.seekTo(progress.toLong())
    }

    override fun stop() {
        when (playerStatus) {
            MediaPlayerStatus.PREPARED, MediaPlayerStatus.PAUSED, MediaPlayerStatus.PLAYING, MediaPlayerStatus.LOADING -> {
                auxMediaPlayerStatus = MediaPlayerStatus.STOPPED
                // Observers get STOPPED directly rather than a status recomputed after the player
                // is stopped.
                val status = auxMediaPlayerStatus
                mPlayer?.stop()

                notifyObservers(status)

                // A media prepared meanwhile has a new player, which stays.
                val stoppedPlayer = mPlayer
                // After 500 ms the stopped player is released only if it is still the current one,
                // compared by identity.
                MainScope().launch {
                    delay(500)
                    if (mPlayer === stoppedPlayer) releasePlayer()
                }
            }
            else -> {}
        }
    }

    /**
     * Unlike the overload, this sends the status computed at the moment of the call.
     */
    override fun notifyObservers() {
        observers.forEach {
            it.onStatusChange(playerStatus)
        }
    }

    companion object {
        const val FORWARD_REWIND_TIME = 10000
        const val UPDATE_PROGRESS_INTERVAL = 1000L
    }
}
