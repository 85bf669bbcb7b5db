package app.flows;

import com.web.uui.cbv.aui.actiswe.MainAct;

import vpn.BackgroundState;
import vpn.VpnConfig;

import runtime.Checks;
import runtime.LambdaBase;

import functions.Function1;

import base.Unit;

import app.progress.MainViewModel;

/**
 * Stores the selected config globally, applies it to the view model, then requests VPN permission.
 */
public final class VpnConfigSelectedHandler extends LambdaBase implements Function1 {
    public final MainAct activity;

    public VpnConfigSelectedHandler(MainAct act) {
        super( 1 );
        this.activity = act;
    }

    @Override
    public final Object invoke(Object vpn) {
        VpnConfig vpnConfig = (VpnConfig) vpn;
        Checks.checkNotNullParameter("it", vpnConfig);
        BackgroundState instance = BackgroundState.INSTANCE;
        instance.getClass();
        BackgroundState.config = vpnConfig;
        MainAct act = this.activity;
        MainViewModel model = act.model;
        if (model != null) {
            model.applyState(vpnConfig);
            act.checkVpnPermission();
            return Unit.INSTANCE;
        }
        // Reached only when the model is uninitialised.
        Checks.throwUninitializedPropertyAccessException("model");
        throw null;
    }
}
