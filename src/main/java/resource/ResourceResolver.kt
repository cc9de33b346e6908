package resource

import android.content.Context

/** The app's resource ids by name; 0 where the app has none of that name. */
object ResourceResolver {
    fun getDrawableId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    fun getStringId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "string", context.packageName)
}
