/*
 * Robolectric tests that connect from MainAct or ping the servers, then check the log lines,
 * analytics events, toasts and BackgroundState that follow. Each test starts with VPN consent
 * already granted and ends with Fixture.tearDown.
 */
package vpn

import com.google.firebase.analytics.FirebaseAnalytics
import app.startup.PingManager
import com.redraspberry.delicious.R
import com.web.uui.cbv.aui.actiswe.Fixture
import com.web.uui.cbv.aui.actiswe.MainAct
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/** The server rules MainAct.connect and PingManager rest on. */
@RunWith(RobolectricTestRunner::class)
class VpnRulesTest {
    @Before fun setUp() {
        Fixture.setUp()
        ShadowVpnService.setPrepareResult(null) // consent already given
    }

    @After fun tearDown() = Fixture.tearDown()

    @Test
    fun autoDrawsServersByWeightAndConnectsToTheDraw() {
        Fixture.useServers(Fixture.listen(), Fixture.listen())
        val act = Robolectric.buildActivity(MainAct::class.java).setup().get()
        // Makes 120 draws; each draw is logged under the tag Logger with the server's name.
        repeat(120) {
            Thread.sleep(1) // the draw is seeded from the wall clock
            act.connect()
        }
        val draws = ShadowLog.getLogsForTag("Logger").map { it.msg }.filter { it.startsWith("连接的服务器:") }
        val a = draws.count { "name=A," in it }
        val b = draws.count { "name=B," in it }
        // Every draw must name one of the two servers.
        assertEquals(120, a + b)
        // With weights 3 and 1, A is expected about 90 times out of 120; 72 to 106 leaves room for
        // chance.
        assertTrue("A $a times, B $b times for weights 3 and 1", a in 72..106)
        assertTrue(Fixture.await { BackgroundState.isConnected() })
        assertTrue(BackgroundState.activeVpn?.name in setOf("A", "B"))
    }

    @Test
    fun aSelectedServerMissingFromThePingedListTakesTheFailurePath() {
        Fixture.useServers(Fixture.listen(), Fixture.listen())
        val act = Robolectric.buildActivity(MainAct::class.java).setup().get()
        // B listens, but no ping has listed it yet
        BackgroundState.selectedConfig = VpnConfigStore.configs()[1]
        act.connect()
        assertTrue("raspberry_link_fail" in FirebaseAnalytics.events)
        // The failure event must be logged and the link test event must not be.
        assertFalse("raspberry_linkTest" in FirebaseAnalytics.events)
        // Within 20 s the failure toast shows, the title returns to disconnected and no server is
        // active.
        assertTrue(Fixture.idle(20000) { ShadowToast.getTextOfLatestToast() == act.getString(R.string.failed) })
        assertEquals(act.getString(R.string.connect_state_disconnected), act.model.title.get())
        assertNull(BackgroundState.activeVpn)
    }

    @Test
    fun aServerThatDoesNotListenDropsOutOfThePingedList() {
        Fixture.useServers(Fixture.listen(), Fixture.deadPort())
        PingManager.servers.addAll(VpnConfigStore.configs()) // both answered an earlier ping
        runBlocking { PingManager.pingAll() }
        // B's dead port fails the new ping, so only A stays in the list.
        assertEquals(listOf("A"), PingManager.servers.map { it.name })
    }
}
