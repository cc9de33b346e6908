/*
 * A Coil mapper that rewrites an android.resource URI naming a resource by type and name into one
 * naming it by numeric id. It finds the id by looking the name up in the target package's
 * resources. It returns null for any URI that does not match, which leaves that URI to other
 * mappers.
 */
package app.image.fetch

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options

class AndroidResourceUriMapper : Mapper<Uri, Uri> {

    private fun isAndroidResourceUri(uri: Uri): Boolean =
        uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !uri.authority.isNullOrBlank() &&
            uri.pathSegments.size == 2

    override fun map(data: Uri, options: Options): Uri? {
        if (!isAndroidResourceUri(data)) return null

        val authority = data.authority.orEmpty()
        // Throws NameNotFoundException when the package isn't installed.
        val resources =
            options.context.packageManager
                .getResourcesForApplication(authority)

        val resourceType = data.pathSegments[0]
        val resourceName = data.pathSegments[1]

        val resourceId = resources.getIdentifier(resourceName, resourceType, authority)
        // getIdentifier returns 0 when nothing matches, so this throws IllegalStateException.
        check(resourceId != 0) { "Invalid android.resource URI: $data" }

        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resourceId")
    }
}
