/*
 * Ends the disconnecting animation and shows the ad for state 2, whose callback opens ResultAct;
 * after half a second the screen is set to idle.
 */
package app.flows

import app.startup.ActivityNavigator
import vpn.VpnStatus
import com.web.uui.cbv.aui.actiswe.MainAct
import com.web.uui.cbv.aui.actiswe.ResultAct
import kotlinx.coroutines.delay

suspend fun resultNavigation(activity: MainAct) {
    activity.model.endAnim(VpnStatus.DisconnectingStatus)
    activity.showAdForState(2) {
        ActivityNavigator.start(activity, ResultAct::class)
    }
    delay(500)
    activity.setConnectState(VpnStatus.IdleStatus)
}
