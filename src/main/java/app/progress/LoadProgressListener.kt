/*
 * Copies each animated value into LoadViewModel.progress; the cast fails unless the animator
 * produces Ints.
 */
package app.progress

import android.animation.ValueAnimator

class LoadProgressListener(val viewModel: LoadViewModel) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Int
        viewModel.progress.set(v)
    }
}
