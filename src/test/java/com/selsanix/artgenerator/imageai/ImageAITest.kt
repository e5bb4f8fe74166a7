package com.selsanix.artgenerator.imageai

import android.app.WallpaperManager
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.gson.JsonParser
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.image_ai.ImageAIFragment
import com.selsanix.artgenerator.ui.image_ai.generating.AiImageGeneratingFragment
import com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIFragment
import com.selsanix.artgenerator.ui.image_ai.result.ResultGenerateFragment
import com.selsanix.artgenerator.utils.ConstantKt
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.api_image_ai.AIRetrofitHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.net.URLEncoder

/** The AI image screens from the app's start against the AI stand-in (standin.AiImageServer). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height, so the lists below the prompt get room
class ImageAITest {
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        // Ends the screens so a generating screen's polling stops with its ViewModel.
        runCatching { controller?.pause()?.stop()?.destroy() }
        TestApp.servers()
    }

    /** Create: a free user's credit is used, the interstitial step runs and the generating screen opens with the prompt. */
    @Test
    fun freeUserCreateUsesCreditAndOpensGenerating() {
        val activity = openAiScreen(premium = false, credits = 1)
        assertTrue(TestApp.idleUntil { MaxSingleton.admobInterstitial != null })
        val shown = InterstitialAd.getShownCount()
        type(activity, "a lighthouse in a storm")
        aiScreen(activity).binding.searchCard.performClick()

        assertTrue(TestApp.idleUntil { TestApp.destination(activity) == "aiImageGeneratingFragment" })
        assertEquals(shown + 1, InterstitialAd.getShownCount())
        assertEquals(0, store { it.freeAiCountFlow.first() })
        assertEquals("a lighthouse in a storm", TestApp.nav(activity).currentBackStackEntry!!.arguments!!.getString("text_process"))
    }

    /** Create's rules: an empty prompt shows the code's message; no credit and no premium opens premium("ai_image"). */
    @Test
    fun createEmptyPromptAndNoCreditPaths() {
        val activity = openAiScreen(premium = false, credits = 0)
        type(activity, "   ")
        aiScreen(activity).binding.searchCard.performClick()
        TestApp.idle(500)
        assertEquals("Please Input Text", ShadowToast.getTextOfLatestToast())
        assertEquals("imageAIFragment", TestApp.destination(activity))

        TestApp.idle(500)
        type(activity, "a garden of glass")
        aiScreen(activity).binding.searchCard.performClick()
        assertTrue(TestApp.idleUntil { TestApp.destination(activity) == "premiumFragment" })
        assertEquals("ai_image", TestApp.nav(activity).currentBackStackEntry!!.arguments!!.getString("type"))
    }

    /** Generating: polls getResult, NN of in-process-NN feeds the progress bar, done -> result screen with ai_result and text_process. */
    @Test
    fun generatingPollsUntilDoneAndOpensResults() {
        val (activity, generating) = generating("red mountains under two moons")
        assertTrue(TestApp.idleUntil(60_000) { generating.binding.progressBar.progress == 75 })
        assertEquals("75%", generating.binding.percentView.text.toString())
        assertEquals("Processing...", generating.binding.statusView.text.toString())

        assertTrue(TestApp.idleUntil(60_000) { TestApp.destination(activity) == "resultGenerateFragment" })
        val args = TestApp.nav(activity).currentBackStackEntry!!.arguments!!
        assertEquals("red mountains under two moons", args.getString("text_process"))
        val urls = JsonParser.parseString(args.getString("ai_result")).asJsonObject["data"].asJsonArray.map { it.asString }
        assertEquals(4, urls.size)
        assertTrue(urls.all { it.startsWith(TestApp.ai.url + "images/") })
    }

    /** Generating: a prompt the server refuses shows "Rejected" and the server's reason. */
    @Test
    fun generatingRejectedPromptShowsReason() {
        val generating = generating("blood moon").second
        assertTrue(TestApp.idleUntil { generating.binding.statusView.text.toString() == "Rejected" })
        assertTrue(TestApp.idleUntil { ShadowToast.getTextOfLatestToast()?.contains("\"blood\"") == true })
    }

    /** Generating: an error (the server can't be reached) shows the code's toast and goes back to the AI screen. */
    @Test
    fun generatingErrorShowsToastAndGoesBack() {
        val activity = openAiScreen(premium = true, credits = 0)
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty(AIRetrofitHelper.BASE_URL_PROPERTY, "http://127.0.0.1:$closed/")
        type(activity, "a paper boat")
        // the refused request can end the generating screen within one idle step, so its arrival is recorded
        var generating = false
        TestApp.nav(activity).addOnDestinationChangedListener { _, destination, _ ->
            generating = generating || destination.id == R.id.aiImageGeneratingFragment
        }
        aiScreen(activity).binding.searchCard.performClick()
        assertTrue(TestApp.idleUntil { generating })
        assertTrue(TestApp.idleUntil(30_000) { TestApp.destination(activity) == "imageAIFragment" })
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.network_anomaly)))
    }

    /** Results: a grid of the images; a tap opens the preview; back runs the interstitial step and returns to the AI screen. */
    @Test
    fun resultsGridPreviewAndBackToAiScreen() {
        val (activity, result) = results("a city of kites")
        val grid = result.binding.rvResults
        assertTrue(TestApp.idleUntil { grid.adapter?.itemCount == 4 })
        grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.imageCard).performClick()
        TestApp.idle(500)
        val preview = dialog(result)
        assertTrue(preview.dialog!!.isShowing)
        assertEquals(item(grid, 2), preview.arguments!!.getString(PreviewImageAIFragment.ARG_IMAGE_PATH))
        preview.dismiss()
        TestApp.idle(500)

        MaxSingleton.lastAdShownTime = 0 // the create step's ad opened a capping window; this checks back's own step
        val shown = InterstitialAd.getShownCount() + MaxInterstitialAd.getShownCount()
        result.binding.ivSend.performClick()
        assertTrue(TestApp.idleUntil { TestApp.current(activity) is ImageAIFragment })
        assertEquals(shown + 1, InterstitialAd.getShownCount() + MaxInterstitialAd.getShownCount())
    }

    /** Results: regenerate without premium opens the premium screen with type "ai_image". */
    @Test
    fun resultsRegenerateNeedsPremium() {
        val (activity, result) = results("a choir of whales")
        assertEquals("a choir of whales", result.binding.etPrompt.text.toString())
        result.binding.cardInput.performClick()
        assertTrue(TestApp.idleUntil { TestApp.destination(activity) == "premiumFragment" })
        assertEquals("ai_image", TestApp.nav(activity).currentBackStackEntry!!.arguments!!.getString("type"))
    }

    /**
     * Recent images: the AI screen lists the server's recent images; a tap opens the preview dialog, which saves into the
     * gallery (MediaStore on Q+), shares and sets as wallpaper.
     */
    @Test
    fun recentImagePreviewSavesSharesAndSetsWallpaper() {
        val made = make("an orchard of copper trees")
        val activity = openAiScreen(premium = false, credits = 1)
        val app = app()
        shadowOf(app).grantPermissions(*ConstantKt.readPermissions)
        val list = aiScreen(activity).binding.recentList
        assertTrue(TestApp.idleUntil { list.adapter?.itemCount ?: 0 >= made.size })
        assertTrue(made.all { url -> (0 until list.adapter!!.itemCount).any { item(list, it) == url } })
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageCard).performClick()
        TestApp.idle(500)
        val preview = dialog(aiScreen(activity))
        val url = item(list, 0)
        assertTrue(preview.dialog!!.isShowing)
        assertEquals(url, preview.arguments!!.getString(PreviewImageAIFragment.ARG_IMAGE_PATH))
        val saved = File(app.getExternalFilesDir(null), "Firefly/IMAGE/" + url.substringAfterLast('/'))

        // the device knows png, as any does
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        preview.binding.root.findViewById<View>(R.id.saveCard).performClick()
        val inserts = shadowOf(app.contentResolver).insertStatements
        assertTrue(TestApp.idleUntil { inserts.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI } })
        assertTrue(saved.length() > 0)
        assertEquals(saved.path, inserts.last().contentValues.getAsString(MediaStore.Images.Media.DATA))
        assertEquals("image/png", inserts.last().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        preview.binding.root.findViewById<View>(R.id.shareCard).performClick()
        assertTrue(TestApp.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("image/*", send.type)
        val shared = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.single()
        assertEquals("com.selsanix.artgenerator.provider", shared.authority)
        assertTrue(shared.path!!.endsWith("/SHARE/" + url.substringAfterLast('/')))

        preview.binding.root.findViewById<View>(R.id.setWallpaperCard).performClick()
        TestApp.idle(200)
        assertEquals(View.VISIBLE, preview.binding.root.findViewById<View>(R.id.setWallpaperLayout).visibility)
        preview.binding.root.findViewById<View>(R.id.setHomeText).performClick()
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        assertTrue(TestApp.idleUntil(20_000) { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null })
        assertTrue(TestApp.idleUntil { preview.binding.root.findViewById<View>(R.id.setWallpaperLayout).visibility == View.GONE })
    }

    // --- the way in: the app's start, the splash, Home's AI creator tab ---

    private fun openAiScreen(premium: Boolean, credits: Int, firstGenDone: Boolean = false): MainActivity {
        TestApp.laterStart(premium) {
            it[DataStoreHelper.freeAiCountKey] = credits
            it[DataStoreHelper.checkFirstGenKey] = firstGenDone
        }
        controller = TestApp.launch()
        val activity = controller!!.get()
        // the splash goes on to Home (a free user through the premium screen, which moves on by itself)
        assertTrue(TestApp.idleUntil(30_000) { TestApp.destination(activity) == "homeFragment" })
        TestApp.idle(300)
        TestApp.current(activity).requireView().findViewById<View>(R.id.tabAiCreator).performClick()
        assertTrue(TestApp.idleUntil { TestApp.destination(activity) == "imageAIFragment" })
        TestApp.idle(300)
        return activity
    }

    /** A premium user creates [prompt]: the generating screen. */
    private fun generating(prompt: String): Pair<MainActivity, AiImageGeneratingFragment> {
        val activity = openAiScreen(premium = true, credits = 0)
        type(activity, prompt)
        aiScreen(activity).binding.searchCard.performClick()
        assertTrue(TestApp.idleUntil { TestApp.current(activity) is AiImageGeneratingFragment })
        return activity to TestApp.current(activity) as AiImageGeneratingFragment
    }

    /** A free user who has had results before generates [prompt] and waits for the result screen. */
    private fun results(prompt: String): Pair<MainActivity, ResultGenerateFragment> {
        val activity = openAiScreen(premium = false, credits = 1, firstGenDone = true)
        type(activity, prompt)
        aiScreen(activity).binding.searchCard.performClick()
        assertTrue(TestApp.idleUntil(90_000) { TestApp.current(activity) is ResultGenerateFragment })
        return activity to TestApp.current(activity) as ResultGenerateFragment
    }

    private fun aiScreen(activity: MainActivity) = TestApp.current(activity) as ImageAIFragment

    private fun type(activity: MainActivity, text: String) = aiScreen(activity).binding.searchInput.setText(text)

    private fun dialog(host: androidx.fragment.app.Fragment) =
        host.childFragmentManager.findFragmentByTag("PreviewImageAIFragment") as PreviewImageAIFragment

    private fun item(list: RecyclerView, position: Int): String {
        list.adapter!!.let { it as com.base.baselibrary.adapter.BaseAdapter<*> }.items!![position].let {
            return if (it is com.selsanix.artgenerator.data.api.image_ai.ImageAIData) it.url else it as String
        }
    }

    private fun app() = RuntimeEnvironment.getApplication() as BaseApplication

    private fun <T> store(read: suspend (DataStoreHelper) -> T): T = runBlocking { read(DataStoreHelper(app())) }

    /** Has the stand-in make a job's images through its own HTTP API (as another user of the server would). */
    private fun make(prompt: String): List<String> {
        val http = OkHttpClient()
        fun call(path: String, post: Boolean) = http.newCall(Request.Builder().url(TestApp.ai.url + path)
            .apply { if (post) post(ByteArray(0).toRequestBody()) }.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val id = call("genImage?prompt=" + URLEncoder.encode(prompt, "UTF-8"), true)["id"].asString
        repeat(10) {
            val result = call("getResult?id=$id", false)
            if (result["status"].asString == "done") return result["images"].asJsonArray.map { it.asString }
        }
        error("job $id never done")
    }
}
