package uihelpers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableResolver {
    /** The drawable tinted with the colour. */
    fun resolve(context: Context, @DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable =
        DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawableId)!!.mutate()).apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(context, colorId))
        }
}
