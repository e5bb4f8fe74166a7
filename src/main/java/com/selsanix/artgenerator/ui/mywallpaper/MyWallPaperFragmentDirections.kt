package com.selsanix.artgenerator.ui.mywallpaper

import androidx.navigation.NavDirections

/**
 * The private constructor leaves only the companion factory for building directions.
 */
class MyWallPaperFragmentDirections private constructor() {
    companion object {
        fun actionMyWallPaperFragmentToPreviewListFragment(extraType: Int = 0, extraPosition: Int = 0): NavDirections =
            `MyWallPaperFragmentDirections$ActionMyWallPaperFragmentToPreviewListFragment`(extraType, extraPosition)
    }
}
