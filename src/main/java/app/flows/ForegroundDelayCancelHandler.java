package app.flows;

import android.app.Activity;

import com.web.uui.cbv.aui.actiswe.MainAct;

import kotlinx.coroutines.Job;

import logging.Logger;

import runtime.Checks;
import runtime.LambdaBase;

import functions.Function1;

import base.Unit;

/**
 * On returning to the foreground, cancels a pending delayed-close job if it is still active.
 */
public final class ForegroundDelayCancelHandler extends LambdaBase implements Function1 {
    public final MainAct activity;

    public ForegroundDelayCancelHandler(MainAct act) {
        super(1);
        this.activity = act;
    }

    @Override
    public final Object invoke(Object activity) {
        Checks.checkNotNullParameter("it", (Activity) activity);
        MainAct act = this.activity;
        Job job = act.connectJob;
        if (job != null && job.a()) {
            Logger.log("进入前台，取消延迟关闭");
            Job job2 = act.connectJob;
            if (job2 != null) {
                job2.c(null);
            }
        }
        return Unit.INSTANCE;
    }
}
