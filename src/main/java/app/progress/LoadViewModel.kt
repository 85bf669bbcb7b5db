package app.progress

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.databinding.ObservableField
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class LoadViewModel {
    var animator: ValueAnimator? = null
    @JvmField
    val progress = ObservableField<Int>(0)

    /**
     * Always returns with progress at 100, whether or not the animator has finished by the
     * timeout.
     */
    suspend fun endLoad() {
        // The delayed child keeps this block alive for about one second; withTimeoutOrNull then
        // ends it without throwing, so endLoad goes on to set 100.
        withTimeoutOrNull(1000) {

            // keeps the scope busy for the whole timeout window
            launch { delay(1000) }

            cancelAnimation()

            // A null progress starts the ramp from 0.
            val currentTarget = progress.get() ?: 0

            val anim = ValueAnimator.ofInt(currentTarget, 100)
            anim.duration = 1000
            anim.interpolator = LinearInterpolator()
            anim.addUpdateListener(LoadProgressUpdater(this@LoadViewModel))

            anim.start()
            animator = anim
        }

        progress.set(100)
    }

    fun cancelAnimation() {
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        animator = null
    }
}
