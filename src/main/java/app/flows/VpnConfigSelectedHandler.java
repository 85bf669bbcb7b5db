/*
 * Invoked with the chosen VpnConfig. It stores the config in BackgroundState.selectedConfig,
 * passes it to the model's applyState, then starts MainAct's VPN permission check. The config is
 * stored before the model null check, so it stays saved even when a missing model throws.
 */
package app.flows;

import com.web.uui.cbv.aui.actiswe.MainAct;

import vpn.BackgroundState;
import vpn.VpnConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.progress.MainViewModel;

public final class VpnConfigSelectedHandler extends Lambda<Unit> implements Function1<VpnConfig, Unit> {
    public final MainAct activity;

    public VpnConfigSelectedHandler(MainAct act) {
        super( 1 );
        this.activity = act;
    }

    @Override
    public final Unit invoke(VpnConfig vpnConfig) {
        BackgroundState.selectedConfig = vpnConfig;
        MainAct act = this.activity;
        MainViewModel model = act.model;
        if (model != null) {
            model.applyState(vpnConfig);
            act.checkVpnPermission();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }
}
