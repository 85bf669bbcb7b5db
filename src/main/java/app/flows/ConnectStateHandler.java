package app.flows;

import android.app.Activity;
import android.os.Bundle;

import androidx.datastore.preferences.protobuf.k1_2;
import androidx.lifecycle.l0_2;

import com.web.uui.cbv.aui.actiswe.MainAct;

import analytics.EventUploader;
import app.cxy.FireBaseUploadJob;

import scopes.LifecycleScopes;

import kotlinx.coroutines.Job;

import bundles.BundleFactory;

import logging.Logger;

import runtime.Checks;
import runtime.LambdaBase;

import ads.AdLoader;

import vpn.BackgroundState;
import vpn.VpnStatus;

import functions.Function1;

import base.Unit;

import app.progress.MainViewModel;

/**
 * Runs when the activity goes to the background; it cancels or defers an in-flight job depending
 * on the model state.
 */
public final class ConnectStateHandler extends LambdaBase implements Function1 {
    public final MainAct activity;

    public ConnectStateHandler(MainAct act) {
        super( 1 );
        this.activity = act;
    }

    @Override
    public final Object invoke(Object activity) {
        ConnectStateHandler this_ = this;
        Checks.checkNotNullParameter("it", (Activity) activity );
        BackgroundState instance = BackgroundState.INSTANCE;
        instance.getClass();
        Job job = BackgroundState.job;
        boolean connecting = job != null && job.a();
        MainAct act = this_.activity;
        if (connecting) {
            MainViewModel model = act.model;
            if (model != null) {
                // Pinging, or connected while l0_2.A is false, both fall through to the
                // cancel-connect path below.
                if (!Checks.areEqual(model.state, VpnStatus.PingingStatus.INSTANCE)) {
                    MainViewModel model2 = act.model;
                    if (model2 != null) {
                        if (!Checks.areEqual(model2.state, VpnStatus.ConnectedStatus.INSTANCE) || l0_2.A) {
                            MainViewModel model3 = act.model;
                            if (model3 != null) {
                                // In connecting status, the job in flight is a disconnect;
                                // cancelling it restores the status held in BackgroundState.
                                if (Checks.areEqual(model3.state, VpnStatus.ConnectingStatus.INSTANCE)) {
                                    Logger.log("正在断开连接，进入后台，取消断开连接");
                                    Job job2 = BackgroundState.job;
                                    if (job2 != null) {
                                        job2.c(null);
                                    }
                                    act.setConnectState(BackgroundState.status);
                                    return Unit.INSTANCE;
                                }
                                return Unit.INSTANCE;
                            }
                            Checks.throwUninitializedPropertyAccessException("model");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitializedPropertyAccessException("model");
                        throw null;
                    }
                }
                // Logs an event, cancels the connect job, queues ConnectingAction to reset the UI
                // later, and loads an ad.
                Bundle bundle = BundleFactory.create();
                androidx.datastore.preferences.protobuf.e_2.d(bundle, "raspberry_linking_bbb");
                EventUploader instance2 = EventUploader.INSTANCE;
                instance2.getClass();
                k1_2.j( EventUploader.uploadScope, null, new FireBaseUploadJob("raspberry_linking_bbb",bundle,null), 3);
                Logger.log("正在连接，进入后台，取消连接");
                Job job2 = BackgroundState.job;
                if (job2 != null) {
                    job2.c(null);
                }
                BackgroundState.pendingAction = new ConnectingAction(act);
                AdLoader.load();
                return Unit.INSTANCE;
            }
            Checks.throwUninitializedPropertyAccessException("model");
            throw null;
        } else if (BackgroundState.hasConfig()) {
            act.connectJob = k1_2.j(LifecycleScopes.of(act), null, new MainIdleCloseCoroutine(act, null), 3);
        }
        return Unit.INSTANCE;
    }
}
