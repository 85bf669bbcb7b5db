/*
 * Sends install referrer details as an "Install" event through CxyUp.uploadJson.
 */
package app.cxy

import com.android.installreferrer.api.ReferrerDetails

object FoliateUploadJob {
    suspend fun upload(details: ReferrerDetails) {
        CxyUp.uploadJson("Install", CxyJson.buildReferrerJson(details).toString())
    }
}
