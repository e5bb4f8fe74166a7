package com.selsanix.artgenerator.wallpaper

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.data.api.response.CategoryWallpaperResponse
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.data.api.response.ListWallpaperResponse
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.wallpaper.WallPaperFragment
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperFragment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.URL

/** Steps the wallpaper tests share: taps and waits, the stand-in's own lists, the network. */
object WallpaperSteps {
    private val app: BaseApplication get() = BaseApplication.getInstance()

    /** Taps a button of the shown screen and waits until the destination changes. */
    fun tap(activity: MainActivity, id: Int): String {
        val from = TestApp.destination(activity)
        TestApp.current(activity).requireView().findViewById<View>(id).performClick()
        TestApp.idleUntil { TestApp.destination(activity) != from }
        TestApp.idle(300)
        return TestApp.destination(activity)
    }

    /** Waits until [destination] is shown. */
    fun arrive(activity: MainActivity, destination: String) {
        assertTrue(TestApp.idleUntil { TestApp.destination(activity) == destination })
        TestApp.idle(300)
    }

    /** From Home to Artworks (WallPaperFragment), once its categories and the first tab's list are in. */
    fun toArtworks(activity: MainActivity): WallPaperFragment {
        tap(activity, R.id.tabArtworks)
        val screen = TestApp.current(activity) as WallPaperFragment
        assertTrue(TestApp.idleUntil { screen.viewModel.fragments.isNotEmpty() && page(screen, 0).viewModel.wallpapers.isNotEmpty() })
        return screen
    }

    fun page(screen: WallPaperFragment, index: Int) = screen.viewModel.fragments[index] as ListWallPaperFragment

    /** Taps the category tab [index] and waits until its list has [size] items. */
    fun openTab(screen: WallPaperFragment, index: Int, size: Int = 1): ListWallPaperFragment {
        row(screen.binding.rvWallpapers, index).findViewById<View>(R.id.cardView).performClick()
        TestApp.idleUntil { screen.binding.pagerTabs.currentItem == index && page(screen, index).viewModel.wallpapers.size >= size }
        return page(screen, index)
    }

    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        TestApp.idle(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The stand-in's own answer for [path]. */
    fun wallpapers(path: String, url: String = TestApp.backend.url): List<ItemWallpaper> =
        Gson().fromJson(URL(url + path).readText(), ListWallpaperResponse::class.java).data!!

    fun categoryNames(): List<String> =
        Gson().fromJson(URL(TestApp.backend.url + "categories").readText(), CategoryWallpaperResponse::class.java)
            .getWallpaperData()!!.map { it.name }

    /** Switches the device's network off or on and tells the app, as the system's broadcast does. */
    @Suppress("DEPRECATION")
    fun network(on: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(if (!on) null else ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestApp.idle(200)
    }
}
