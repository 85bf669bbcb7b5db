package app.startup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import logging.Logger

/** Receives the network connectivity changes ArsApp registers it for, and logs them. */
class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // True only when no network is left. Any other change, or a missing extra, is logged as a
        // change.
        val lost = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
        Logger.log(if (lost) "network lost" else "network changed")
    }
}
