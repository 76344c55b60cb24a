// Stand-in for the app's book API, which can't be had here: an HTTP server, started by the tests
// on CommonConstants.BASE_URL's port, that computes each answer from books.json.
package bookserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.welrenor.duomiread.constants.CommonConstants
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

object BookServer {
    private var server: HttpServer? = null
    lateinit var data: JsonObject
    /** Requests per path since start(). */
    val hits = ConcurrentHashMap<String, Int>()
    val user: JsonObject get() = data.getAsJsonObject("user")

    /** Reads books.json afresh and listens, unless it already does. */
    fun start() {
        data = Gson().fromJson(File("stubs/server/books.json").readText(), JsonObject::class.java)
        hits.clear()
        if (server == null) server = HttpServer.create(InetSocketAddress("localhost", URI(CommonConstants.BASE_URL).port), 0).apply {
            createContext("/") { respond(it) }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun respond(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        hits.merge(path, 1, Int::plus)
        val parts = path.split('/')
        val answer: JsonElement? = when {
            path == "store/index" -> JsonArray().apply { list("channels").forEach { add(copy(it, "typeName", "dicTypeId", "color")) } }
            parts[0] == "store" && parts.size == 3 -> channel(parts[2])?.let { channelContent(it) }
            parts[0] == "store" && parts.getOrNull(3) == "guess" -> channel(parts[2])?.takeIf { it.has("sections") }?.let { guess(it) }
            path == "notice" -> data["notices"]
            path == "user/lastRead" -> copy(user, "isVip").apply {
                val lastRead = user.getAsJsonObject("lastRead")
                add("lately", copy(book(lastRead["novelId"].asString)!!, "novelId", "novelName", "imgUrl").apply { add("sectionNo", lastRead["sectionNo"]) })
            }
            parts[0] == "book" && parts.size == 2 -> book(parts[1])?.let { JsonObject().apply { add("collBook", it) } }
            path == "user/account" -> copy(user, "vipType")
            path == "sign" && exchange.requestMethod == "POST" -> user.addProperty("signedDay", LocalDate.now().toString()).let { signState() }
            path == "sign/state" -> signState()
            else -> null
        }
        val body = (answer ?: JsonObject()).toString().toByteArray()
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun list(name: String, from: JsonObject = data) = from.getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

    private fun copy(source: JsonObject, vararg keys: String) = JsonObject().apply { keys.forEach { key -> source[key]?.let { add(key, it) } } }

    private fun channel(typeId: String) = list("channels").firstOrNull { it["dicTypeId"]?.asString == typeId }

    private fun book(novelId: String) = list("books").firstOrNull { it["novelId"].asString == novelId }

    private fun bookIds(from: JsonObject) = from.getAsJsonArray("books")?.map { it.asString } ?: emptyList()

    private fun books(ids: List<String>) = JsonArray().apply { ids.forEach { add(book(it)) } }

    /** Banners and sections with their books; null for a channel without sections. */
    private fun channelContent(channel: JsonObject): JsonElement = if (!channel.has("sections")) JsonNull.INSTANCE else JsonObject().apply {
        add("sliders", channel["banners"] ?: JsonArray())
        add("list", JsonObject().apply {
            add("dicTypeList", JsonArray().apply {
                list("sections", channel).forEach { add(copy(it, "nmae", "typeId").apply { add("novelList", books(bookIds(it))) }) }
            })
        })
    }

    /** The channel's books that none of its sections lists. */
    private fun guess(channel: JsonObject) = JsonObject().apply {
        val listed = list("sections", channel).flatMap { bookIds(it) }
        add("novelList", books(bookIds(channel) - listed.toSet()))
    }

    private fun signState() = JsonObject().apply { addProperty("isSign", if (user["signedDay"].asString == LocalDate.now().toString()) 1 else 0) }
}
