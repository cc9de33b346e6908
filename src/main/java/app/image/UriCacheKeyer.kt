package app.image

import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

class UriCacheKeyer : Keyer<Uri> {
    // Resource URIs get a configuration-dependent suffix so each configuration is cached separately.
    override fun buildUriKey(uri: Uri, options: Options): String {
        // Any other scheme keys on the URI string alone, so one entry serves every configuration.
        return if (uri.scheme == "android.resource") {
            uri.toString() + "-" + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            uri.toString()
        }
    }
}
