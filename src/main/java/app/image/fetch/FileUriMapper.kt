/*
 * Maps a Uri to a File when it holds an absolute path with either the file scheme or no scheme,
 * skipping file URIs under android_asset; map returns null for every other Uri.
 */
package app.image.fetch

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options
import java.io.File

class FileUriMapper : Mapper<Uri, File> {

    fun isApplicable(data: Uri): Boolean {
        return !(data.scheme == ContentResolver.SCHEME_FILE && data.pathSegments.firstOrNull() == "android_asset") &&
            (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
            data.path.orEmpty().startsWith('/') &&
            data.pathSegments.firstOrNull() != null
    }

    override fun map(data: Uri, options: Options): File? {
        if (!isApplicable(data)) return null

        return when (data.scheme) {
            ContentResolver.SCHEME_FILE -> {
                data.path?.let(::File)
            }

            else -> {
                // Without a scheme the whole URI string is taken as a path on disk
                File(data.toString())
            }
        }
    }
}
