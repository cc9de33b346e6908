/*
 * Starts PhotoDetailActivity from a set-up LoginActivity for each of two stub URLs, and checks
 * that the Glide request attached to the photo view has that URL as its model.
 */
package br.com.velrerix.presentation.base.activity

import android.widget.ImageView
import br.com.velrerix.R
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.testing.StubApiRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoDetailActivityTest {
    @get:Rule
    val stub = StubApiRule()

    @Test
    fun asksGlideForThePhotoOfTheUrlItIsStartedWith() {
        val host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        listOf("media/ana.jpg", "media/bruno.png").map { stub.api.url + it }.forEach { url ->
            PhotoDetailActivity.start(host, url)
            // The started intent is taken from the host's shadow, so the new activity receives the
            // URL passed to start(). Glide stores its request on the view under its custom view
            // target tag, and the request's text names the model.
            val photo = Robolectric.buildActivity(PhotoDetailActivity::class.java, shadowOf(host).nextStartedActivity)
                .setup().get().findViewById<ImageView>(R.id.photo)
            val request = photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
            assertTrue(request.toString(), request.toString().contains("[model=$url,"))
        }
    }
}
