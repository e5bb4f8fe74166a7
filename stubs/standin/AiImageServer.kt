// Stand-in for the AI image server that utils/api_image_ai/ApiImageAIService calls: POST genImage?prompt= queues a job and
// returns its id, GET getResult?id= moves the job through in-queue, in-process-NN and done over successive polls and then
// gives the URLs of images it draws from the prompt, GET recentImages lists what it made. It refuses a prompt that has
// a word of its blocklist ("rejected" with the reason), and an empty one.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class AiImageServer : StandInServer() {
    private class Job(val prompt: String) {
        var polls = 0
    }

    private val blocked = listOf("gore", "blood", "nsfw")
    private val steps = listOf("in-queue", "in-process-25", "in-process-75")
    private val imagesPerJob = 4
    private val ids = AtomicInteger()
    private val jobs = ConcurrentHashMap<String, Job>()
    private val images = ConcurrentHashMap<String, ByteArray>()
    private val recent = CopyOnWriteArrayList<String>()

    override fun handle(method: String, path: String, query: Map<String, String>, body: ByteArray): Response =
        when {
            path == "genImage" && method == "POST" -> generate(query["prompt"].orEmpty().trim())
            path == "getResult" -> result(jobs[query["id"]])
            path == "recentImages" -> json(200, mapOf("images" to recent.reversed()))
            path.startsWith("images/") -> images[path.removePrefix("images/")]?.let { Response(200, "image/png", it) } ?: notFound()
            else -> notFound()
        }

    private fun generate(prompt: String): Response {
        val word = prompt.lowercase().split(Regex("\\W+")).firstOrNull { it in blocked }
        if (prompt.isEmpty() || word != null) {
            val reason = if (word != null) "The prompt breaks the content rules: \"$word\"" else "The prompt is empty"
            return json(200, mapOf("id" to "", "status" to "rejected", "reason" to reason))
        }
        val id = "job${ids.incrementAndGet()}"
        jobs[id] = Job(prompt)
        return json(200, mapOf("id" to id, "status" to "in-queue", "reason" to ""))
    }

    private fun result(job: Job?): Response {
        job ?: return json(200, mapOf("status" to "", "reason" to "unknown id"))
        val step = job.polls++
        if (step < steps.size) return json(200, mapOf("status" to steps[step]))
        val id = jobs.entries.first { it.value === job }.key
        val urls = (0 until imagesPerJob).map { n ->
            val name = "$id-$n.png"
            if (images.putIfAbsent(name, drawn(job.prompt, n)) == null) recent.add(url + "images/" + name)
            url + "images/" + name
        }
        return json(200, mapOf("status" to "done", "images" to urls))
    }

    /** The colours come from the prompt's text: its hash picks the hue, the image's index turns it. */
    private fun drawn(prompt: String, n: Int): ByteArray {
        val hue = ((prompt.hashCode() and 0xffff) / 65535f + n / imagesPerJob.toFloat()) % 1f
        return png(java.awt.Color.HSBtoRGB(hue, 0.6f, 0.9f), java.awt.Color.HSBtoRGB((hue + 0.5f) % 1f, 0.6f, 0.5f))
    }
}
