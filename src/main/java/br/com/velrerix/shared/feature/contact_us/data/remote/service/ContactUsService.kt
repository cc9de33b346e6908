package br.com.velrerix.shared.feature.contact_us.data.remote.service

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject

/**
 * The contact-us endpoint, over the shared Ktor client (base URL and headers of HttpClientFactory).
 */
class ContactUsService(private val client: HttpClient) {
    suspend fun send(request: JsonObject): HttpResponse =
        client.post("v1/contact_support/") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
}
