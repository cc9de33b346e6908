/*
 * Builds one Ktor HttpClient at construction, and every request defaults to baseUrl. The init
 * block runs configureClient, which installs lenient JSON negotiation, timeouts, URL normalizing,
 * default request settings, retries on server errors and header-level logging, then applies shared
 * client defaults. Each private extension function configures one plugin, and baseUrl is the only
 * state they share.
 */
package app.network

import br.com.velrerix.shared.core.network.extensions.applyClientDefaults
import br.com.velrerix.shared.core.network.extensions.applyRequestDefaults
import br.com.velrerix.shared.core.network.extensions.applyRequestExtras
import br.com.velrerix.shared.core.network.plugins.HttpUrlNormalizerPlugin
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import logging.AppLog
import logging.DebugLogWriter

class HttpClientFactory(val baseUrl: String) {
    /**
     * Assigned once in init and reused after that, so each factory instance owns exactly one
     * client.
     */
    val factoryClient: HttpClient

    init {
        factoryClient =
            HttpClient {
                configureClient()
            }
    }

    private fun HttpClientConfig<*>.configureClient() {
        install(ContentNegotiation) { installJson() }
        // Called once per factory construction, outside any Ktor plugin.
        AppLog.install(DebugLogWriter())
        install(HttpTimeout) { configureTimeout() }
        install(HttpUrlNormalizerPlugin)
        defaultRequest { configureDefaultRequest() }
        install(HttpRequestRetry) { configureRetry() }
        install(Logging) { configureLogging() }
        applyClientDefaults()
    }

    private fun ContentNegotiation.Config.installJson() {
        json(Json { configureJson() })
    }

    private fun JsonBuilder.configureJson() {
        // Lenient parsing and ignored unknown keys let responses with extra or loosely quoted
        // fields decode instead of throwing.
        isLenient = true
        ignoreUnknownKeys = true
        prettyPrint = true
    }

    private fun HttpTimeout.HttpTimeoutCapabilityConfiguration.configureTimeout() {
        // 60_000 ms, or 60 seconds, applies to both connecting and socket inactivity; no request
        // timeout is set here.
        val timeout = 60_000L
        connectTimeoutMillis = timeout
        socketTimeoutMillis = timeout
    }

    private fun DefaultRequest.DefaultRequestBuilder.configureDefaultRequest() {
        applyRequestDefaults()
        applyRequestExtras()
        url(baseUrl)
    }

    private fun HttpRequestRetry.Configuration.configureRetry() {
        // With 3 retries, a request that keeps failing with a 5xx status is sent at most 4 times.
        maxRetries = 3
        // Only server failures (5xx) are retried; a client error comes back at once.
        retryIf { _, response ->
            response.status.value >= 500
        }
    }

    private fun Logging.Config.configureLogging() {
        // HEADERS logs each request's and response's line and headers through NetworkLogger, with
        // the Authorization value hidden; bodies, which may carry payment data, are not logged.
        level = LogLevel.HEADERS
        logger = NetworkLogger()
        sanitizeHeader { header -> header == HttpHeaders.Authorization }
    }
}
