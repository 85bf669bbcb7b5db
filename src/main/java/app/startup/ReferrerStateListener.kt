/*
 * Turns the install referrer client's setup callbacks into one result for a suspended caller: the
 * details on an OK response, otherwise null.
 */
package app.startup

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes [cont] with the referrer details once the connection is set up, or with null when it fails. */
class ReferrerStateListener(
    private val cont: CancellableContinuation<ReferrerDetails?>,
    private val client: InstallReferrerClient,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // A RemoteException while reading the details on an OK response also gives null.
        val details = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                client.installReferrer
            } catch (e: RemoteException) {
                null
            }
        } else {
            null
        }
        // The isActive check keeps the continuation from being resumed twice, as when a disconnect
        // follows a setup that already resumed it.
        if (cont.isActive) cont.resume(details)
    }

    override fun onInstallReferrerServiceDisconnected() {
        if (cont.isActive) cont.resume(null)
    }
}
