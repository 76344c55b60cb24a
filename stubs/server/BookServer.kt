// Stand-in for the app's book API, which can't be had here: a small HTTP server (test code) that
// computes every answer the app's Retrofit interfaces ask for from books.json. The tests, and so
// the start command, start it once per test JVM on the port of CommonConstants.BASE_URL.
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

    /** What the answers are computed from, read anew by each start(); tests may change it. */
    lateinit var data: JsonObject

    /** How many requests each path has had since start(). */
    val hits = ConcurrentHashMap<String, Int>()

    val user: JsonObject get() = data.getAsJsonObject("user")

    /** Loads books.json afresh and starts listening, unless already listening. */
    fun start() {
        data = Gson().fromJson(File("stubs/server/books.json").readText(), JsonObject::class.java)
        hits.clear()
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("localhost", URI(CommonConstants.BASE_URL).port), 0).apply {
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
            path == "store/index" -> JsonArray().apply {
                array("channels").forEach { channel -> add(copy(channel, "typeName", "dicTypeId", "color")) }
            }
            parts[0] == "store" && parts.size == 3 -> channel(parts[2])?.let { channelContent(it) }
            parts[0] == "store" && parts.size == 4 && parts[3] == "guess" -> channel(parts[2])?.let { guess(it) }
            path == "notice" -> data["notices"]
            path == "user/lastRead" -> JsonObject().apply {
                add("isVip", user["isVip"])
                val lastRead = user.getAsJsonObject("lastRead")
                add("lately", copy(book(lastRead["novelId"].asString)!!, "novelId", "novelName", "imgUrl").apply {
                    add("sectionNo", lastRead["sectionNo"])
                })
            }
            parts[0] == "book" && parts.size == 2 -> book(parts[1])?.let { book ->
                JsonObject().apply {
                    add("collBook", JsonObject().apply {
                        add("_id", book["novelId"])
                        add("title", book["novelName"])
                        add("author", book["author"])
                    })
                }
            }
            path == "user/account" -> copy(user, "vipType")
            path == "sign" && exchange.requestMethod == "POST" -> {
                user.addProperty("signedDay", LocalDate.now().toString())
                signState()
            }
            path == "sign/state" -> signState()
            else -> null
        }
        val body = (answer?.toString() ?: "{}").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun array(name: String, from: JsonObject = data): List<JsonObject> =
            from.getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

    private fun copy(source: JsonObject, vararg keys: String) = JsonObject().apply {
        keys.forEach { key -> source[key]?.let { add(key, it) } }
    }

    private fun channel(typeId: String) = array("channels").firstOrNull { it["dicTypeId"]?.asString == typeId }

    private fun book(novelId: String) = array("books").firstOrNull { it["novelId"].asString == novelId }

    private fun books(ids: List<String>) = JsonArray().apply { ids.forEach { id -> book(id)?.let { add(it) } } }

    private fun ids(from: JsonObject) = from.getAsJsonArray("books")?.map { it.asString } ?: emptyList()

    /** The channel's banners and its sections with their books; null for a channel with no sections. */
    private fun channelContent(channel: JsonObject): JsonElement {
        if (!channel.has("sections")) return JsonNull.INSTANCE
        return JsonObject().apply {
            add("sliders", channel["banners"] ?: JsonArray())
            add("list", JsonObject().apply {
                add("dicTypeList", JsonArray().apply {
                    array("sections", channel).forEach { section ->
                        add(copy(section, "nmae", "typeId").apply { add("novelList", books(ids(section))) })
                    }
                })
            })
        }
    }

    /** The channel's books that none of its sections lists. */
    private fun guess(channel: JsonObject) = JsonObject().apply {
        val listed = array("sections", channel).flatMap { ids(it) }.toSet()
        add("novelList", books(ids(channel).filter { it !in listed }))
    }

    private fun signState() = JsonObject().apply {
        addProperty("isSign", if (user["signedDay"].asString == LocalDate.now().toString()) 1 else 0)
    }
}
