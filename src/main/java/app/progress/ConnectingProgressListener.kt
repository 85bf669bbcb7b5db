/*
 * Copies each animated Int into MainViewModel.progressValue and sets statusText to the sconnecting
 * string followed by the value and a percent sign.
 */
package app.progress

import android.animation.ValueAnimator
import com.redraspberry.delicious.R

class ConnectingProgressListener(val viewModel: MainViewModel) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Int
        viewModel.progressValue.set(v)
        viewModel.statusText.set(viewModel.context.getString(R.string.sconnecting) + v + "%")
    }
}
