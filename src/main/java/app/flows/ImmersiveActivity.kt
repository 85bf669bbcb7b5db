/*
 * Base activity that draws its content edge to edge under transparent status and navigation bars.
 * onCreate sets the window flags and system UI visibility, then starts the event upload.
 * Subclasses call setView instead of setContentView, so that optional status_bar and
 * navigation_bar views in the layout are sized to the platform's bar heights. permissionLauncher
 * passes each permission result to onResult.
 */
package app.flows

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.appcompat.app.AppCompatActivity
import app.cxy.FireBaseUploadJob
import com.redraspberry.delicious.R
import com.web.uui.cbv.ArsApp

open class ImmersiveActivity : AppCompatActivity() {

    /**
     * Read only when a permission result arrives, so the last callback assigned wins; if it is
     * null, the result is dropped.
     */
    @JvmField
    var onResult: ((Boolean) -> Unit)? = null

    fun setView(view: View) {
        setContentView(view)
        findViewById<View>(R.id.status_bar)?.let { statusBarView ->
            val layoutParams = statusBarView.layoutParams
            // If the resource is missing, getIdentifier returns 0 and the read throws; runCatching
            // turns any failure into a height of 0.
            val statusBarHeight = runCatching {
                ArsApp.context.resources.run {
                    this.getDimensionPixelSize(
                        this.getIdentifier("status_bar_height", "dimen", "android")
                    )
                }
            }.getOrDefault(0)
            layoutParams.height = statusBarHeight
            statusBarView.layoutParams = layoutParams
        }
        // The navigation placeholder is resized only when a navigation bar is detected; otherwise
        // it keeps the height from its layout.
        if (hasNavigationBar()) {
            findViewById<View>(R.id.navigation_bar)?.let { navigationBarView ->
                val layoutParams = navigationBarView.layoutParams
                val navigationBarHeight = runCatching {
                    ArsApp.context.resources.run {
                        this.getDimensionPixelSize(
                            this.getIdentifier("navigation_bar_height", "dimen", "android")
                        )
                    }
                }.getOrDefault(0)
                layoutParams.height = navigationBarHeight
                navigationBarView.layoutParams = layoutParams
            }
        }
    }

    /**
     * The framework bool config_showNavigationBar decides the result, unless the system property
     * below overrides it. Without that resource, a device with a permanent menu key counts as
     * having no navigation bar.
     */
    private fun hasNavigationBar(): Boolean {
        var rs = true
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id != 0) {
            val hasNavBar = resources.getBoolean(id)
            // "qemu.hw.mainkeys" overrides the resource setting when it is "1" or "0"
            val mFakeNavBar = runCatching {
                // SystemProperties is a hidden class, so it is read by reflection; any failure
                // gives null, and the resource value is used instead.
                val c = Class.forName("android.os.SystemProperties")
                val method = c.getDeclaredMethod("get", String::class.java)
                method.isAccessible = true
                method.invoke(null, "qemu.hw.mainkeys") as String
            }.getOrNull()
            when (mFakeNavBar) {
                "1" -> rs = false
                "0" -> rs = true
                else -> {
                    rs = hasNavBar
                }
            }
        } else {
            val hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey()
            rs = !hasMenuKey
        }
        return rs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // This assignment replaces all earlier visibility flags with LAYOUT_STABLE alone; each
        // later step ORs its flags onto this value.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT

        var flags = window.decorView.systemUiVisibility
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 状态栏字体设置为黑色

        window.decorView.systemUiVisibility = flags
        // Available from API 29; turning it off stops the system from drawing a contrast scrim
        // behind the transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false)
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.navigationBarColor = Color.TRANSPARENT
        // Content extends behind the navigation bar, which is why setView sizes the navigation_bar
        // placeholder.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // Only applied on Q and later; on older versions the navigation icons keep their default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }

        // Runs on every creation of every subclass, including recreation after a configuration
        // change.
        FireBaseUploadJob.uploadEvents()
    }

    /**
     * Registration has to happen while the activity is being constructed, before it is started,
     * which is why it is a property initializer.
     */
    val permissionLauncher = registerForActivityResult(RequestPermission()) { isGranted ->
        onResult?.invoke(isGranted)
    }
}
