/*
 * When invoked, logs that the cancelled connect has finished and sets the held MainAct's connect
 * state to Idle. ConnectStateHandler stores an instance in BackgroundState.finishAction after
 * cancelling a connect.
 */
package app.flows;

import com.web.uui.cbv.aui.actiswe.MainAct;

import vpn.VpnStatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import logging.Logger;

public final class ConnectingAction extends Lambda implements Function0 {
    public final MainAct activity;

    public ConnectingAction(MainAct act) {
        super( 0 );
        this.activity = act;
    }

    @Override
    public final Object invoke() {
        Logger.log("正在连接，进入后台，取消连接成功");
        VpnStatus status = VpnStatus.IdleStatus.INSTANCE;
        MainAct activity = this.activity;
        activity.setConnectState(status);
        return Unit.INSTANCE;
    }
}
