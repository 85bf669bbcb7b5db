/*
 * Holds data-binding state for a status screen and drives its progress bar in two phases per
 * VpnStatus. startProgressAnim starts a slow linear ramp whose listener writes each frame into
 * progressValue and statusText. endAnim, run from a coroutine, cancels that ramp, plays a 600 ms
 * ramp from the current value to the status target, then pins the target. Both phases share the
 * single animator field and cancel a running animator before replacing it, so one listener writes
 * at a time.
 */
package app.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.ObservableField
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import vpn.VpnConfigDisplay
import vpn.VpnConfig
import vpn.VpnStatus

class MainViewModel(
    val context: Context,
) {
    /**
     * All fields start null, and readers below treat null as hidden, 0 or 50.
     */
    @JvmField
    val loading = ObservableField<Boolean>()
    @JvmField
    val title = ObservableField<String>()
    @JvmField
    val statusText = ObservableField<String>()
    @JvmField
    val progressValue = ObservableField<Int>()
    @JvmField
    val progressDrawable = ObservableField<Int>()
    @JvmField
    val badge = ObservableField<Int>()
    @JvmField
    val subtitle = ObservableField<String>()
    @JvmField
    val icon = ObservableField<Int>()
    @JvmField
    val background = ObservableField<Int>()
    @JvmField
    val closeIconVisible = ObservableField<Boolean>()
    @JvmField
    val visible = ObservableField<Boolean>()
    var animator: ValueAnimator? = null
    var state: VpnStatus = VpnStatus.IdleStatus

    /**
     * Fills only badge and subtitle via VpnConfigDisplay; progress and status text stay as they
     * are.
     */
    fun applyState(value: VpnConfig) {
        badge.set(VpnConfigDisplay.getIcon(value))
        subtitle.set(VpnConfigDisplay.getName(context, value))
    }

    /**
     * An unset iconId becomes resource id 0, and any exception from the lookup is caught by
     * runCatching, giving null.
     */
    fun loadIcon(iconId: ObservableField<Int>): Drawable? =
        runCatching {
            AppCompatResources.getDrawable(
                context,
                iconId.get() ?: 0
            )
        }.getOrNull()

    /**
     * Long ramps: pinging 0→49 over 15 s, connecting 50→99 over 15 s (about one step per 306 ms),
     * disconnecting 0→99 over 3 s. Each stops one short of the value endAnim pins.
     */
    fun startProgressAnim(status: VpnStatus?) {

        // A null visible counts as hidden: the ramp is stopped and the bar reset to 0 whatever the
        // status.
        if (visible.get() != true) {
            if (animator?.isRunning == true) {
                animator?.cancel()
            }
            animator = null
            progressValue.set(0)
        } else {
            if (animator?.isRunning == true) {
                animator?.cancel()
            }
            animator = null

            // Each branch starts from a fixed value, not the current one, e.g. connecting jumps to
            // 50 even if pinging stopped at 30.
            when (status) {
                VpnStatus.PingingStatus -> {
                    progressValue.set(0)

                    animator = ValueAnimator.ofInt(0, 49)
                    animator?.duration = 15000L
                    animator?.interpolator = LinearInterpolator()
                    animator?.addUpdateListener(SpinningProgressListener(this))
                    animator?.start() ?: return
                }

                VpnStatus.ConnectingStatus -> {

                    progressValue.set(50)

                    animator = ValueAnimator.ofInt(50, 99)
                    animator?.duration = 15000L
                    animator?.interpolator = LinearInterpolator()
                    animator?.addUpdateListener(ConnectingProgressListener(this))
                    animator?.start() ?: return

                }

                VpnStatus.DisconnectingStatus -> {
                    progressValue.set(0)

                    animator = ValueAnimator.ofInt(0, 99)
                    animator?.duration = 3000L
                    animator?.interpolator = LinearInterpolator()
                    animator?.addUpdateListener(DisconnectingProgressListener(this))
                    animator?.start() ?: return
                }

                else -> {
                    // Other statuses, including null, leave no animator and keep the last
                    // progressValue and statusText.
                    return
                }
            }
        }
    }

    /**
     * Ramps from the current value to the status target within 600 ms, then forces the final
     * value. The delayed child keeps the block open for the full 600 ms; the timeout then ends it
     * without throwing, and the closing when runs.
     */
    suspend fun endAnim(status: VpnStatus?) {

        withTimeoutOrNull(600L) {

            launch { delay(600L) }

            // Runs as a sibling of the delay, so the final ramp starts inside the same 600 ms
            // window.
            launch {

                if (animator?.isRunning == true) {
                    animator?.cancel()
                }
                animator = null

                when (status) {
                    VpnStatus.PingingStatus -> {
                        // A null value starts the pinging finish from 0; a ramp stopped at 20
                        // plays 20→50 in 600 ms.
                        val currentTarget = progressValue.get() ?: 0

                        animator = ValueAnimator.ofInt(currentTarget, 50)
                        animator?.duration = 600L
                        animator?.interpolator = LinearInterpolator()
                        animator?.addUpdateListener(SpinnerProgressListener(this@MainViewModel))

                        animator?.start()
                    }

                    VpnStatus.ConnectingStatus -> {
                        // Connecting and disconnecting default to 50; connecting stopped at 80
                        // plays 80→100, about one step per 30 ms.
                        val currentTarget = progressValue.get() ?: 50


                        animator = ValueAnimator.ofInt(currentTarget, 100)
                        animator?.duration = 600L
                        animator?.interpolator = LinearInterpolator()
                        animator?.addUpdateListener(ConnectingProgressListener(this@MainViewModel))

                        animator?.start()
                    }

                    VpnStatus.DisconnectingStatus -> {
                        val currentTarget = progressValue.get() ?: 50


                        animator = ValueAnimator.ofInt(currentTarget, 100)
                        animator?.duration = 600L
                        animator?.interpolator = LinearInterpolator()
                        animator?.addUpdateListener(DisconnectingProgressListener(this@MainViewModel))

                        animator?.start()
                    }

                    else -> {}
                }



            }
        }

        // Pins the final value, e.g. 50 for PingingStatus, in case the animation stopped short
        // of its target.
        when (status) {

            VpnStatus.PingingStatus -> {
                progressValue.set(50)
            }

            VpnStatus.ConnectingStatus -> {
                progressValue.set(100)
            }

            VpnStatus.DisconnectingStatus -> {
                progressValue.set(100)
            }

            else -> {}
        }

    }
}
