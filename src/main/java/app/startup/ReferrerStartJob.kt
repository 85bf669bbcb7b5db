package app.startup

import androidx.datastore.preferences.protobuf.k1_2
import androidx.lifecycle.l0_2
import app.ads.AdSlot
import app.cxy.CxyUp
import app.cxy.FoliateUploadJob
import com.tencent.mmkv.MMKV

private suspend fun referrerStartJob() {
    val details = InstallReferrerHelper.fetchReferrerDetails()
    val referrer = details?.installReferrer.orEmpty()

    if (referrer.isNotEmpty()) {
        val stored = MMKV.defaultMMKV().d("installReferrer") ?: ""

        // The result of this check is not used
        stored.contains("youtubeads", ignoreCase = false) ||
            stored.contains("not set", ignoreCase = false) ||
            stored.contains("not%20set", ignoreCase = false) ||
            stored.contains("gclid", ignoreCase = false) ||
            stored.contains("fb4a", ignoreCase = false)

        MMKV.defaultMMKV().j("installReferrer", referrer)

        l0_2.k(
            AdSlot.rloading,
            AdSlot.rhome,
            AdSlot.rping,
            AdSlot.rconnect,
            AdSlot.rresult,
        )

        if (details != null) {
            k1_2.j(CxyUp.uploadScope, null, FoliateUploadJob(details, null), 3)
        }
    }

    InstallReferrerHelper.pendingCallback?.invoke()
}
