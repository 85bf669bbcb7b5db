package app.flows;

import android.view.View;

import androidx.datastore.preferences.protobuf.k1_2;

import com.web.uui.cbv.aui.actiswe.MainAct;

import app.binding.AdItemBinding;

import scopes.LifecycleScopes;

import kotlinx.coroutines.Job;

import logging.Logger;

import runtime.Checks;

import vpn.BackgroundState;
import vpn.VpnStatus;

/**
 * Toggles the connection: idle status requests VPN permission, while status with a config starts a
 * disconnect.
 */
public final class ConnectToggleClickListener implements View.OnClickListener {
    public final MainAct activity;

    public ConnectToggleClickListener(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View param1View) {
        int requestCode = MainAct.REQUEST_CODE;
        MainAct act = this.activity;
        Checks.checkNotNullParameter("this$0", act);
        BackgroundState instance = BackgroundState.INSTANCE;
        instance.getClass();
        Job job = BackgroundState.job;
        // Clicks are ignored while a background job is active, so actions cannot overlap.
        if (!(job != null && job.a())) {
            AdItemBinding binging = act.binding;
            if (binging == null) {
                Checks.throwUninitializedPropertyAccessException("binging");
                throw null;
            }
            // A disabled content layout also ignores the click.
            if (binging.layoutContent.isEnabled()) {
                // 未连接,第一次连接
                if (Checks.areEqual(BackgroundState.status, VpnStatus.IdleStatus.INSTANCE)) {
                    act.checkVpnPermission();
                } else if (BackgroundState.hasConfig()) {
                    // 已连接,关闭
                    Logger.log("开始断开");
                    // The status is set before the job launches, so the UI shows progress right
                    // away.
                    act.setConnectState(VpnStatus.ConnectingStatus.INSTANCE);
                    BackgroundState.job = k1_2.j(LifecycleScopes.of(act), null, new DisconnectCoroutine(act, null), 3);
                }
            }
        }
    }
}
