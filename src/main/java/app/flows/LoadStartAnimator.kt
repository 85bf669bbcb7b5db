/*
 * Animates loading progress from 0 to 100 at a linear pace over 15 seconds, passing each frame to
 * the model. Any previous animation is cancelled first, and the new animator is stored on the
 * model so it can be stopped later.
 */
package app.flows

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.progress.LoadProgressListener
import com.web.uui.cbv.aui.actiswe.LoadAct

class LoadStartAnimator(private val act: LoadAct) {
    operator fun invoke() {
        val model = act.model
        model.cancelAnimation()
        val animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 15000L
            interpolator = LinearInterpolator()
            addUpdateListener(LoadProgressListener(model))
            start()
        }
        model.animator = animator
    }
}
