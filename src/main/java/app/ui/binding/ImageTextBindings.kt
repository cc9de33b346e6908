/*
 * Sets an image or a text from a resource that ResourceResolver looks up by name. A null name, or
 * a lookup that returns 0, leaves the view unchanged.
 */
package app.ui.binding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import resource.ResourceResolver

@BindingAdapter("imageFromName")
fun setImageFromName(view: AppCompatImageView, name: String?) {
    if (name == null) return
    val resId = ResourceResolver.getDrawableId(view.context, name)
    if (isValidResource(resId)) {
        view.setImageResource(resId)
    }
}

@BindingAdapter("textFromName")
fun setTextFromName(view: TextView, name: String?) {
    if (name == null) return
    val resId = ResourceResolver.getStringId(view.context, name)
    if (isValidResource(resId)) {
        view.setText(resId)
    }
}

private fun isValidResource(resId: Int): Boolean = resId != 0
