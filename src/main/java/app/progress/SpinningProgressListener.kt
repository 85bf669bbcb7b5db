/*
 * Gives the same output as SpinnerProgressListener; startProgressAnim attaches it to the 0→49
 * pinging ramp, so the text ends at the spinging string then 49%.
 */
package app.progress

import android.animation.ValueAnimator
import com.redraspberry.delicious.R

class SpinningProgressListener(val viewModel: MainViewModel) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Int
        viewModel.progressValue.set(v)
        viewModel.statusText.set(viewModel.context.getString(R.string.spinging) + v + "%")
    }
}
