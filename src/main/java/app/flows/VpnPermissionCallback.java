package app.flows;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.datastore.preferences.protobuf.k1_2;

import com.web.uui.cbv.aui.actiswe.MainAct;

import analytics.EventUploader;
import app.cxy.FireBaseUploadJob;

import bundles.BundleFactory;

import logging.Logger;

import runtime.Checks;

/**
 * Handles the VPN permission result; only a false result logs an event, uploads it and starts the
 * connection.
 */
public final class VpnPermissionCallback implements ActivityResultCallback {
    public final MainAct activity;

    public VpnPermissionCallback(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onActivityResult(Object allowed) {
        Boolean result = (Boolean) allowed;
        int p2 = MainAct.REQUEST_CODE;
        MainAct act = this.activity;
        Checks.checkNotNullParameter("this$0", act);
        // A true result is treated as a refusal.
        if (result) {
            Logger.log("vpn 权限拒绝");
            return;
        }

        // 连接
        Bundle bundle = BundleFactory.create();
        androidx.datastore.preferences.protobuf.e_2.d( bundle, "raspberry_pm2" );
        EventUploader instance = EventUploader.INSTANCE;
        instance.getClass();
        // The upload is launched on its own scope, so it is not tied to this activity's lifecycle.
        k1_2.j( EventUploader.uploadScope, null, new FireBaseUploadJob( "raspberry_pm2", bundle, null ), 3);
        Logger.log("vpn 权限同意");
        act.connect();
    }
}
