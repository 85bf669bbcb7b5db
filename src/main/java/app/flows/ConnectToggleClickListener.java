/*
 * Handles taps on MainAct's connect control. Taps are ignored while BackgroundState.job is active
 * or layoutContent is disabled. From Idle a tap starts the VPN permission check, and when
 * connected it starts a disconnect; any other status does nothing. A null binding throws the
 * uninitialized-property exception.
 */
package app.flows;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.web.uui.cbv.aui.actiswe.MainAct;

import app.binding.ActMainBinding;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import vpn.BackgroundState;
import vpn.VpnStatus;

public final class ConnectToggleClickListener implements View.OnClickListener {
    public final MainAct activity;

    public ConnectToggleClickListener(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        MainAct act = this.activity;
        Job job = BackgroundState.job;
        // A null or finished job lets the tap through.
        if (!(job != null && job.isActive())) {
            ActMainBinding binding = act.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (binding.layoutContent.isEnabled()) {
                // 未连接,第一次连接
                if (Intrinsics.areEqual(BackgroundState.status, VpnStatus.IdleStatus.INSTANCE)) {
                    act.checkVpnPermission();
                } else if (BackgroundState.isConnected()) {
                    // 已连接,关闭
                    Logger.log("开始断开");
                    // The state is set before the job starts, so ConnectStateHandler sees
                    // Disconnecting while the job is active.
                    act.setConnectState(VpnStatus.DisconnectingStatus.INSTANCE);
                    // Keeping the job in BackgroundState.job makes later taps no-ops until it
                    // ends, and lets ConnectStateHandler cancel it.
                    BackgroundState.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(act), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> DisconnectCoroutineKt.disconnectCoroutine(act, c));
                }
            }
        }
    }
}
