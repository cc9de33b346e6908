package br.com.velrerix.shared.core.network.plugins

import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.encodedPath

/**
 * Ends every request path with a slash, as the API's paths are written.
 */
val HttpUrlNormalizerPlugin = createClientPlugin("HttpUrlNormalizerPlugin") {
    onRequest { request, _ ->
        if (!request.url.encodedPath.endsWith("/")) request.url.encodedPath += "/"
    }
}
