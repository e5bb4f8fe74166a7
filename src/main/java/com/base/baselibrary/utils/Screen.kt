package com.base.baselibrary.utils

object Screen {
    /**
     * How BaseFragment sets up the window and system bars for a screen.
     */
    enum class TypeScreen {
        NONE,
        NORMAL_SCREEN,
        FULL_SCREEN,
        TRANSPARENT_STATUS_BAR,
        TRANSPARENT_STATUS_BAR_MEET,
        FLAG_FULLSCREEN_HIDENAVIGATION
    }
}
