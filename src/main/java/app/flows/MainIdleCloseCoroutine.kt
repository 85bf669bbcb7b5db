package app.flows

import app.logging.log
import app.service.ServiceController
import app.vpn.BackgroundState
import com.web.uui.cbv.aui.actiswe.MainAct
import kotlinx.coroutines.delay

class MainIdleCloseCoroutine(private val act: MainAct) {
    suspend operator fun invoke() {
        "已经连接，进入后台，延迟关闭".log()
        // Ten minutes in the background before stopping the service; cancelling this coroutine
        // keeps the connection.
        delay(10 * 60 * 1000L)
        // Set before stop() so the callback is in place when stopping reports idle.
        BackgroundState.idleCallback = MainIdleCloseCallback(act)
        ServiceController.stop()
    }
}
