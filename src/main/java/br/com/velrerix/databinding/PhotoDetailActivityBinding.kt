/*
 * Holds the toolbar and photo views of the photo-detail screen, found by id from the root when
 * bind wraps it; getRoot returns that same root.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import br.com.velrerix.R

/** The views of res/layout/photo_detail_activity.xml. */
class PhotoDetailActivityBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val photo: ImageView = rootView.findViewById(R.id.photo)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = PhotoDetailActivityBinding(view)
    }
}
