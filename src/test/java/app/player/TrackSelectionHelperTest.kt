/*
 * Plays a static DASH manifest served by the stub API through an ExoPlayer whose track selector
 * comes from TrackSelectionHelper. It then checks the helper's view of the audio tracks and the
 * selector parameters its calls write. The helper is built before the player so that the same
 * selector is passed to the builder and later read back through currentMappedTrackInfo.
 * Preparation runs asynchronously, so the main looper is advanced in short steps until the helper
 * reports track groups.
 */
package app.player

import android.content.Context
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import com.devbrackets.android.exomedia.core.renderer.RendererType
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackSelectionHelperTest {
    @get:Rule
    val stub = StubApiRule()

    /** One audio group of three bitrates. */
    private val manifest = """<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT30S">
        <Period><AdaptationSet mimeType="audio/mp4" codecs="mp4a.40.2">
        <Representation id="1" bandwidth="64000"><BaseURL>1.mp4</BaseURL></Representation>
        <Representation id="2" bandwidth="128000"><BaseURL>2.mp4</BaseURL></Representation>
        <Representation id="3" bandwidth="192000"><BaseURL>3.mp4</BaseURL></Representation>
        </AdaptationSet></Period></MPD>"""

    @Test
    fun listsLimitsAndSwitchesTheAudioTracks() {
        stub.api.file("media/preach.mpd", "application/dash+xml", manifest.toByteArray())
        val context = ApplicationProvider.getApplicationContext<Context>()
        val helper = TrackSelectionHelper(context)
        val player = ExoPlayer.Builder(context).setTrackSelector(helper.getTrackSelector()).build()
        player.setMediaItem(MediaItem.fromUri("${stub.api.url}media/preach.mpd"))
        player.prepare()
        // Each poll advances the Robolectric main looper by 20 ms so the manifest load and
        // preparation can finish. waitUntil repeats the block until trackGroups is set.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            helper.trackGroups != null
        }
        // Counts the tracks in each audio group: a single group holding the three representations
        // of the manifest.
        assertEquals(listOf(3), helper.trackGroups!!.getValue(RendererType.AUDIO).let { groups -> List(groups.length) { groups[it].length } })

        val selector = helper.getTrackSelector()
        // Turns the audio renderer type and group 0 into the renderer's index in the mapped track
        // info. The override and the disabled flag below are both keyed by that index.
        val audio = helper.findTrackInfo(RendererType.AUDIO, 0, selector.currentMappedTrackInfo).index
        val groups = selector.currentMappedTrackInfo!!.getTrackGroups(audio)
        // A limit of 2 keeps the first two tracks of the group. The override therefore lists
        // indices 0 and 1 and leaves out index 2.
        helper.limitRendererTrack(RendererType.AUDIO, 0, 2)
        assertArrayEquals(intArrayOf(0, 1), selector.parameters.getSelectionOverride(audio, groups)!!.tracks)
        // Disabling and then re-enabling toggles the renderer-disabled flag on that same renderer
        // index.
        helper.setRendererEnabled(RendererType.AUDIO, false)
        assertTrue(selector.parameters.getRendererDisabled(audio))
        helper.setRendererEnabled(RendererType.AUDIO, true)
        assertFalse(selector.parameters.getRendererDisabled(audio))
        player.release()
    }
}
