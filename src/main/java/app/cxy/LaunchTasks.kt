package app.cxy

import app.startup.ipLookupJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** The background tasks of each app start (ArsApp). */
object LaunchTasks {
    /** Looks up the IP address and country, and sends first_open until five sends have succeeded. */
    suspend fun run() = coroutineScope {
        // Launched as a child, so the IP lookup runs alongside the first_open upload.
        // coroutineScope does not return until the lookup has finished too.
        launch { ipLookupJob() }
        FirstOpenUploadJob.upload(CxyUp.uploadScope)
    }
}
