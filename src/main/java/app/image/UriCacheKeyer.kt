package app.image

import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriCacheKeyer : Keyer<Uri> {
    // Resource URIs get a configuration-dependent suffix so each configuration is cached separately.
    override fun key(data: Uri, options: Options): String {
        // Any other scheme keys on the URI string alone, so one entry serves every configuration.
        return if (data.scheme == "android.resource") {
            data.toString() + "-" + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            data.toString()
        }
    }
}
