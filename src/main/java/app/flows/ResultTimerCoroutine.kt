/*
 * Refreshes the elapsed-time text every second from BackgroundState.startTime, looping until the
 * calling coroutine is cancelled.
 */
package app.flows

import vpn.BackgroundState
import com.web.uui.cbv.aui.actiswe.ResultAct
import kotlinx.coroutines.delay

suspend fun resultTimer(activity: ResultAct) {
    while (true) {
        val time = activity.binding.timeText
        time.text =
            ResultAct.formatDuration(System.currentTimeMillis() - BackgroundState.startTime)
        delay(1000)
    }
}
