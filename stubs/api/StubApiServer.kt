/*
 * Stand-in for the app's backend REST API, which can't be had: a small HTTP server on 127.0.0.1
 * that holds JSON in memory and only stores and serves what it is given.
 *
 * - Each path (without its query, the leading "/api/" and surrounding slashes) is a collection.
 *   GET lists it in the paged shape the app reads ({"meta": {limit, next, offset, previous,
 *   total_count}, "objects": [...]}), honouring limit (default 20, 0 = all) and offset. A query
 *   parameter that names a field of a record filters on equality; records without that field,
 *   empty parameters and the other parameters (fields, order_by, search, options...) are not
 *   filtered.
 * - GET ".../{id}/" (and ".../{id}/latest_version/") returns the record of that id in ".../",
 *   POST stores what it is sent (a JSON
 *   array: each element) with an "id" and a "resource_uri" and returns it (an array as
 *   {"objects": [...]}; or the path's document, where put() gave it one: the server's answer to an
 *   action), PATCH/PUT on ".../{id}/" merges the body into the record, DELETE on ".../{id}/"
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
 * - expand(path, field) answers that field of the path's records, where it holds the resource_uri
 *   of a stored record, as that record (a related resource sent in full).
 * - requests() lists the requests it got, as "METHOD /api/path?query".
 * - Small groups: the groups are the records of v1/small_group. v2/small_group/get_unapplied/
 *   pages those the session's person has no membership of; v1/small_group_membership/ pages and
 *   takes that person's memberships ({basic_user, small_group} resource URIs), each answered with
 *   its group in place of the URI; a new one is approved at once where the group has
 *   "auto_approve": true, else it waits (approved false).
 * - Notifications: PATCH v1/velrerix_user_notification/{id}/ merges what it is sent and POST
 *   .../read_all/ sets was_read on all of them; both answer 204 with no body, as the app expects.
 * - Live reactions: a POST to v1/transmission/{id}/reactions/ ({"reactions": [{reaction, count}]})
 *   adds each count to that reaction's total for the transmission and answers the totals, paged
 *   as GET pages them.
 *
 * In tests: StubApiServer().start(), then url, seed(), put(), records(), fail(), expand(), file(), requests(), requests(path), stop().
 * - file(path, contentType, bytes) makes a path answer GET with those bytes (a media file, say);
 *   requests(path) lists what a path received, headers, query and body included.
 *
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
import okio.Buffer

class StubApiServer(private val port: Int = 0) {
    private val gson = GsonBuilder().serializeNulls().create()
    private val collections = mutableMapOf<String, MutableList<JsonObject>>()
    private val documents = mutableMapOf<String, JsonElement>()
    private val failures = mutableMapOf<String, Pair<Int, String>>()
    private val sessions = mutableMapOf<String, JsonObject>()
    private val expansions = mutableMapOf<String, MutableSet<String>>()
    private val log = mutableListOf<String>()
    private val files = mutableMapOf<String, Pair<String, ByteArray>>()
    private val received = mutableListOf<RecordedRequest>()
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

    /** The field of the records at path is answered as the record whose resource_uri it holds. */
    @Synchronized
    fun expand(path: String, field: String) {
        expansions.getOrPut(key(path)) { mutableSetOf() } += field
    }

    /** The requests the server got, oldest first, as "METHOD /api/path?query". */
    @Synchronized
    fun requests(): List<String> = log.toList()
    /** Makes path answer GET with these bytes, of this content type. */
    @Synchronized
    fun file(path: String, contentType: String, bytes: ByteArray) {
        files[key(path)] = contentType to bytes
    }

    /** The requests that path received, oldest first. */
    @Synchronized
    fun requests(path: String): List<RecordedRequest> = received.filter { key(it.path.orEmpty()) == key(path) }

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
        val body = request.body.clone().readUtf8()
        log += "${request.method} ${request.path}"
        received.add(request)
        files[key]?.let { (type, bytes) ->
            return MockResponse().setResponseCode(200).setHeader("Content-Type", type).setBody(Buffer().write(bytes))
        }
        failures[key]?.let { (status, errorBody) -> return respond(status, errorBody) }

        val parent = key.substringBeforeLast('/', "")
        val id = key.substringAfterLast('/').toLongOrNull()
        val item = if (id != null) collections[parent]?.firstOrNull { idOf(it) == id } else null
        val sent = if (body.isBlank()) JsonObject() else JsonParser.parseString(body)
        if (request.method == "POST" && sent.isJsonObject) account(key, sent.asJsonObject, request.getHeader("Authorization"))?.let { return it }
        smallGroups(request.method, path, key, query, sent, sessions[request.getHeader("Authorization")])?.let { return it }
        if (request.method == "POST" && key.matches(Regex("v1/transmission/\\d+/reactions"))) return reactions(path, key, query, sent)
        notifications(request.method, key, parent, item, sent)?.let { return it }

        return when (request.method) {
            "GET" -> when {
                documents.containsKey(key) -> respond(200, gson.toJson(documents[key]))
                id != null -> if (item != null) respond(200, gson.toJson(expanded(parent, item))) else notFound()
                else -> respond(200, gson.toJson(page(path, key, query)))
            }

            "POST" -> respond(201, gson.toJson(storeAll(key, sent).let {
                documents[key] ?: if (it.isJsonObject) expanded(key, it.asJsonObject) else JsonObject().apply { add("objects", it) }
            }))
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

    /** Reading one notification (PATCH) or all of them marks them read and answers no content. */
    private fun notifications(method: String?, key: String, parent: String, item: JsonObject?, sent: JsonElement): MockResponse? = when {
        key == "v1/velrerix_user_notification/read_all" && method == "POST" -> {
            collections["v1/velrerix_user_notification"]?.forEach { it.addProperty("was_read", true) }
            respond(204, "")
        }

        parent == "v1/velrerix_user_notification" && item != null && method == "PATCH" -> {
            sent.asJsonObject.entrySet().forEach { (name, value) -> item.add(name, value) }
            respond(204, "")
        }

        else -> null
    }

    /**
     * The groups are the records of v1/small_group; a membership belongs to the session's person
     * (basic_user), names its group by resource_uri and is answered with that group in place.
     */
    private fun smallGroups(method: String?, path: String, key: String, query: Map<String, String>, sent: JsonElement, person: JsonObject?): MockResponse? {
        val groups = collections["v1/small_group"].orEmpty()
        val memberships = collections["v1/small_group_membership"].orEmpty()
            .filter { person != null && it.get("basic_user") == person.get("resource_uri") }
        fun withGroup(membership: JsonObject) = membership.deepCopy().apply {
            groups.firstOrNull { it.get("resource_uri") == get("small_group") }?.let { add("small_group", it) }
        }
        return when {
            // The groups the person has no membership of.
            key == "v2/small_group/get_unapplied" -> respond(200, gson.toJson(page(path, key, query,
                groups.filter { group -> memberships.none { it.get("small_group") == group.get("resource_uri") } })))

            key != "v1/small_group_membership" -> null
            method == "GET" -> respond(200, gson.toJson(page(path, key, query, memberships.map(::withGroup))))
            // A join is approved at once where the group has auto_approve, else it waits for approval.
            method == "POST" -> respond(201, gson.toJson(withGroup(store(key, sent.asJsonObject.apply {
                val group = groups.firstOrNull { it.get("resource_uri") == get("small_group") }
                addProperty("approved", group?.get("auto_approve")?.asBoolean == true)
            }))))

            else -> null
        }
    }

    /** Adds the sent counts to the transmission's totals, one record per reaction. */
    private fun reactions(path: String, key: String, query: Map<String, String>, sent: JsonElement): MockResponse {
        sent.asJsonObject.getAsJsonArray("reactions").map { it.asJsonObject }.forEach { reaction ->
            val total = collections[key]?.firstOrNull { it.get("reaction") == reaction.get("reaction") }
            if (total == null) store(key, reaction.deepCopy())
            else total.addProperty("count", total.get("count").asLong + reaction.get("count").asLong)
        }
        return respond(200, gson.toJson(page(path, key, query)))
    }

    private fun storeAll(key: String, sent: JsonElement): JsonElement =
        if (sent.isJsonArray) JsonArray().apply { sent.asJsonArray.forEach { add(store(key, it.asJsonObject)) } }
        else store(key, sent.asJsonObject)

    private fun page(path: String, key: String, query: Map<String, String>, records: List<JsonObject> = collections[key].orEmpty()): JsonObject {
        val matching = records.filter { record ->
            query.all { (name, value) -> value.isEmpty() || !record.has(name) || matches(record.get(name), value) }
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
            add("objects", JsonArray().apply { objects.forEach { add(expanded(key, it)) } })
        }
    }

    private fun expanded(key: String, record: JsonObject): JsonObject {
        val fields = expansions[key] ?: return record
        return record.deepCopy().apply {
            fields.forEach { field ->
                val uri = get(field)?.takeIf { it.isJsonPrimitive }?.asString
                collections.values.flatten().firstOrNull { it.get("resource_uri")?.asString == uri }?.let { add(field, it) }
            }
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
