// Stand-in for the wallpaper backend that data/api/ApiService calls (paths in ApiService's comment): categories, wallpaper
// lists by category and all, favourite and used calls that change its counts, and the TikTok result call. It serves the
// images and thumbnails of its wallpapers (plain PNGs) and a small placeholder video for the live ones and for TikTok.
package standin

import java.io.File
import java.util.concurrent.ConcurrentHashMap

class WallpaperBackend(port: Int = 0) : StandInServer(port) {
    private class Wallpaper(val id: String, val name: String, val category: String, val isFree: Boolean, val isLive: Boolean) {
        var favourites = 0
        var used = 0
    }

    // "All" is the app's tab over every wallpaper (it asks for it with an empty id: GET wallpapers). Patterns is long
    // enough that all wallpapers together pass the 50 that Home shows.
    private val categories = listOf("all" to "All", "nature" to "Nature", "abstract" to "Abstract", "space" to "Space",
        "patterns" to "Patterns")
    private val wallpapers = ConcurrentHashMap<String, Wallpaper>()
    private val video: File = File(System.getProperty("standin.video", "stubs/standin/placeholder.mp4"))

    init {
        var n = 0
        for ((category, title) in categories.drop(1)) for (i in 1..(if (category == "patterns") 44 else 4)) {
            n++
            wallpapers["w$n"] = Wallpaper("w$n", "$title $i", category, isFree = i % 4 != 3, isLive = i % 4 == 0)
        }
    }

    fun favouriteCount(id: String): Int = wallpapers[id]?.favourites ?: -1

    fun usedCount(id: String): Int = wallpapers[id]?.used ?: -1

    override fun handle(method: String, path: String, query: Map<String, String>, body: ByteArray): Response {
        val parts = path.split('/')
        return when {
            path == "categories" -> json(200, mapOf("data" to categories.map { (id, name) ->
                mapOf("id" to id, "name" to name, "type" to "default", "icon" to url + "images/$id.png")
            }))
            path == "wallpapers" -> list(wallpapers.values)
            parts.size == 3 && parts[1] == "category" -> list(wallpapers.values.filter { parts[2] == "all" || it.category == parts[2] })
            parts.size == 3 && method == "POST" -> count(wallpapers[parts[1]], parts[2])
            path == "tiktok" -> tiktok(query["id"].orEmpty())
            path.startsWith("images/") -> Response(200, "image/png", image(path.removePrefix("images/").substringBefore('.')))
            path.startsWith("videos/") && video.isFile -> Response(200, "video/mp4", video.readBytes())
            else -> notFound()
        }
    }

    private fun list(items: Collection<Wallpaper>): Response = json(200, mapOf("data" to items.sortedBy { it.id.drop(1).toInt() }.map {
        val image = url + "images/${it.id}.png"
        val clip = if (it.isLive) url + "videos/${it.id}.mp4" else ""
        mapOf("id" to it.id, "name" to it.name, "isLive" to it.isLive, "isFree" to it.isFree, "video" to clip,
            "preview" to image, "thumb" to url + "images/${it.id}-thumb.png", "imageThumb" to url + "images/${it.id}-thumb.png",
            "image" to image, "preview_video" to clip, "category" to it.category, "favouritCount" to it.favourites)
    }))

    private fun count(wallpaper: Wallpaper?, what: String): Response {
        wallpaper ?: return json(404, mapOf("errorCode" to "404", "message" to "no such wallpaper"))
        when (what) {
            "favourite" -> wallpaper.favourites++
            "used" -> wallpaper.used++
            else -> return notFound()
        }
        return json(200, mapOf("errorCode" to "0", "message" to "ok"))
    }

    /** A TikTok link gives the link of the video without watermark; anything else is refused. */
    private fun tiktok(link: String): Response {
        if (!link.contains("tiktok")) return json(400, mapOf("errorCode" to "400", "message" to "not a TikTok link"))
        val clip = url + "videos/tiktok-${link.hashCode().toUInt()}.mp4"
        return json(200, mapOf("errorCode" to "0", "message" to "ok",
            "data" to mapOf("video_link_nwm" to clip, "nowm" to clip, "wm" to clip, "audio" to "")))
    }

    /** Each wallpaper, thumbnail and category icon is a plain image in a colour of its own. */
    private fun image(name: String): ByteArray {
        val hue = (name.hashCode() and 0xffff) / 65535f
        return png(java.awt.Color.HSBtoRGB(hue, 0.5f, 0.85f), java.awt.Color.HSBtoRGB(hue, 0.5f, 0.45f))
    }
}
