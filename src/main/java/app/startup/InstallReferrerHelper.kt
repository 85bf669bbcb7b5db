/*
 * Fetches the install referrer details with up to three connection attempts, waiting 5 seconds
 * between them, all under one 15-second limit. It also holds a callback slot that the referrer
 * routine invokes afterwards.
 */
package app.startup

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.web.uui.cbv.ArsApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object InstallReferrerHelper {
    /** Try to fetch referrer, giving up after 3 attempts or 15s total timeout */
    suspend fun fetchReferrerDetails(): ReferrerDetails? {
        val appContext = ArsApp.context
        val client = InstallReferrerClient.newBuilder(appContext).build()
        var details: ReferrerDetails? = null
        // The two waits take 10 seconds, so about 5 seconds remain for the connection attempts
        // themselves. On timeout, details stays null.
        withTimeoutOrNull(15_000) {
            attempt@ for (attempt in 1..3) {
                val result = suspendCancellableCoroutine<ReferrerDetails?> { cont ->
                    client.startConnection(ReferrerStateListener(cont, client))
                }
                if (result != null) {
                    details = result
                    break@attempt
                }
                if (attempt != 3) {
                    delay(5_000)
                }
            }
        }
        // The client is closed after a success, after three failures, or after a timeout.
        client.endConnection()
        return details
    }
    var pendingCallback: (() -> Unit)? = null
}
