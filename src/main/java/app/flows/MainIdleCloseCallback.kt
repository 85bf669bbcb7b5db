/*
 * Installed as BackgroundState.finishAction; when invoked, it logs and sets the main activity's
 * connect state to idle.
 */
package app.flows

import logging.Logger
import vpn.VpnStatus
import com.web.uui.cbv.aui.actiswe.MainAct

class MainIdleCloseCallback(private val act: MainAct) : () -> Unit {
    override fun invoke() {
        Logger.log("已经连接，进入后台，延迟关闭成功")
        val status = VpnStatus.IdleStatus
        act.setConnectState(status)
    }
}
