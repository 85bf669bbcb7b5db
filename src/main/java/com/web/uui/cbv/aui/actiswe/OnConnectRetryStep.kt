/*
 * Runs the same view sequence as the first connect step, but the callback after the state-1 ad
 * reports failure. It shows a short failed toast and sets the screen back to the idle VPN status.
 */
package com.web.uui.cbv.aui.actiswe

import android.widget.Toast
import com.redraspberry.delicious.R
import logging.Logger
import vpn.VpnStatus

class OnConnectRetryStep(private val act: MainAct) {

    suspend operator fun invoke() {
        act.showPinging()
        act.showPingingAd()
        act.showConnecting()
        act.showAdForState(1, ConnectFailHandler(act))
    }

    private inner class ConnectFailHandler(private val act: MainAct) : (Boolean) -> Unit {

        override fun invoke(p1: Boolean) {
            Logger.log("连接失败")
            Toast.makeText(act, R.string.failed, Toast.LENGTH_SHORT).show()
            act.setConnectState(VpnStatus.IdleStatus)
        }
    }
}
