/*
 * Shows the outcome screen after a connect or disconnect, choosing image, text, colour and time
 * display from BackgroundState's connection state. When connected, a coroutine started in onCreate
 * runs resultTimer, and onDestroy cancels its job. When disconnected, the elapsed session time is
 * formatted once by formatDuration. onResume requests the rresult ad on each return to the screen,
 * and onBackPressed waits for the rconnect ad flow's callback before navigating back.
 */
package com.web.uui.cbv.aui.actiswe;

import kotlin.Unit;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.redraspberry.delicious.R;

import java.util.Arrays;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import stages.ResultTypes;

import kotlin.jvm.functions.Function1;

import app.flows.ImmersiveActivity;
import app.flows.ResultBackListener;
import app.flows.ResultTimerCoroutineKt;

import app.binding.ActResultBinding;

import app.ads.AdHelper;
import app.ads.AdSlot;
import app.ads.AdShowerKt;

import app.cxy.FireBaseUploadJob;

import vpn.BackgroundState;

public final class ResultAct extends ImmersiveActivity {
    public ActResultBinding binding;

    /**
     * Handle for the timer coroutine. It is null when disconnected or after onDestroy.
     */
    public Job timerJob = null;

    @Override
    public final void onBackPressed() {
        AdSlot.rconnect.connectStage = AdSlot.ConnectStage.ResultBack;
        // The screen only closes once showAdForState invokes this callback; if it never does, the
        // back press has no effect.
        AdShowerKt.showAdForState(AdSlot.rconnect, this, new Function1() {
            @Override
            public Object invoke(Object o) {
                ResultAct.super.onBackPressed();

                Bundle logBundle = new Bundle();
                FirebaseAnalytics.getInstance(ResultAct.this).logEvent("raspberry_resultBack", logBundle);
                FireBaseUploadJob.logEvent("raspberry_resultBack", logBundle);

                // The connection state is read when the callback runs, not when back was pressed,
                // so a change in between picks the other event name.
                String logEvent = BackgroundState.isConnected() ? "raspberry_re1_back" : "raspberry_re2_back";
                Bundle adBundle = new Bundle();
                FirebaseAnalytics.getInstance(ResultAct.this).logEvent(logEvent, adBundle);
                FireBaseUploadJob.logEvent(logEvent, adBundle);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.act_result, null, false);
        setView(binding.getRoot());

        binding.ivBack.setOnClickListener(new ResultBackListener(this));

        boolean connected = BackgroundState.isConnected();
        long currentTimeMillis;

        if (connected) {
            Bundle logBundle = new Bundle();
            FirebaseAnalytics.getInstance(this).logEvent("raspberry_re1", logBundle);
            FireBaseUploadJob.logEvent("raspberry_re1", logBundle);

            binding.ivBackground.setImageResource(R.mipmap.ic_connected_result);
            binding.descriptionText.setText(R.string.connected_result);
            binding.timeText.setTextColor(getResources().getColor(R.color.color_3ea84a));
            binding.timeText.setText("00:00:00");

            // The coroutine runs in lifecycleScope, so it is also cancelled when the activity is
            // destroyed; the returned job is kept for the explicit cancel in onDestroy.
            timerJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ResultTimerCoroutineKt.resultTimer(this, c));

        } else {
            Bundle logBundle = new Bundle();
            FirebaseAnalytics.getInstance(this).logEvent("raspberry_re2", logBundle);
            FireBaseUploadJob.logEvent("raspberry_re2", logBundle);

            binding.ivBackground.setImageResource(R.mipmap.ic_disconnected_result);
            binding.descriptionText.setText(R.string.disconnect_result);
            binding.timeText.setTextColor(getResources().getColor(R.color.color_ffaa5c));

            // Elapsed time since BackgroundState.startTime; if that is 0 the result is the whole
            // epoch time, and a negative difference gives negative fields.
            currentTimeMillis = System.currentTimeMillis() - BackgroundState.startTime;
            String formattedTime = formatDuration(currentTimeMillis);
            binding.timeText.setText(formattedTime);
        }
    }

    public static String formatDuration(long durationInMillis) {
        // Integer division drops the leftover milliseconds, and hours do not wrap at 24. For
        // example, 90061000 ms gives 90061 s, which is 25 hours, 1 minute and 1 second, formatted
        // as 25:01:01.
        long totalSeconds = durationInMillis / 1000;

        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;

        Object[] arguments = new Object[]{hours, minutes, seconds};
        // %02d pads to two digits but prints wider values in full, and negative values keep their
        // minus sign.
        return String.format("%02d:%02d:%02d", Arrays.copyOf(arguments, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Job job = this.timerJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        this.timerJob = null;
        // Resets the result slot's lastShowTime to 0 each time this screen is destroyed.
        AdSlot.rresult.lastShowTime = 0L;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdSlot slot = AdSlot.rresult;

        // This is recomputed on every resume, so the slot's state follows a changed connection
        // even though the views set in onCreate stay as they were.
        slot.resultState = BackgroundState.isConnected() ? AdSlot.ResultState.Connected : AdSlot.ResultState.Disconnected;
        AdHelper.log(slot, null, "resultType:".concat(ResultTypes.nameOf(slot.resultState)));

        // No callback is passed, so nothing runs here after the ad flow ends.
        AdShowerKt.showAdForState(slot, this, null);
    }
}
