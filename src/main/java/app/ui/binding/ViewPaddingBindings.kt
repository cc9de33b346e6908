/*
 * Sets equal left and right padding from a dp value converted to pixels, leaving the top and
 * bottom padding as they are.
 */
package app.ui.binding

import android.view.View
import androidx.databinding.BindingAdapter
import util.DpConverter

@BindingAdapter("horizontalPaddingDp")
fun setHorizontalPaddingDp(view: View, paddingDp: Int) {
    val paddingPx = DpConverter.dpToPx(view.context, paddingDp)
    view.setPadding(paddingPx, view.paddingTop, paddingPx, view.paddingBottom)
}
