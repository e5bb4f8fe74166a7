package com.base.baselibrary.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.base.baselibrary.utils.SDKUtils
import com.base.baselibrary.utils.Screen
import com.base.baselibrary.utils.Screen.TypeScreen
import com.selsanix.artgenerator.BR
import com.selsanix.artgenerator.ui.home.HomeFragment

/**
 * Base fragment that inflates getLayoutId with data binding and sets itself as the layout's click
 * listener. On every resume it applies the window and system bar setup for getScreenType.
 */
abstract class BaseFragment<BD: ViewDataBinding,A: AppCompatActivity>: Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: BD








    /**
     * Retrieves the root activity associated with this fragment.
     * This lazy-initialized property casts the current activity to the specified type [A] and returns it.
     */
    val rootActivity: A by lazy {
        // Must first be read while the fragment is attached. After that the cast value is cached
        // for the fragment's lifetime.
        activity as A
    }

    /**
     * Inflates the layout for the fragment and initializes the [binding] property for data binding.
     *
     * This method overrides [Fragment.onCreateView] to provide the custom view for this fragment. It performs the following steps:
     * 1. Inflates the layout associated with the fragment using [DataBindingUtil.inflate] and assigns it to [binding].
     * 2. Sets the lifecycle owner for the data binding to the [viewLifecycleOwner].
     * 3. Binds this fragment as the click listener variable of the layout.
     * 4. Initializes custom views within the fragment using [initViews].
     * 5. Returns the root view of the data binding object.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<BD>(inflater, getLayoutId(), container, false)
            .also { bd ->
                bd?.lifecycleOwner = viewLifecycleOwner
                // click listener
                bd?.setVariable(BR.viewListener, this)
            }
        // initViews runs before onViewCreated. binding is already set, but the view is not yet
        // returned to the container.
        initViews()
        return binding.root
    }

    /**
     * Called when the fragment's view hierarchy is being removed.
     * This method resets the status bar appearance for transparent status bars,
     * and calls the superclass implementation.
     */
    override fun onDestroyView() {
        // Only TRANSPARENT_STATUS_BAR undoes its window flags on leaving. Other types leave the
        // window as they set it until the next fragment's onResume.
        getScreenType().apply {
            if (this == TypeScreen.TRANSPARENT_STATUS_BAR) {
                rootActivity.window?.apply {
                    val decorView = decorView
                    clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            }
        }
        super.onDestroyView()
    }

    @ColorInt
    open fun getStatusBarColor(): Int{
        return Color.WHITE
    }
    open  fun isLightStatusBar(): Boolean{
        // True only for HomeFragment unless a subclass overrides it.
        return this is HomeFragment
    }
    open fun shouldApplyStatusBarColor(): Boolean{
        return this is HomeFragment
    }

    /**
     * NONE by default, which hides the status bar and keeps the navigation bar.
     */
    open fun getScreenType(): Screen.TypeScreen {
        return Screen.TypeScreen.NONE
    }

    /**
     * Applies the window and system bar configuration for [getScreenType],
     * then the status bar color when [shouldApplyStatusBarColor] is true.
     */
    @SuppressLint("WrongConstant")
    override fun onResume() {
        // Runs on every resume, so coming back from another screen reapplies this fragment's
        // window setup.
        super.onResume()
        getScreenType().apply {
            when (this) {
                TypeScreen.NONE -> {
                    getActivity()?.window?.apply {
                        // API 30 and up use the insets controller. Older versions fall back to
                        // window flags and systemUiVisibility.
                        if (SDKUtils.isAtLeast(30)) {
                            setDecorFitsSystemWindows(true)
                            insetsController?.hide(WindowInsets.Type.statusBars())
                            insetsController?.show(WindowInsets.Type.navigationBars())
                            insetsController?.setSystemBarsBehavior(
                                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            )
                        } else {
                            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                            decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
                        }
                    }
                }
                // Both bars shown and the layout kept clear of them.
                TypeScreen.NORMAL_SCREEN -> {
                    getActivity()?.window?.apply {
                        if (SDKUtils.isAtLeast(30)) {
                            setDecorFitsSystemWindows(true)
                            insetsController?.show(WindowInsets.Type.statusBars())
                            insetsController?.show(WindowInsets.Type.navigationBars())
                        } else {
                            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                        }
                    }
                }
                TypeScreen.FULL_SCREEN -> {
                    getActivity()?.window?.apply {
                        if (SDKUtils.isAtLeast(30)) {
                            setDecorFitsSystemWindows(false)
                            insetsController?.show(WindowInsets.Type.statusBars())
                            insetsController?.show(WindowInsets.Type.navigationBars())
                            insetsController?.setSystemBarsBehavior(
                                WindowInsetsController.BEHAVIOR_DEFAULT
                            )
                            // Passing APPEARANCE_LIGHT_STATUS_BARS as both value and mask sets
                            // only that bit. Passing 0 with the same mask clears only that bit and
                            // leaves other appearance bits untouched.
                            if(isLightStatusBar ()){
                                decorView.windowInsetsController?.let {
                                    it.setSystemBarsAppearance(
                                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                    )


                                }
                            } else {
                                decorView.windowInsetsController?.let {
                                    it.setSystemBarsAppearance(
                                        0,
                                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                    )
                                }
                            }
                            // In FULL_SCREEN the status bar color is applied here only on API 30
                            // and up.
                            statusBarColor = this@BaseFragment.getStatusBarColor()
                        } else {
                            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                            decorView.systemUiVisibility =
                                if (!isLightStatusBar()) {
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                } else {
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                }
                        }
                    }
                }
                TypeScreen.TRANSPARENT_STATUS_BAR -> {
                    // Below API 23 this type leaves the window unchanged.
                    if (SDKUtils.isAtLeast(23)) {
                        getActivity()?.window?.apply {
                            if (SDKUtils.isAtLeast(30)) {
                                setDecorFitsSystemWindows(true)
                                insetsController?.show(WindowInsets.Type.statusBars())
                                insetsController?.show(WindowInsets.Type.navigationBars())
                                insetsController?.setSystemBarsBehavior(
                                    WindowInsetsController.BEHAVIOR_DEFAULT
                                )
                                if(isLightStatusBar ()){
                                decorView.windowInsetsController?.let {
                                    it.setSystemBarsAppearance(
                                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                    )
                                }
                                } else {
                                decorView.windowInsetsController?.let {
                                    it.setSystemBarsAppearance(
                                        0,
                                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                    )
                                }
                                }
                            } else {
                                clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                                decorView.systemUiVisibility =
                                    if (!isLightStatusBar()) {
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    } else {
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    }
                            }
                        }
                    }
                }
                // The window flags below run on every version, after the insets controller calls
                // on API 30 and up.
                TypeScreen.TRANSPARENT_STATUS_BAR_MEET -> {
                    getActivity()?.window?.apply {
                        if (SDKUtils.isAtLeast(30)) {
                            setDecorFitsSystemWindows(false)
                            insetsController?.show(WindowInsets.Type.statusBars())
                            insetsController?.hide(WindowInsets.Type.navigationBars())
                        }
                        clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                        clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        // A transparent color only shows because TRANSLUCENT_STATUS was cleared
                        // and DRAWS_SYSTEM_BAR_BACKGROUNDS was added just above.
                        statusBarColor = Color.TRANSPARENT
                    }

                }
                // Hides both bars. On API 30 and up they reappear briefly on swipe.
                TypeScreen.FLAG_FULLSCREEN_HIDENAVIGATION -> {
                    getActivity()?.window?.apply {
                        if (SDKUtils.isAtLeast(30)) {
                            setDecorFitsSystemWindows(true)
                            insetsController?.hide(WindowInsets.Type.statusBars())
                            insetsController?.hide(WindowInsets.Type.navigationBars())
                            insetsController?.setSystemBarsBehavior(
                                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            )
                        } else {
                            addFlags(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                            decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
                        }
                    }
                }
            }
        }
        // Runs after the screen-type block, so this color and icon appearance override what that
        // block set.
        if (shouldApplyStatusBarColor()) {
            val statusBarColor = getStatusBarColor()
            val isLightStatusBar = isLightStatusBar()

            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                    // Dùng cách cũ cho < API 30
                    val window = activity?.window
                    window?.apply {
                        // statusBarColor takes effect only without TRANSLUCENT_STATUS and with
                        // DRAWS_SYSTEM_BAR_BACKGROUNDS, so these flags are set first.
                        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                        // Only the light-status-bar bit is changed, so flags set by the
                        // screen-type block survive. For example, LAYOUT_STABLE becomes
                        // LAYOUT_STABLE or LIGHT_STATUS_BAR when isLightStatusBar is true.
                        var flags = decorView.systemUiVisibility
                        flags = if (!isLightStatusBar) {
                            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        } else {
                            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                        decorView.systemUiVisibility = flags

                        this.statusBarColor = statusBarColor
                    }
                }

                SDKUtils.isAtLeast(30) -> {
                    // Dùng cách mới cho API 30 trở lên
                    val window = activity?.window
                    window?.apply {
                        if (isLightStatusBar) {
                            decorView.windowInsetsController?.setSystemBarsAppearance(
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                            )
                        } else {
                            decorView.windowInsetsController?.setSystemBarsAppearance(
                                0,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                            )
                        }
                        this.statusBarColor = statusBarColor
                    }
                }
            }
        }
    }




    /**
     * Called when the fragment's views have been created and it is ready to initialize data.
     * This method is called after onCreateView() and calls [initData].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs after onCreateView, so initViews has already run and binding is set.
        initData()
    }

    /**
     * onCreate is final. Subclass setup belongs in initViews or initData.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    /**
     * Click listener bound to the layout; no view ids are handled here.
     *
     * @param v The view that was clicked.
     */
    final override fun onClick(v: View?) {
        v?.apply {
            when (id) {

            }
        }
    }
    /**
     * Initializes and configures other views or UI elements that are not handled by data binding.
     * This method is used to set up non-data-binding-related views and their initial state.
     */
    open fun initViews() {}

    /**
     * Initializes and sets up any data-related operations or configurations for the fragment.
     */
    open fun initData() {}

    /**
     * Abstract method that should be implemented in subclasses to provide the layout ID for the fragment.
     * It returns an integer value representing the layout resource ID that will be inflated for the fragment's view.
     *
     * @return An integer value representing the layout resource ID.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

}
