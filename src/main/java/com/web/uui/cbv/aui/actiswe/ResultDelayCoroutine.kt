/*
 * Opens ResultAct, waits 500 ms, then switches the main screen to the connected state.
 */
package com.web.uui.cbv.aui.actiswe

import kotlinx.coroutines.delay
import app.startup.ActivityNavigator
import vpn.VpnStatus

class ResultDelayCoroutine(private val activity: MainAct) {
    suspend operator fun invoke() {
        ActivityNavigator.start(activity, ResultAct::class)
        delay(500)
        val connected = VpnStatus.ConnectedStatus
        activity.setConnectState(connected)
    }
}
