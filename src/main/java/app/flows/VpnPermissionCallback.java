/*
 * Handles the result of the VPN permission request for MainAct. A true result only logs. False
 * sends the analytics event "raspberry_pm2" to FirebaseAnalytics and FireBaseUploadJob, logs, then
 * calls connect.
 */
package app.flows;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.web.uui.cbv.aui.actiswe.MainAct;

import app.cxy.FireBaseUploadJob;

import logging.Logger;

public final class VpnPermissionCallback implements ActivityResultCallback<Boolean> {
    public final MainAct activity;

    public VpnPermissionCallback(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onActivityResult(Boolean refused) {
        MainAct act = this.activity;
        // A true result is treated as a refusal.
        if (refused) {
            Logger.log("vpn 权限拒绝");
            return;
        }

        // 连接
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(act).logEvent("raspberry_pm2", bundle);
        FireBaseUploadJob.logEvent("raspberry_pm2", bundle);
        Logger.log("vpn 权限同意");
        act.connect();
    }
}
