/*
 * Stand-in for the app's REST server (the backend behind the Retrofit services in
 * com/ixvelor/sdk/corev2/data/remote/services), which cannot be had. A small JDK HTTP server that
 * does the work on data seeded from stubs/restserver/seed.json: accounts and tokens, profile,
 * calendar, convocations, ratings, questionnaires, trainings, player sessions, monitoring events,
 * exercises, contacts, news, tweets, media documents and user preferences.
 * It listens where the app's `api_url` setting points (http://127.0.0.1:18080/); its threads are
 * daemons, so it ends with the run that started it.
 */
package restserver

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One request: path parameters, query, parsed body and the account of its Bearer token. */
class Call(
    val exchange: HttpExchange,
    val path: Map<String, String>,
    val query: Map<String, String>,
    val text: String,
    private val account: com.google.gson.JsonObject?,
) {
    val user get() = account ?: fail(401, "no account")
    val body: JsonElement by lazy {
        if (text.isBlank()) fail(400, "empty body")
        runCatching { JsonParser.parseString(text) }.getOrElse { fail(400, "malformed JSON") }.let { datesToMillis(it) }
    }
    val bodyObject get() = body.takeIf { it.isJsonObject }?.asJsonObject ?: fail(400, "body must be an object")
    fun p(name: String) = path.getValue(name)
}

/** A JSON answer, or other content ([bytes] of [type]: pages, pictures, files), or a redirect ([location]). */
class Reply(
    val status: Int, val body: JsonElement? = null, val bytes: ByteArray? = null,
    val type: String = "application/json; charset=utf-8", val location: String? = null,
)

fun ok(body: Any?) = Reply(200, json(body))
val noContent = Reply(204)

class Route(val method: String, template: String, val auth: Boolean, val handle: (Call) -> Reply) {
    private val names = Regex("""\{(\w+)}""").findAll(template).map { it.groupValues[1] }.toList()
    private val regex = Regex(template.trimStart('/').replace(Regex("""\{\w+}"""), "([^/]+)"))
    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val m = regex.matchEntire(path) ?: return null
        return names.zip(m.groupValues.drop(1)).toMap()
    }
}

class RestServer private constructor(private val http: HttpServer, val store: Store) {
    private val routes = accountRoutes(store) + calendarRoutes(store) + exerciseRoutes(store) + mediaRoutes(store) + fileRoutes(store)

    val port get() = http.address.port

    fun stop() = http.stop(0)

    private fun serve(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.rawPath.trimStart('/')
            val hits = routes.mapNotNull { r -> r.match(ex.requestMethod, path)?.let { r to it } }
            val (route, params) = hits.firstOrNull() ?: fail(404, "no route ${ex.requestMethod} /$path")
            val account = bearer(ex)?.let { store.userOfToken(it) }
            if (route.auth && account == null) fail(401, "missing, bad or expired token")
            val raw = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            route.handle(Call(ex, params.mapValues { decode(it.value) }, query(ex.requestURI.rawQuery), raw, account))
        } catch (e: HttpError) {
            Reply(e.status, obj("status" to e.status, "message" to e.message))
        } catch (e: Exception) {
            Reply(500, obj("status" to 500, "message" to e.toString()))
        }
        val bytes = reply.bytes ?: reply.body?.toString()?.toByteArray() ?: ByteArray(0)
        if (bytes.isNotEmpty()) ex.responseHeaders.add("Content-Type", reply.type)
        reply.location?.let { ex.responseHeaders.add("Location", it) }
        val status = if (reply.status == 200 && bytes.isEmpty()) 204 else reply.status
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    private fun bearer(ex: HttpExchange) =
        ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    companion object {
        const val DEFAULT_PORT = 18080

        /** Parameters of a query string or of a form body. */
        fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val DEFAULT_SEED = File("stubs/restserver/seed.json")

        /** Starts a server on 127.0.0.1:[port] (0 picks a free port). Tokens live [tokenSeconds]. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = DEFAULT_PORT, seed: File = DEFAULT_SEED, tokenSeconds: Long = 3600): RestServer {
            val http = bind(port)
            val server = RestServer(http, Store.load(seed, tokenSeconds))
            http.createContext("/") { server.serve(it) }
            // Threads inherit the daemon flag of the thread that makes them: start the server's
            // dispatcher from a daemon thread, so it never keeps the run alive.
            Thread { http.start() }.apply { isDaemon = true; start(); join() }
            return server
        }

        /**
         * The app's address is one setting, so test JVMs running side by side (surefire forks) take
         * the port in turn: a busy port is tried again until the other run's server stops.
         */
        private fun bind(port: Int): HttpServer {
            val end = System.currentTimeMillis() + 180_000
            while (true) {
                try {
                    return HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
                } catch (busy: java.net.BindException) {
                    if (port == 0 || System.currentTimeMillis() > end) throw busy
                    Thread.sleep(100)
                }
            }
        }

        /** Runs the server until the process is stopped: `[port] [seed file]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.getOrNull(0)?.toInt() ?: DEFAULT_PORT, args.getOrNull(1)?.let(::File) ?: DEFAULT_SEED)
            println("REST stand-in listening on http://127.0.0.1:${server.port}/")
            Thread.currentThread().join()
        }
    }
}
