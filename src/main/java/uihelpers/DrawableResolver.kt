package uihelpers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

object DrawableResolver {
    /** The drawable tinted with the colour (util.DrawableResolver does the work). */
    fun resolve(context: Context, @DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable? =
        util.DrawableResolver.getTintedDrawable(context, drawableId, colorId)
}
