/*
 * Stand-in for the app's backend REST API, which can't be had: a small HTTP server on 127.0.0.1
 * that holds JSON in memory and only stores and serves what it is given.
 *
 * - Each path (without its query, the leading "/api/" and surrounding slashes) is a collection.
 *   GET lists it in the paged shape the app reads ({"meta": {limit, next, offset, previous,
 *   total_count}, "objects": [...]}), honouring limit (default 20, 0 = all) and offset. A query
 *   parameter that names a field of a record filters on equality; records without that field and
 *   the other parameters (fields, order_by, search, options...) are not filtered.
 * - GET ".../{id}/" (and ".../{id}/latest_version/") returns the record of that id in ".../",
 *   POST stores what it is sent (a JSON array: each element) with an "id" and a "resource_uri" and
 *   returns it, PATCH/PUT on ".../{id}/" merges the body into the record, DELETE on ".../{id}/"
 *   removes it. On other paths PATCH/PUT/DELETE store and echo what they get.
 * - A path may hold a single document instead (a JSON object in the seed file, or put()): GET
 *   returns it as it is.
 * - fail(path, status, body) makes a path answer that HTTP error, to try the app's error paths.
 * - A file sent as {"file_name", "file_data"} is kept as its data: URL, the way the API serves files.
 * - Accounts: POST v1/basic_user/login/ {email, password} checks them against the people of
 *   v1/basic_user_person (each with "user": {"email"} and a "password") and answers the person
 *   with a new session token, which later requests send as Authorization. POST
 *   v1/basic_user/email_redefinition/ keeps what it is sent with a "token", as if e-mailed (read it
 *   with records()); POST v1/basic_user/change_email/ {token} gives the session's person that
 *   e-mail and answers the person.
 *
 * In tests: StubApiServer().start(), then url, seed(), put(), records(), fail(), stop().
 * Standalone: main(port, seed file) - see the README. The seed file is one JSON object mapping
 * each path to an array of records or to a single document.
 */
package stubs.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StubApiServer(private val port: Int = 0) {
    private val gson = GsonBuilder().serializeNulls().create()
    private val collections = mutableMapOf<String, MutableList<JsonObject>>()
    private val documents = mutableMapOf<String, JsonElement>()
    private val failures = mutableMapOf<String, Pair<Int, String>>()
    private val sessions = mutableMapOf<String, JsonObject>()
    private val server = MockWebServer()

    /** The base URL to give the app, ending in /api/ like the real one. */
    val url: String get() = "http://127.0.0.1:${server.port}/api/"

    fun start(): StubApiServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    fun stop() = server.shutdown()

    /** Adds records (JSON objects) to the collection at path, giving each an id and resource_uri. */
    @Synchronized
    fun seed(path: String, vararg records: String): List<JsonObject> =
        records.map { store(key(path), JsonParser.parseString(it).asJsonObject) }

    /** Makes path hold one document, answered as it is to GET. */
    @Synchronized
    fun put(path: String, document: String) {
        documents[key(path)] = JsonParser.parseString(document)
    }

    /** The records the collection at path holds now. */
    @Synchronized
    fun records(path: String): List<JsonObject> = collections[key(path)].orEmpty().map { it.deepCopy() }

    /** Every request to path is answered with this HTTP status and JSON body. */
    @Synchronized
    fun fail(path: String, status: Int, body: String) {
        failures[key(path)] = status to body
    }

    @Synchronized
    fun load(seedFile: File) {
        JsonParser.parseString(seedFile.readText()).asJsonObject.entrySet().forEach { (path, value) ->
            if (value.isJsonArray) value.asJsonArray.forEach { store(key(path), it.asJsonObject) }
            else documents[key(path)] = value
        }
    }

    private fun key(path: String) = path.substringBefore('?').trim('/').removePrefix("api/").trim('/')

    private fun resourceUri(key: String, id: Long) = "/api/$key/$id/"

    private fun store(key: String, record: JsonObject): JsonObject {
        val list = collections.getOrPut(key) { mutableListOf() }
        if (!record.has("id") || record.get("id").isJsonNull) {
            record.addProperty("id", (list.mapNotNull { idOf(it) }.maxOrNull() ?: 0) + 1)
        }
        if (!record.has("resource_uri")) record.addProperty("resource_uri", resourceUri(key, idOf(record) ?: 0))
        list.add(record)
        return record
    }

    private fun idOf(record: JsonObject): Long? =
        record.get("id")?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull()

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.path.orEmpty().substringBefore('?')
        // A record's latest version (e.g. a member profile's) is the record itself.
        val key = key(path).let { if (it.endsWith("/latest_version") && !documents.containsKey(it)) it.removeSuffix("/latest_version") else it }
        val query = parseQuery(request.path.orEmpty().substringAfter('?', ""))
        val body = request.body.readUtf8()
        failures[key]?.let { (status, errorBody) -> return respond(status, errorBody) }

        val parent = key.substringBeforeLast('/', "")
        val id = key.substringAfterLast('/').toLongOrNull()
        val item = if (id != null) collections[parent]?.firstOrNull { idOf(it) == id } else null
        val sent = if (body.isBlank()) JsonObject() else JsonParser.parseString(body)
        if (request.method == "POST" && sent.isJsonObject) account(key, sent.asJsonObject, request.getHeader("Authorization"))?.let { return it }

        return when (request.method) {
            "GET" -> when {
                documents.containsKey(key) -> respond(200, gson.toJson(documents[key]))
                id != null -> if (item != null) respond(200, gson.toJson(item)) else notFound()
                else -> respond(200, gson.toJson(page(path, key, query)))
            }

            "POST" -> respond(201, gson.toJson(storeAll(key, sent)))
            "DELETE" -> if (item != null) {
                collections[parent]!!.remove(item)
                respond(204, "")
            } else respond(200, gson.toJson(storeAll(key, sent)))

            else -> if (item != null) {
                sent.asJsonObject.entrySet().forEach { (name, value) -> item.add(name, fileUrl(value)) }
                respond(200, gson.toJson(item))
            } else if (id != null) notFound() else respond(200, gson.toJson(storeAll(key, sent)))
        }
    }

    private fun fileUrl(value: JsonElement): JsonElement =
        if (value.isJsonObject && value.asJsonObject.has("file_data")) value.asJsonObject.get("file_data") else value

    private fun account(key: String, sent: JsonObject, authorization: String?): MockResponse? = when (key) {
        "v1/basic_user/login" -> {
            val person = collections["v1/basic_user_person"].orEmpty().firstOrNull {
                it.getAsJsonObject("user")?.get("email") == sent.get("email") && it.get("password") == sent.get("password")
            }
            if (person == null) respond(401, """{"error": {"message": "E-mail ou senha incorretos."}}""")
            else {
                val token = UUID.randomUUID().toString()
                sessions[token] = person
                respond(200, gson.toJson(JsonObject().apply {
                    addProperty("session", token)
                    add("basic_user_person", person.deepCopy().apply { remove("password") })
                }))
            }
        }

        "v1/basic_user/email_redefinition" -> {
            store(key, sent.apply { addProperty("token", UUID.randomUUID().toString().take(6)) })
            respond(201, "{}")
        }

        "v1/basic_user/change_email" -> {
            val person = sessions[authorization]
            val redefinition = collections["v1/basic_user/email_redefinition"]?.firstOrNull { it.get("token") == sent.get("token") }
            if (person == null) respond(401, """{"error": {"message": "Sessão inválida."}}""")
            else if (redefinition == null) respond(400, """{"error": {"message": "Código inválido."}}""")
            else {
                collections.getValue("v1/basic_user/email_redefinition").remove(redefinition)
                (person.getAsJsonObject("user") ?: JsonObject().also { person.add("user", it) }).add("email", redefinition.get("email"))
                respond(200, gson.toJson(person.deepCopy().apply { remove("password") }))
            }
        }

        else -> null
    }

    private fun storeAll(key: String, sent: JsonElement): JsonElement =
        if (sent.isJsonArray) JsonArray().apply { sent.asJsonArray.forEach { add(store(key, it.asJsonObject)) } }
        else store(key, sent.asJsonObject)

    private fun page(path: String, key: String, query: Map<String, String>): JsonObject {
        val matching = collections[key].orEmpty().filter { record ->
            query.all { (name, value) -> !record.has(name) || matches(record.get(name), value) }
        }
        val limit = query["limit"]?.toIntOrNull() ?: 20
        val offset = query["offset"]?.toIntOrNull() ?: 0
        val objects = matching.drop(offset).let { if (limit > 0) it.take(limit) else it }
        val hasNext = limit > 0 && offset + limit < matching.size
        val meta = JsonObject().apply {
            addProperty("limit", limit)
            addProperty("next", if (hasNext) "$path?limit=$limit&offset=${offset + limit}" else null)
            addProperty("offset", offset)
            addProperty("previous", if (offset > 0) "$path?limit=$limit&offset=${maxOf(0, offset - limit)}" else null)
            addProperty("total_count", matching.size)
        }
        return JsonObject().apply {
            add("meta", meta)
            add("objects", JsonArray().apply { objects.forEach { add(it) } })
        }
    }

    private fun matches(field: JsonElement, value: String) =
        field.isJsonPrimitive && field.asString == value || field.isJsonNull && value == "null"

    private fun parseQuery(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun notFound() = respond(404, """{"error": {"message": "Not found"}}""")

    private fun respond(status: Int, body: String) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body)
}

/** Standalone: port (default 8000) and an optional seed file. */
fun main(args: Array<String>) {
    val server = StubApiServer(args.getOrNull(0)?.toInt() ?: 8000)
    args.getOrNull(1)?.let { server.load(File(it)) }
    server.start()
    println("Stub API at ${server.url} (-Dvelrerix.api.url=${server.url})")
}
