package br.com.velrerix.shared.core.network.extensions

import br.com.velrerix.shared.core.network.headers.platform.HeadersValue
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.client.request.accept
import org.koin.core.context.GlobalContext

/**
 * A response outside 2xx throws, so callers see a failed request as an exception.
 */
fun HttpClientConfig<*>.applyClientDefaults() {
    expectSuccess = true
}

/**
 * The headers of HeadersValue, taken anew from Koin for each request.
 */
fun DefaultRequest.DefaultRequestBuilder.applyRequestDefaults() {
    val values = GlobalContext.get().get<HeadersValue>()
    headers.append(HttpHeaders.Authorization, values.authorization)
    headers.append(HttpHeaders.AcceptLanguage, values.language)
    headers.append("X-Platform", values.platform)
    headers.append("X-App-Id", values.appId)
    headers.append("X-App-Version", values.version)
    headers.append("X-Tertiary-Group-Id", values.welleLixId)
}

fun DefaultRequest.DefaultRequestBuilder.applyRequestExtras() {
    accept(ContentType.Application.Json)
}
