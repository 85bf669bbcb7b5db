package com.web.uui.cbv.aui.actiswe

import android.app.Activity
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import app.ads.AdHelper
import app.ads.AdSlot
import app.service.ServiceController
import app.startup.CallbackRegistry
import app.startup.ForegroundTracker
import app.startup.PingManager
import app.startup.SessionState
import com.google.android.gms.ads.AdStandIn
import com.redraspberry.delicious.R
import com.web.uui.cbv.ArsApp
import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import vpn.BackgroundState
import vpn.VpnConfigStore
import vpn.VpnStatus

/** Shared by the screen and VPN tests: servers on 127.0.0.1, a looper loop in app time, and the statics they touch. */
object Fixture {
    /**
     * Listening servers and the sockets they accepted, all closed in tearDown.
     */
    private val open = CopyOnWriteArrayList<Closeable>()
    private var savedServers: String? = null

    /** A server on a free port that accepts and holds connections. */
    fun listen(): Int {
        // Bound to loopback only, with a backlog of 50.
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        open += server
        // Accepts until close() throws, which runCatching ends quietly. Accepted sockets are held
        // open and never read.
        thread(isDaemon = true) { runCatching { while (true) open += server.accept() } }
        return server.localPort
    }

    /** A free port nothing listens on. */
    fun deadPort(): Int = ServerSocket(0).use { it.localPort }

    /** Points `vpn.servers` at server A (weight 3) and server B (weight 1) on 127.0.0.1. */
    fun useServers(portA: Int, portB: Int) = System.setProperty(
        "vpn.servers",
        """[{"name":"A","host":"127.0.0.1","port":$portA,"country":"United States","weight":3},""" +
            """{"name":"B","host":"127.0.0.1","port":$portB,"country":"Japan","weight":1}]"""
    )

    fun setUp() {
        // Saved so tearDown can put the server list back.
        savedServers = System.getProperty("vpn.servers")
        reset()
        // Animations wait for the clock instead of moving it, so app time passes only in idle().
        ShadowChoreographer.setPaused(true)
    }

    fun tearDown() {
        BackgroundState.finishAction = null
        // Stops the session before the idle below, so reports still in flight land on no session.
        ServiceController.stop() // drops the session, so a late connect report is ignored
        shadowOf(Looper.getMainLooper()).idle()
        open.forEach { runCatching { it.close() } }
        open.clear()
        reset()
        CallbackRegistry.callbacks.clear()
        CallbackRegistry.extraCallbacks.clear()
        // A property that was unset before comes back as an empty string.
        System.setProperty("vpn.servers", savedServers.orEmpty())
    }

    private fun reset() {
        BackgroundState.apply {
            job?.cancel(); job = null; status = VpnStatus.IdleStatus; startTime = 0L
            selectedConfig = null; activeVpn = null; onVpnSelected = null; finishAction = null
        }
        PingManager.servers.clear()
        for (slot in AdSlot.values()) {
            slot.job?.cancel(); slot.job = null
            slot.testJob?.cancel(); slot.testJob = null
            slot.cache.clear(); slot.testCache.clear()
            slot.count = 0; slot.connectStage = null; slot.resultState = null; slot.lastShowTime = 0L
        }
        AdStandIn.reset()
        FirebaseAnalytics.events.clear()
        AdHelper.pingAdClicked = false
        ArsApp.coldStart = true
        ArsApp.sessionState = SessionState.Idle
        ForegroundTracker.activeCount = 0
    }

    /** Runs the main looper up to [ms] of app time (or until [done]), pausing for socket threads to post. */
    fun idle(ms: Long, done: () -> Boolean = { false }): Boolean {
        var t = 0L
        while (t < ms && !done()) {
            // 2 ms of real time lets socket threads post before each 50 ms of app time runs.
            Thread.sleep(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The budget counts app time: idle(15000) is 300 rounds, about 0.6 s of real sleep.
            t += 50
        }
        return done()
    }

    /** Waits up to 5 s of real time for [done] (a socket thread's report), moving the clock a frame at a time. */
    fun await(done: () -> Boolean): Boolean {
        // 5 s in nanoseconds.
        val end = System.nanoTime() + 5_000_000_000
        while (!done() && System.nanoTime() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) // a pending layout holds posts until its frame
        }
        return done()
    }

    /** The class names of the activities [act] started, drained. */
    fun started(act: Activity): List<String?> =
        generateSequence { shadowOf(act).nextStartedActivity }.map { it.component?.className }.toList()
}

@RunWith(RobolectricTestRunner::class)
class MainActTest {
    @Before fun setUp() = Fixture.setUp()
    @After fun tearDown() = Fixture.tearDown()

    private fun MainAct.title() = model.title.get()
    private fun MainAct.text(id: Int) = getString(id)

    /** Taps the content area and answers the VPN consent dialog with OK, as the host would. */
    private fun tapConnect(act: MainAct) {
        // The tap asks for VPN consent. receiveResult with RESULT_OK gives the answer the host
        // would.
        act.binding.layoutContent.performClick()
        val consent = shadowOf(act).nextStartedActivityForResult
        shadowOf(act).receiveResult(consent.intent, Activity.RESULT_OK, null)
    }

    private fun openMain() = Robolectric.buildActivity(MainAct::class.java).setup()
        .also { Fixture.idle(300) }

    private fun connected(): MainAct {
        Fixture.useServers(Fixture.listen(), Fixture.listen())
        val act = openMain().get()
        tapConnect(act)
        // Right after the tap, before any server answers, the title shows the ping state.
        assertEquals(act.text(R.string.connect_state_ping), act.title())
        assertTrue(Fixture.await { BackgroundState.isConnected() })
        assertTrue(Fixture.idle(15000) { act.title() == act.text(R.string.connect_state_connecting) })
        assertTrue(Fixture.idle(20000) { act.title() == act.text(R.string.connect_state_connected) })
        return act
    }

    @Test
    fun tapConnectsThroughPingingAndConnectingToConnectedAndTheResultScreen() {
        val act = connected()
        assertEquals(VpnStatus.ConnectedStatus, BackgroundState.status)
        assertTrue(BackgroundState.activeVpn?.name in setOf("A", "B"))
        assertTrue(ResultAct::class.java.name in Fixture.started(act))
    }

    @Test
    fun tapWhileConnectedDisconnectsToIdleAndRunsTheStopAction() {
        val act = connected()
        // Drains the screens started while connecting, so the later check sees only those from the
        // disconnect.
        Fixture.started(act)
        act.binding.layoutContent.performClick()
        assertEquals(act.text(R.string.connect_state_disconnecting), act.title())
        assertTrue(Fixture.idle(10000) { act.title() == act.text(R.string.connect_state_disconnected) })
        assertEquals(VpnStatus.IdleStatus, BackgroundState.status)
        assertNull(BackgroundState.finishAction)
        assertTrue("raspberry_disLink" in FirebaseAnalytics.events)
        assertTrue(ResultAct::class.java.name in Fixture.started(act))
    }

    @Test
    fun goingToTheBackgroundMidConnectReturnsToIdle() {
        Fixture.useServers(Fixture.listen(), Fixture.listen())
        val controller = openMain()
        val act = controller.get()
        tapConnect(act)
        // Waits until the connect job runs, so the pause lands mid-connect.
        assertTrue(Fixture.await { BackgroundState.job?.isActive == true })
        controller.pause().stop()
        Fixture.idle(12000) // long enough for the cancelled connect steps to have ended had they gone on
        assertEquals(act.text(R.string.connect_state_disconnected), act.title())
        assertFalse(BackgroundState.isConnected())
        assertTrue("raspberry_linking_bbb" in FirebaseAnalytics.events)
        assertFalse(ResultAct::class.java.name in Fixture.started(act))
    }

    @Test
    fun connectWithNoServerListeningOrAPickThatDidNotAnswerFailsBackToIdle() {
        Fixture.useServers(Fixture.deadPort(), Fixture.deadPort())
        val act = openMain().get()
        tapConnect(act)
        assertEquals(act.text(R.string.connect_state_ping), act.title())
        assertTrue(Fixture.await { "raspberry_link_fail" in FirebaseAnalytics.events })
        assertTrue(Fixture.idle(20000) { ShadowToast.getTextOfLatestToast() == act.text(R.string.failed) })
        assertEquals(act.text(R.string.connect_state_disconnected), act.title())
        assertEquals(VpnStatus.IdleStatus, BackgroundState.status)
        assertFalse(ResultAct::class.java.name in Fixture.started(act))

        // Connected to A, a pick of B, which did not answer the pings, fails and ends A's session too.
        Fixture.useServers(Fixture.listen(), Fixture.deadPort())
        // configs() returns A and B in the order of the list.
        val (a, b) = VpnConfigStore.configs()
        BackgroundState.selectedConfig = a
        val main = openMain().get()
        tapConnect(main)
        assertTrue(Fixture.await { BackgroundState.isConnected() })
        assertTrue(Fixture.idle(40000) { main.title() == main.text(R.string.connect_state_connected) })
        // A null prepare result counts as consent already given, so the pick of B opens no dialog.
        ShadowVpnService.setPrepareResult(null)
        // Picks B as the server list would, while connected to A.
        BackgroundState.onVpnSelected!!(b)
        assertTrue(Fixture.idle(20000) { main.title() == main.text(R.string.connect_state_disconnected) })
        assertEquals(VpnStatus.IdleStatus, BackgroundState.status)
        assertNull(BackgroundState.activeVpn)
    }
}
