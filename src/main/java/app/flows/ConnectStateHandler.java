/*
 * Reacts to an Activity callback on behalf of MainAct and ignores the Activity passed in. When
 * BackgroundState.job is active, it chooses by the model's state. Connecting, or Pinging before
 * the ad is clicked, cancels the connect and stops the VPN service. Disconnecting cancels that
 * job, and any other state is left alone. With no active job but a connected VPN, it starts
 * MainIdleCloseCoroutine in the activity's lifecycle scope; a null model throws the
 * uninitialized-property exception for "model".
 */
package app.flows;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.web.uui.cbv.aui.actiswe.MainAct;

import app.ads.AdHelper;
import app.cxy.FireBaseUploadJob;
import app.service.ServiceController;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vpn.BackgroundState;
import vpn.VpnStatus;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.progress.MainViewModel;

public final class ConnectStateHandler extends Lambda<Unit> implements Function1<Activity, Unit> {
    public final MainAct activity;

    public ConnectStateHandler(MainAct act) {
        super( 1 );
        this.activity = act;
    }

    @Override
    public final Unit invoke(Activity activity) {
        // A null job, or one that has completed or been cancelled, counts as nothing in flight.
        Job job = BackgroundState.job;
        boolean connecting = job != null && job.isActive();
        MainAct act = this.activity;
        if (connecting) {
            MainViewModel model = act.model;
            if (model != null) {
                // Connecting, or pinging while AdHelper.pingAdClicked is false, both fall through to the
                // cancel-connect path below.
                if (!Intrinsics.areEqual(model.getState(), VpnStatus.ConnectingStatus.INSTANCE)) {
                    MainViewModel model2 = act.model;
                    if (model2 != null) {
                        // This is true unless the state is Pinging with pingAdClicked false, so
                        // Pinging after the ad click returns below without cancelling anything.
                        if (!Intrinsics.areEqual(model2.getState(), VpnStatus.PingingStatus.INSTANCE) || AdHelper.pingAdClicked) {
                            MainViewModel model3 = act.model;
                            if (model3 != null) {
                                // In disconnecting status, the job in flight is a disconnect;
                                // cancelling it restores the status held in BackgroundState.
                                if (Intrinsics.areEqual(model3.getState(), VpnStatus.DisconnectingStatus.INSTANCE)) {
                                    Logger.log("正在断开连接，进入后台，取消断开连接");
                                    Job job2 = BackgroundState.job;
                                    if (job2 != null) {
                                        job2.cancel((CancellationException) null);
                                    }
                                    act.setConnectState(BackgroundState.status);
                                    return Unit.INSTANCE;
                                }
                                // An active job in a state other than Connecting, early Pinging or
                                // Disconnecting keeps running.
                                return Unit.INSTANCE;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("model");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("model");
                        throw null;
                    }
                }
                // Logs an event, cancels the connect job, queues ConnectingAction to reset the UI
                // later, and stops the VPN service.
                Bundle bundle = new Bundle();
                // The same event name and empty Bundle go to both FirebaseAnalytics and
                // FireBaseUploadJob.
                FirebaseAnalytics.getInstance(act).logEvent("raspberry_linking_bbb", bundle);
                FireBaseUploadJob.logEvent("raspberry_linking_bbb", bundle);
                Logger.log("正在连接，进入后台，取消连接");
                Job job2 = BackgroundState.job;
                if (job2 != null) {
                    // A null cause cancels the job with a default CancellationException.
                    job2.cancel((CancellationException) null);
                }
                BackgroundState.finishAction = new ConnectingAction(act);
                ServiceController.INSTANCE.stop();
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        } else if (BackgroundState.isConnected()) {
            // The job is kept in act.connectJob rather than BackgroundState.job, so the click
            // listeners' active-job checks do not block on it, and ForegroundDelayCancelHandler
            // can cancel it.
            act.connectJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(act), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new MainIdleCloseCoroutine(act).invoke(c));
        }
        return Unit.INSTANCE;
    }
}
