/*
 * Drives the first connection attempt by showing the pinging, pinging-ad and connecting views in
 * order, then the ad for state 1. Once that ad finishes, the callback records the connection start
 * time and launches the result delay on the activity's lifecycle scope.
 */
package com.web.uui.cbv.aui.actiswe

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import logging.Logger
import vpn.BackgroundState

class OnConnectFirstStep(private val act: MainAct) {

    suspend operator fun invoke() {
        act.showPinging()
        act.showPingingAd()
        act.showConnecting()
        act.showAdForState(1, ConnectSuccessHandler(act))
    }

    private inner class ConnectSuccessHandler(private val act: MainAct) : (Boolean) -> Unit {

        override fun invoke(p1: Boolean) {
            Logger.log("连接成功")
            BackgroundState.startTime = System.currentTimeMillis()
            act.lifecycleScope.launch { ResultDelayCoroutine(act)() }
        }
    }
}
