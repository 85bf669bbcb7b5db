/*
 * Copies each animated Int into MainViewModel.progressValue and sets statusText to the spinging
 * string, the value and a percent sign; endAnim attaches it for pinging.
 */
package app.progress

import android.animation.ValueAnimator
import com.redraspberry.delicious.R

class SpinnerProgressListener(val viewModel: MainViewModel) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Int
        viewModel.progressValue.set(v)
        viewModel.statusText.set(viewModel.context.getString(R.string.spinging) + v + "%")
    }
}
