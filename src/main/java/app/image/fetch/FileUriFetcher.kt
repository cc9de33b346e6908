package app.image.fetch

import android.content.ContentResolver
import android.net.Uri
import coil.request.i_2
import java.io.File

class FileUriFetcher : Fetcher<Uri, File> {

    fun isApplicable(data: Uri): Boolean {
        // Only absolute paths with no scheme or the file scheme pass.
        return !coil.util.i_2.p(data) &&
            (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
            data.path.orEmpty().startsWith('/') &&
            coil.util.i_2.h(data) != null
    }

    override fun map(data: Uri, options: i_2): File? {
        // A URI that doesn't match yields null rather than an error.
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
