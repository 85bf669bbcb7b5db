/*
 * Writes each frame of endLoad's ramp toward 100 into LoadViewModel.progress.
 */
package app.progress

import android.animation.ValueAnimator

class LoadProgressUpdater(val viewModel: LoadViewModel) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        viewModel.progress.set(animation.animatedValue as Int)
    }
}
