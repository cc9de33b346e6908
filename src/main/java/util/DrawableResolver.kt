/*
 * Loads drawables through AppCompatResources and can tint them with a colour state list.
 */
package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableResolver {
    fun getDrawable(context: Context, @DrawableRes drawableId: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableId)

    /** The drawable tinted with the colour (state list) colorId, on a copy of its own. */
    fun getTintedDrawable(context: Context, @DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable? =
        getDrawable(context, drawableId)?.let {
            // mutate() gives this drawable its own state, so the tint does not reach other
            // drawables loaded from the same resource. wrap() lets DrawableCompat apply the tint
            // list; a null drawable skips all of this and yields null.
            DrawableCompat.wrap(it.mutate()).apply { DrawableCompat.setTintList(this, ContextCompat.getColorStateList(context, colorId)) }
        }
}
