/*
 * Robolectric tests that drive the app's screens through their lifecycles: the launcher's timed
 * load and hand-off to MainAct, the server list's rows and picks, and the result screen's session
 * clock. Each test starts and ends with Fixture.setUp and Fixture.tearDown. Most tests wait with
 * Fixture.idle or Fixture.await and assert on the Boolean they return. The list test first needs
 * MainAct to be resumed so that PingManager.servers is filled before ListAct is built.
 */
package com.web.uui.cbv.aui.actiswe

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import app.startup.PingManager
import com.redraspberry.delicious.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import vpn.BackgroundState
import vpn.VpnStatus

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @Before fun setUp() = Fixture.setUp()
    @After fun tearDown() = Fixture.tearDown()

    @Test
    fun launcherLoadsForAtLeastTheMinimumThenOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val load = Robolectric.buildActivity(LoadAct::class.java, launch).setup().get()
        // After 2.5 s of idling, the launcher must still be open with progress below 100, so the
        // load takes at least that long.
        Fixture.idle(2500)
        assertFalse(load.isFinishing)
        assertTrue(load.model.progress.get()!! < 100)
        // Up to 20 s more is allowed for the load to finish, and it must then end at exactly 100
        // with MainAct as the only activity started.
        assertTrue(Fixture.idle(20000) { load.isFinishing })
        assertEquals(100, load.model.progress.get())
        assertEquals(listOf(MainAct::class.java.name), Fixture.started(load))
    }

    @Test
    fun homeWhileLoadingThenBackStillOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val load = Robolectric.buildActivity(LoadAct::class.java, launch).setup()
        Fixture.idle(1000)
        load.pause().stop() // Home: the load ends in the background
        // The load completes while the screen is stopped, yet the screen must not finish, so
        // MainAct is not opened from the background.
        Fixture.idle(20000)
        assertEquals(100, load.get().model.progress.get())
        assertFalse(load.get().isFinishing)
        // Coming back to the stopped screen is what hands off to MainAct, within 2 s.
        load.restart().start().resume()
        assertTrue(Fixture.idle(2000) { load.get().isFinishing })
        assertEquals(listOf(MainAct::class.java.name), Fixture.started(load.get()))
    }

    @Test
    fun listShowsAutoAndServersAPickConnectsToItAndBackCloses() {
        // The two listening servers appear in the list as A and B, after the Auto row.
        Fixture.useServers(Fixture.listen(), Fixture.listen())
        ShadowVpnService.setPrepareResult(null) // consent already given
        val main = Robolectric.buildActivity(MainAct::class.java).setup().get()
        Fixture.idle(300) // the resume pings the servers
        // Both servers must have answered a ping before ListAct is built, or the list would have
        // fewer rows.
        assertTrue(Fixture.await { PingManager.servers.size == 2 })
        val list = Robolectric.buildActivity(ListAct::class.java).setup().get()
        val rows = rows(list)
        assertEquals(listOf("Auto", "A", "B"), rows.map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        // Row 2 is B, since Auto takes row 0; the pick closes the list and leaves MainAct in the
        // ping state while it connects to B.
        rows[2].performClick()
        assertTrue(list.isFinishing)
        assertEquals(main.getString(R.string.connect_state_ping), main.model.title.get())
        assertTrue(Fixture.await { BackgroundState.isConnected() })
        assertEquals("B", BackgroundState.activeVpn?.name)

        val again = Robolectric.buildActivity(ListAct::class.java).setup().get()
        assertEquals(2, again.selectedIndex) // the active server is highlighted
        again.binding.ivBack.performClick()
        assertTrue(again.isFinishing)
        assertTrue("raspberry_listBack" in FirebaseAnalytics.events)
    }

    /**
     * The RecyclerView gets no row views until it is measured and laid out, so it is given a fixed
     * 1000 by 2000 size that fits all three rows.
     */
    private fun rows(list: ListAct): List<View> {
        val rv = list.binding.recyclerView
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 2000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    @Test
    fun resultCountsUpWhenConnectedShowsTheSessionLengthAfterAndBackFinishes() {
        val looper = shadowOf(Looper.getMainLooper())
        BackgroundState.status = VpnStatus.ConnectedStatus
        val running = Robolectric.buildActivity(ResultAct::class.java).setup().get()
        // 3723000 ms is 1 h 2 min 3 s, which shows as 01:02:03.
        BackgroundState.startTime = System.currentTimeMillis() - 3723000
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("01:02:03", running.binding.timeText.text.toString())
        // Moving startTime back 2 s gives 3725000 ms, or 01:02:05, so the text is worked out again
        // from startTime on each tick.
        BackgroundState.startTime -= 2000 // two more seconds connected
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("01:02:05", running.binding.timeText.text.toString())

        BackgroundState.status = VpnStatus.IdleStatus
        BackgroundState.startTime = System.currentTimeMillis() - 3723000
        // While idle, the screen shows the session length once at setup and does not tick on.
        val ended = Robolectric.buildActivity(ResultAct::class.java).setup().get()
        assertEquals("01:02:03", ended.binding.timeText.text.toString())
        BackgroundState.startTime -= 2000
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("01:02:03", ended.binding.timeText.text.toString()) // the session length stays
        ended.binding.ivBack.performClick()
        // Runs the work the back click posted before checking that the screen is finishing.
        looper.idle()
        assertTrue(ended.isFinishing)
        assertTrue("raspberry_re2_back" in FirebaseAnalytics.events)
    }

    @Test
    fun formatDurationDropsMillisecondsAndLetsHoursPass24() {
        // 3723500 ms is cut to 3723 s, so the 500 ms is dropped; 59999 ms gives 59 s, not 60.
        assertEquals("01:02:03", ResultAct.formatDuration(3723500))
        assertEquals("00:00:59", ResultAct.formatDuration(59999))
        // 90000000 ms is 25 h, and the hours go past 24 instead of wrapping to 01.
        assertEquals("25:00:00", ResultAct.formatDuration(90000000))
    }
}
