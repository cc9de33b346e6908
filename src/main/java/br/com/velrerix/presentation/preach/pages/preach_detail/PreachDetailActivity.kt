/*
 * Shows one preach and drives the injected player for its audio. The detail view model's playInfo
 * fills in the title and description. On the first such value, showPreach creates the audio view
 * model, wires the control buttons, and turns its actions into player calls. The audio view
 * model's state flow hands the audio source its token and triggers autoplay. A loop also reads the
 * player's status at a fixed interval and forwards it to the audio view model, alongside the
 * observer callbacks registered in onCreate and removed in onDestroy.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.models.player.IMusicPlayer
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.MusicPlayerImpl
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioAction
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uistate.CellIndicationUiState

/**
 * One preach: its text, sharing, and its audio on the app's player. The audio starts by itself
 * once it can play; pausing records how far the user got. Leaving the screen stops it.
 */
class PreachDetailActivity : AppCompatActivity(), MediaPlayerObserver {
    /**
     * The preach id comes from the intent extra and is 0 when the extra is missing.
     */
    private val viewModel: PreachDetailViewModel by viewModel { parametersOf(intent.getIntExtra(PREACH_ID, 0)) }
    private val player: IMusicPlayer by inject()
    /**
     * Stays null until the first playInfo arrives. It also marks that the audio wiring has been
     * done.
     */
    private var audioViewModel: PreachDetailAudioViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preach_detail)
        // Registered here and removed in onDestroy, so onStatusChange receives the player's status
        // for the whole life of the screen.
        player.registerObserver(this)
        viewModel.playInfo.observe(this) { info -> info?.let { showPreach(it.preach) } }
        findViewById<Button>(R.id.preach_detail_share).setOnClickListener { viewModel.share() }
        // The shared text is the activity title, which showPreach sets to the preach's title.
        viewModel.shareResult.observe(this) {
            if (it.status == Status.SUCCESS) {
                val text = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title)
                startActivity(Intent.createChooser(text, null))
            }
        }
    }

    /**
     * Text is refreshed on every playInfo. The audio setup below runs only the first time.
     */
    private fun showPreach(preach: Preach) {
        title = preach.title
        findViewById<TextView>(R.id.preach_detail_title).text = preach.title
        findViewById<TextView>(R.id.preach_detail_description).text = viewModel.description
        if (audioViewModel != null) return
        // Koin builds the audio view model from this preach. Because of the guard above, that
        // happens once per activity.
        val audio: PreachDetailAudioViewModel = getViewModel { parametersOf(preach) }
        audioViewModel = audio
        findViewById<Button>(R.id.preach_detail_play).setOnClickListener { audio.startPlayback() }
        findViewById<Button>(R.id.preach_detail_pause).setOnClickListener { audio.pause() }
        findViewById<Button>(R.id.preach_detail_rewind).setOnClickListener { audio.rewind() }
        findViewById<Button>(R.id.preach_detail_forward).setOnClickListener { audio.forward() }
        audio.actions.observe(this) { event ->
            when (event.action) {
                PreachDetailAudioAction.PLAY -> {
                    val media = audio.audioSource.toMedia()
                    // If the player already holds this media, play resumes it. Otherwise the media
                    // is prepared again from scratch.
                    if (player.preparedMedia == media) player.play() else player.prepare(media, true)
                }
                PreachDetailAudioAction.PAUSE -> {
                    player.pause()
                    // Duration and progress are divided by 1000 with integer division before being
                    // recorded, so 65_432 becomes 65.
                    viewModel.updatePlayTime(player.duration / 1000, player.progress / 1000, PreachPlayMedia.AUDIO)
                }
                // Seeks a fixed step back or forward from the current progress. Nothing here
                // clamps the result to the media's bounds.
                PreachDetailAudioAction.REWIND -> player.seekTo(player.progress - MusicPlayerImpl.FORWARD_REWIND_TIME)
                PreachDetailAudioAction.FORWARD -> player.seekTo(player.progress + MusicPlayerImpl.FORWARD_REWIND_TIME)
            }
        }
        // Every emitted state rechecks autoplay. Only a Success state hands its data to the audio
        // source as the token, so the audio may become ready to play on that emission.
        lifecycleScope.launch {
            audio.state.collect {
                if (it is CellIndicationUiState.Success) audio.audioSource.setToken(it.data)
                if (audio.autoPlay && audio.isReadyToPlay()) audio.play()
            }
        }
        // Requests the token that the Success branch above gives to the audio source.
        audio.loadSoundCloudAccessToken()
        // The player tells its observers when it loads, fails or stops, not when it starts playing.
        lifecycleScope.launch {
            // Runs until lifecycleScope is cancelled when the activity is destroyed. Polling
            // covers the playing state, which no observer callback reports.
            while (true) {
                onStatusChange(player.playerStatus)
                delay(MusicPlayerImpl.UPDATE_PROGRESS_INTERVAL)
            }
        }
    }

    /**
     * Reached both from the player as its observer and from the polling loop. Before the audio
     * view model exists, statuses are dropped.
     */
    override fun onStatusChange(status: MediaPlayerStatus) {
        audioViewModel?.playerStatus?.value = status
    }

    /**
     * The observer is removed first, then the player is released, which stops any audio still
     * playing.
     */
    override fun onDestroy() {
        player.removeObserver(this)
        player.releasePlayer()
        super.onDestroy()
    }

    companion object {
        private const val PREACH_ID = "br.com.velrerix.preach_id"

        /**
         * Only the preach id is passed. Everything else is loaded by the view model.
         */
        fun start(context: Context, preachId: Int) {
            context.startActivity(Intent(context, PreachDetailActivity::class.java).putExtra(PREACH_ID, preachId))
        }
    }
}
