package com.web.uui.cbv.aui.actiswe;

import ab.Unit;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.datastore.preferences.protobuf.e_2;
import androidx.datastore.preferences.protobuf.k1_2;
import androidx.lifecycle.l0_2;

import com.google.android.gms.internal.ads.o62;
import com.redraspberry.delicious.R;

import d8.EventLogger;

import kotlinx.coroutines.m1;
import kotlinx.coroutines.y1_2;

import l8.ResultTypes;

import m7.ResultBackListener;

import nb.Function1;

import app.flows.ImmersiveActivity;
import app.flows.ResultTimerCoroutine;

import app.binding.SplashPageBinding;

import app.ads.AdSlot;
import app.ads.AdShowerKt;

import app.cxy.CxyUp;
import app.cxy.FireBaseUploadJob;

import xa.BackgroundState;

import c5.LifecycleScopes;

/**
 * Result screen shown after a connect or disconnect, showing a running timer when connected and
 * the elapsed session length otherwise.
 */
public final class ResultAct extends ImmersiveActivity {
    public SplashPageBinding binding;

    public y1_2 timerJob = null;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onBackPressed() {
        // The state is set before the ad is requested; the real back navigation and its logging
        // run only inside the completion callback, so they wait for the ad flow to finish.
        AdSlot.rconnect.state = 3;
        AdShowerKt.showAdForState(AdSlot.rconnect, this, new Function1() {
            @Override
            public Object invoke(Object o) {
                ((Boolean) o).booleanValue();
                ResultAct.super.onBackPressed();

                Bundle logBundle = m0.BundleFactory.create();
                e_2.d(logBundle, "raspberry_resultBack");
                CxyUp.INSTANCE.getClass();
                k1_2.j(CxyUp.scope, null, new FireBaseUploadJob("raspberry_resultBack", logBundle, null), 3);

                BackgroundState.INSTANCE.getClass();
                // The event name depends on the connection state at the moment the callback runs,
                // not when the screen opened.
                String logEvent = BackgroundState.isConnected() ? "raspberry_re1_back" : "raspberry_re2_back";
                Bundle adBundle = m0.BundleFactory.create();
                EventLogger.getInstance().log(adBundle, logEvent);
                adBundle.toString();
                CxyUp.INSTANCE.getClass();
                k1_2.j(CxyUp.scope, null, new FireBaseUploadJob(logEvent, adBundle, null), 3);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (SplashPageBinding) ViewDataBinding.f(getLayoutInflater(), R.layout.act_result);
        setView(binding.y);

        binding.ivBack.setOnClickListener(new ResultBackListener(this));

        BackgroundState.INSTANCE.getClass();
        boolean connected = BackgroundState.isConnected();
        long currentTimeMillis;

        if (connected) {
            Bundle logBundle = m0.BundleFactory.create();
            e_2.d(logBundle, "raspberry_re1");
            CxyUp.INSTANCE.getClass();
            k1_2.j(CxyUp.scope, null, new FireBaseUploadJob("raspberry_re1", logBundle, null), 3);

            binding.ivBackground.setImageResource(R.mipmap.ic_connected_result);
            binding.descriptionText.setText(R.string.connected_result);
            binding.timeText.setTextColor(getResources().getColor(R.color.color_3ea84a));
            binding.timeText.setText("00:00:00");

            // The job is kept so onDestroy can cancel it; it runs in this activity's lifecycle
            // scope.
            timerJob = k1_2.j(LifecycleScopes.getLifecycleScope(this), null, new ResultTimerCoroutine(this, null), 3);

        } else {
            Bundle logBundle = m0.BundleFactory.create();
            e_2.d(logBundle, "raspberry_re2");
            CxyUp.INSTANCE.getClass();
            k1_2.j(CxyUp.scope, null, new FireBaseUploadJob("raspberry_re2", logBundle, null), 3);

            binding.ivBackground.setImageResource(R.mipmap.ic_disconnected_result);
            binding.descriptionText.setText(R.string.disconnect_result);
            binding.timeText.setTextColor(getResources().getColor(R.color.color_ffaa5c));

            // Elapsed time since BackgroundState.connectedAt; if that is 0 the result is the whole
            // epoch time, and a negative difference gives negative fields.
            currentTimeMillis = System.currentTimeMillis() - BackgroundState.connectedAt;
            String formattedTime = formatDuration(currentTimeMillis);
            binding.timeText.setText(formattedTime);
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS; hours do not wrap at 24 and leftover milliseconds are
     * dropped, e.g. 3723500 ms gives 01:02:03.
     */
    public static String formatDuration(long durationInMillis) {
        long totalSeconds = durationInMillis / 1000;

        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;

        Object[] arguments = new Object[]{hours, minutes, seconds};
        return o62.b(arguments, 3, "%02d:%02d:%02d", "format(format, *args)");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        m1 job = this.timerJob;
        if (job != null) {
            job.c(null);
        }
        this.timerJob = null;
        // Clearing the slot timestamp when the screen is destroyed lets a later result screen
        // start from a reset slot.
        AdSlot.rresult.timestamp = 0L;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdSlot slot = AdSlot.rresult;

        // Recomputed on every resume, since the connection may change while the screen is in the
        // background: 1 when connected, 2 otherwise.
        slot.resultType = BackgroundState.isConnected() ? 1 : 2;
        l0_2.j(slot, null, "resultType:".concat(ResultTypes.nameOf(slot.resultType)));

        AdShowerKt.showAdForState(slot, this, null);
    }
}
