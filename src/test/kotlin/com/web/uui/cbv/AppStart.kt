package com.web.uui.cbv

import android.os.Looper
import app.binding.ActMainBindingImpl
import com.web.uui.cbv.aui.actiswe.LoadAct
import com.web.uui.cbv.aui.actiswe.MainAct
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command, `mvn -B -q test -Dtest=AppStart` (its name keeps it out of the suite, where
 * ScreensTest covers the same start). As the launcher does: Robolectric creates ArsApp, LoadAct starts from the
 * launcher intent, the main looper runs until the main screen shows, and what that screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun startsFromTheLauncherAndShowsTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoadAct::class.java.name, launch.component!!.className)
        val load = Robolectric.buildActivity(LoadAct::class.java, launch).setup().get()
        var next = shadowOf(load).nextStartedActivity
        // Up to 200 steps of 100 ms, 20 s of app time, for LoadAct to start the next screen.
        for (step in 0 until 200) {
            if (next != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(load).nextStartedActivity
        }
        assertEquals(MainAct::class.java.name, next!!.component!!.className)
        // LoadAct finishes itself when it hands over to the main screen.
        assertTrue(load.isFinishing)
        val main = Robolectric.buildActivity(MainAct::class.java, next).setup().get()
        // 500 ms of app time lets the main screen bind its texts before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val screen = main.binding as ActMainBindingImpl
        println("Main screen")
        println("  title:  " + screen.titleText.text)
        println("  status: " + screen.descriptionText.text)
        println("  server: " + screen.subtitleText.text)
        // With no VPN session, the title shows the disconnected state.
        assertEquals(main.getString(com.redraspberry.delicious.R.string.connect_state_disconnected), screen.titleText.text)
    }
}
