/*
 * Waits ten minutes, then sets the finish action before stopping the service. If the coroutine is
 * cancelled during the wait, both steps are skipped.
 */
package app.flows

import app.service.ServiceController
import logging.Logger
import vpn.BackgroundState
import com.web.uui.cbv.aui.actiswe.MainAct
import kotlinx.coroutines.delay

class MainIdleCloseCoroutine(private val act: MainAct) {
    suspend operator fun invoke() {
        Logger.log("已经连接，进入后台，延迟关闭")
        delay(10 * 60 * 1000L)
        BackgroundState.finishAction = MainIdleCloseCallback(act)
        ServiceController.stop()
    }
}
