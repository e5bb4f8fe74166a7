// Stand-in servers: the base of the small HTTP servers on loopback that replace the app's backends in tests and in the
// README's start command (WallpaperBackend, AiImageServer). Each answers from its own small data set and the request.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** [port] 0 takes a free port; a given port lets a test bring a stopped server back at the same URL. */
abstract class StandInServer(port: Int = 0) {
    class Response(val code: Int, val type: String, val body: ByteArray)

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The base URL, ending in '/'. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): StandInServer {
        server.createContext("/") { ex -> reply(ex) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun reply(ex: HttpExchange) {
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val response = try {
            handle(ex.requestMethod, ex.requestURI.path.trim('/'), query, ex.requestBody.readBytes())
        } catch (e: Exception) {
            json(500, mapOf("errorCode" to 500, "message" to e.toString()))
        }
        ex.responseHeaders.add("Content-Type", response.type)
        ex.sendResponseHeaders(response.code, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        ex.responseBody.use { it.write(response.body) }
    }

    protected abstract fun handle(method: String, path: String, query: Map<String, String>, body: ByteArray): Response

    protected fun json(code: Int, value: Any): Response =
        Response(code, "application/json", com.google.gson.Gson().toJson(value).toByteArray())

    protected fun notFound(): Response = json(404, mapOf("errorCode" to 404, "message" to "not found"))

    /** A plain PNG of one colour with a band of a second one, so two images of different colours tell apart. */
    protected fun png(rgb: Int, band: Int, size: Int = 64): ByteArray {
        val image = java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (y in 0 until size) for (x in 0 until size) image.setRGB(x, y, if (y in size / 3 until 2 * size / 3) band else rgb)
        val out = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(image, "png", out)
        return out.toByteArray()
    }
}
