/*
 * Saves a non-empty install referrer, preloads five ad slots and launches an upload of the
 * details. The pending callback is invoked whether or not a referrer was found.
 */
package app.startup

import app.ads.AdHelper
import app.ads.AdSlot
import app.cxy.CxyUp
import app.cxy.FoliateUploadJob
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

suspend fun InstallReferrerHelper.fetchReferrer() {
    val details = InstallReferrerHelper.fetchReferrerDetails()
    val referrer = details?.installReferrer.orEmpty()

    if (referrer.isNotEmpty()) {
        val stored = MMKV.defaultMMKV().decodeString("installReferrer") ?: ""

        // The result of this check is not used
        stored.contains("youtubeads", ignoreCase = false) ||
            stored.contains("not set", ignoreCase = false) ||
            stored.contains("not%20set", ignoreCase = false) ||
            stored.contains("gclid", ignoreCase = false) ||
            stored.contains("fb4a", ignoreCase = false)

        // Any earlier stored referrer is overwritten.
        MMKV.defaultMMKV().encode("installReferrer", referrer)

        AdHelper.preload(
            AdSlot.rloading,
            AdSlot.rhome,
            AdSlot.rping,
            AdSlot.rconnect,
            AdSlot.rresult,
        )

        if (details != null) {
            // The upload is launched and not awaited, so the callback below does not wait for it.
            CxyUp.uploadScope.launch { FoliateUploadJob.upload(details) }
        }
    }

    // This runs on every path, including when no referrer is found.
    InstallReferrerHelper.pendingCallback?.invoke()
}
