/*
 * Displays one photo whose URL arrives as an Intent extra. start() packs the URL under
 * KEY_PHOTO_URL and launches the activity, and photoUrl reads it back lazily. onCreate sets up a
 * title-less toolbar, then hands the URL to Glide. The Glide listener consumes both outcomes, so
 * the image view is filled by the listener itself rather than by Glide's target.
 */
package br.com.velrerix.presentation.base.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import bindings.viewBinding
import br.com.velrerix.R
import br.com.velrerix.databinding.PhotoDetailActivityBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// region ################ Activity ###########################################################################
class PhotoDetailActivity : BaseActivity() {
    private val binding by viewBinding<PhotoDetailActivityBinding>(R.layout.photo_detail_activity)

    // region ################ Lifecycle callbacks ################################################################
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        loadPhoto()
    }

    // endregion

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        setupActionBar(toolbar)
        // Clears the action bar title so the toolbar shows no text.
        title = ""
    }

    private fun loadPhoto() {
        // Glide.with(applicationContext) ties the request to the application lifecycle rather than
        // this activity's, so the activity's lifecycle events do not pause or clear it.
        Glide.with(applicationContext)
            .load(photoUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning true marks the failure as handled, so Glide does not call the
                    // target's onLoadFailed and the ImageView keeps whatever it showed before.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Because this listener returns true, Glide does not set the resource on the
                    // target passed to into(), so the drawable has to be set here.
                    binding.photo.setImageDrawable(resource)

                    return true
                }
            })
            .into(binding.photo)
    }

    // region ################ Companions #########################################################################
    // region ### Keys ###################################################################################
    companion object {
        private const val KEY_PHOTO_URL = "br.com.velrerix.presentation.base.activity.photo_url"
        // endregion

        // region ### Public #################################################################################
        fun start(
            activity: Activity,
            photo: String,
        ) {
            val intent = Intent(activity, PhotoDetailActivity::class.java)
            // The key is private, so start() is the only place in the shown code that writes this
            // extra, and photoUrl is the only place that reads it.
            intent.putExtra(KEY_PHOTO_URL, photo)

            activity.startActivity(intent)
        }
        // endregion

        // endregion
    }

    /**
     * Lazy, so the extra is read only on first use in loadPhoto, after the activity's intent is
     * available. A missing extra yields an empty string instead of null.
     */
    private val photoUrl by lazy { intent.getStringExtra(KEY_PHOTO_URL).orEmpty() }
}
// endregion
