package com.base.baselibrary.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.selsanix.artgenerator.ui.MainActivity

@Suppress("unused")
abstract class BaseActivity<BD : ViewDataBinding> : AppCompatActivity() {

    private val listNotAbleGrantPermissions by lazy { arrayListOf<String>().apply { add(Manifest.permission.MODIFY_PHONE_STATE) } }
    lateinit var binding: BD
    private val permissionRequestCode: Int = 1
    private var allowCallback: (() -> Unit)? = null

    private var deniedCallback: (() -> Unit)? = null
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private var onResultCallback: (ActivityResult) -> Unit = {}

    abstract fun getLayoutId(): Int

    open fun initViews() {
    }

    /**
     * Requests permissions with callbacks for this activity.
     *
     * @param permissions An array of permission strings to be requested.
     * @param onAllow Callback lambda function to be invoked if all permissions are granted.
     * @param onDenied Callback lambda function to be invoked if permissions are denied but may still be requested again.
     */
    fun requestPermissionsWithCallbacks(
        permissions: Array<String>, onAllow: () -> Unit, onDenied: () -> Unit
    ) {
        // The callbacks are kept in fields so onRequestPermissionsResult can reach them. A second
        // request made before the first is answered replaces them.
        allowCallback = onAllow
        deniedCallback = onDenied

        if (hasPermissions(permissions)) {
            // When everything is already granted, no system dialog is shown and onAllow runs right
            // away.
            onAllow()
        } else {
            requestPermissions(permissions, permissionRequestCode)
        }
    }

    open fun onPermissionDenied() {}

    /**
     * Check if all specified permissions are granted.
     * This function iterates through the list of permissions and checks if each permission
     * is granted using `checkSelfPermission`. If all permissions are granted,
     * it returns `true`; otherwise, it returns `false`.
     *
     * @param permissions An array of permission strings to check.
     * @return `true` if all permissions are granted, `false` otherwise.
     */
    fun hasPermissions(permissions: Array<String>): Boolean = permissions.all {
        checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("SourceLockedOrientationActivity")
    final override fun onCreate(savedInstanceState: Bundle?) {
        // registerForActivityResult must be called before the activity is STARTED, so it comes
        // first in onCreate. The lambda reads onResultCallback when the result arrives, so the
        // latest callback stored by openAppSettings is the one used.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResultCallback.invoke(it)
        }
        // The orientation is set before super.onCreate. Any exception is swallowed and creation
        // continues.
        try {
            requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }catch (e:Exception){
            
        }
        super.onCreate(savedInstanceState)
        
        // A MainActivity that is not the task root finishes before any layout is inflated, so
        // binding stays uninitialized and initViews never runs for it.
        if (this is MainActivity && !isTaskRoot) {
            finish()
            return
        }
        
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        initViews()
    }

    /**
     * Handle the result of a permission request.
     * This function is called after a permission request has been completed. It checks the results
     * of the requested permissions and takes appropriate actions based on whether all permissions
     * were granted or not.
     *
     * @param requestCode The request code associated with the permission request.
     * @param permissions An array of permission strings that were requested.
     * @param grantResults An array of integers indicating the permission grant results.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Success is judged from the current permission state, not from grantResults.
        if (permissions.isNotEmpty() && hasPermissions(permissions)) {
            allowCallback?.invoke()
        } else {
            // The first refused permission for which shouldShowRequestPermissionRationale is false
            // goes to onPermissionDenied, and deniedCallback is skipped. Otherwise deniedCallback
            // runs.
            permissions.forEachIndexed { index, permission ->
                if (shouldShowRequestPermissionRationale(permission) == false && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    onPermissionDenied()
                    // This non-local return leaves onRequestPermissionsResult itself, so
                    // onPermissionDenied fires at most once per result.
                    return
                }
            }
            deniedCallback?.invoke()
        }
    }

    /**
     * Open the app settings screen.
     * This function stores the given callback for the result and launches the app settings screen,
     * allowing the user to manage app permissions and other settings. It creates an intent with the
     * `ACTION_APPLICATION_DETAILS_SETTINGS` action and the package name of the app as data, and uses
     * the `resultLauncher` to start the activity for result.
     */
    fun openAppSettings(onResultCallback: (ActivityResult) -> Unit) {
        // The callback stays stored after the result arrives. Any later launch of resultLauncher
        // reuses it until it is replaced.
        this.onResultCallback = onResultCallback
        resultLauncher.launch(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                    "package", packageName, null
                )
            )
        )
    }

    companion object {
        /**
         * Opens the settings screen and ignores its result.
         */
        fun openAppSettings(activity: MainActivity) {
            activity.openAppSettings {}
        }
    }

    /**
     * These are final, so subclasses cannot hook resume or pause here.
     */
    final override fun onResume() {
        super.onResume()
    }

    final override fun onPause() {
        super.onPause()
    }
}
