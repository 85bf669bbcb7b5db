package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

/**
 * Asks for VPN consent. The result is true when consent was refused.
 */
class VpnPermissionContract : ActivityResultContract<Void?, Boolean>() {
    private var cachedIntent: Intent? = null

    // Consent already given: no dialog, the result is "not refused" at once.
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        // prepare returns an intent only while consent is still needed. The intent is kept so
        // createIntent need not call prepare again.
        VpnService.prepare(context)?.let { intent ->
            cachedIntent = intent
            return null
        }
        return SynchronousResult(false)
    }

    /**
     * Reached only after getSynchronousResult returned null. The cache is cleared after use, so
     * the next launch checks consent afresh.
     */
    override fun createIntent(context: Context, input: Void?): Intent =
        (cachedIntent ?: VpnService.prepare(context)!!).also { cachedIntent = null }

    /**
     * A dismissed dialog gives RESULT_CANCELED, which counts as refused.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode != Activity.RESULT_OK
}
