/*
 * Drives preach audio from end to end. A WAV tone is generated and served by the stub, a preach is
 * opened from the home screen's highlighted series, and its detail activity's buttons control the
 * shared IMusicPlayer. Because the player comes from Koin and outlives a single activity, it is
 * released after each test. playUntil keeps the main looper moving while waiting, since playback
 * progress depends on posted callbacks.
 */
package br.com.velrerix.presentation.preach

import android.os.Looper
import android.widget.Button
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.R
import br.com.velrerix.models.player.IMusicPlayer
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachAudioSource
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
class PreachAudioTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * The getter resolves the player again on each access instead of caching it.
     */
    private val player: IMusicPlayer get() = GlobalContext.get().get()

    /** The test's player stops, so that no player of an earlier test goes on beside the next one's. */
    @After
    fun releasePlayer() = player.releasePlayer()

    /** Lets the player's threads and the main looper run while the clock moves on. */
    private fun playUntil(condition: () -> Boolean) = waitUntil(10_000) {
        // Each check moves the main looper's fake clock by 20 ms, so callbacks posted by the
        // player run between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        condition()
    }

    /** A 440 Hz tone, 16-bit mono PCM at 8 kHz, as a WAV file. */
    private fun tone(seconds: Int): ByteArray {
        // At 8000 samples per second, tone(30) gives 240000 samples, 480000 data bytes and a
        // 480044-byte file with its 44-byte header.
        val samples = 8000 * seconds
        return ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the
            // data.
            put("RIFF".toByteArray()).putInt(36 + 2 * samples).put("WAVEfmt ".toByteArray()).putInt(16)
            // The byte rate of 16000 is 8000 samples times 2 bytes each, and each mono 16-bit
            // frame takes 2 bytes.
            putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            put("data".toByteArray()).putInt(2 * samples)
            // The sine is scaled to an amplitude of 8000, which fits well within a signed 16-bit
            // short.
            repeat(samples) { putShort((sin(it * 2 * Math.PI * 440 / 8000) * 8000).toInt().toShort()) }
        }.array()
    }

    /** Opens the preach from the highlighted series of the preach home, as a user does. */
    private fun openPreach(preach: String): PreachDetailActivity {
        stub.api.file("media/tone.wav", "audio/wav", tone(30))
        stub.api.seed("v2/velrerix_preach", preach)
        // The highlighted series points at preach 1, the one seeded just above.
        stub.api.seed("v2/preach_series", """{"title": "Graça", "is_highlighted": true, "first_preach_id": 1}""")
        val home = Robolectric.buildActivity(PreachHomeActivity::class.java).setup().get()
        val series = home.findViewById<ListView>(R.id.preach_home_series)
        waitUntil { series.adapter?.count == 1 }
        series.performItemClick(null, 0, 0)
        // The click starts the detail activity, and its recorded intent is used to build that
        // activity with the selected preach.
        return Robolectric.buildActivity(PreachDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun click(activity: PreachDetailActivity, button: Int) = activity.findViewById<Button>(button).performClick()

    @Test
    fun playsPausesAndMovesThroughAPreachsAudio() {
        val activity = openPreach("""{"title": "Graça", "url_audio": "${stub.api.url}media/tone.wav"}""")
        val audio = ViewModelProvider(activity)[PreachDetailAudioViewModel::class.java]
        // Empty observers keep both LiveData active while the buttons are clicked and read.
        audio.playingState.observeForever {}
        audio.readyState.observeForever {}
        // Robolectric's audio output takes the whole tone at once, so it plays to its end at once.
        playUntil { player.progress == 30_000 && player.playerStatus == MediaPlayerStatus.PREPARED }

        click(activity, R.id.preach_detail_play)
        assertEquals(true, audio.playingState.value)
        click(activity, R.id.preach_detail_pause)
        assertEquals(MediaPlayerStatus.PAUSED, player.playerStatus)
        assertEquals(true, audio.readyState.value)
        assertEquals(false, audio.playingState.value)
        click(activity, R.id.preach_detail_rewind)
        click(activity, R.id.preach_detail_rewind)
        // Starting from the end at 30000 ms, two rewinds land at 10000, so each rewind moves back
        // 10 s and each forward moves ahead 10 s.
        assertEquals(10_000, player.progress)
        click(activity, R.id.preach_detail_forward)
        assertEquals(20_000, player.progress)

        // The play record is sent later, and its total_time is the tone's 30 seconds.
        playUntil { stub.api.records("v2/velrerix_preach/1/play").isNotEmpty() }
        assertEquals(30, stub.api.records("v2/velrerix_preach/1/play").single()["total_time"].asInt)
    }

    @Test
    fun aSoundCloudPreachPlaysWithTheUsersToken() {
        stub.api.put("v1/velrerix_preach/access_token", """{"access_token": "abc"}""")
        // This preach has only a stream_url, so the player is expected to fetch it with the token
        // from the access_token endpoint.
        openPreach("""{"title": "Graça", "stream_url": "${stub.api.url}media/tone.wav"}""")
        playUntil { player.progress > 0 }
        // The media request carries the token as "OAuth abc" in its Authorization header.
        assertEquals("OAuth abc", stub.api.requests("media/tone.wav").first().getHeader("Authorization"))
    }

    @Test
    fun aFailedTokenFetchLeavesASoundCloudPreachUnplayable() {
        stub.api.fail("v1/velrerix_preach/access_token", 500, "{}")
        // The view model is resolved directly with a preach that has only a stream URL, and the
        // token is then loaded by hand.
        val audio: PreachDetailAudioViewModel = GlobalContext.get().get { parametersOf(preach(null, "sc")) }
        audio.loadSoundCloudAccessToken()
        waitUntil { audio.state.value is CellIndicationUiState.Error }
        // When the token fetch fails, the state is Error and the preach is not ready to play.
        assertFalse(audio.isReadyToPlay())
    }

    @Test
    fun thePlayerLoadsTheNextMediaAfterAFailureOrAStop() {
        stub.api.file("media/tone.wav", "audio/wav", tone(30))
        stub.api.fail("media/missing.wav", 404, "{}")
        player.prepare(PreachAudioSource(preach("${stub.api.url}media/missing.wav", null)).toMedia(), true)
        // A 404 on the media leaves the player in FAIL_PREPARED.
        playUntil { player.playerStatus == MediaPlayerStatus.FAIL_PREPARED }
        val tone = PreachAudioSource(preach("${stub.api.url}media/tone.wav", null)).toMedia()
        // Preparing other media after a failure is still expected to start playback.
        player.prepare(tone, true)
        playUntil { player.progress > 0 }

        player.stop()
        player.prepare(tone, true)
        playUntil { player.progress > 0 }
        // A second of extra looper time after a stop and a new prepare must not leave the player
        // FREE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotEquals(MediaPlayerStatus.FREE, player.playerStatus)
    }

    private fun preach(audioUrl: String?, soundcloudUrl: String?) = Preach("Graça", null, audioUrl, soundcloudUrl, emptyList())
}
