/*
 * Suspends for 2.9 seconds, the minimum time the loading screen stays up.
 */
package app.flows

import kotlinx.coroutines.delay

class LoadStartDelay {
    suspend operator fun invoke() {
        delay(2900L)
    }
}
