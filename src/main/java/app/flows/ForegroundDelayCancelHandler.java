/*
 * Cancels MainAct.connectJob, the job ConnectStateHandler starts to run MainIdleCloseCoroutine, if
 * it is still active; the Activity argument is ignored. A null or finished job leaves nothing to
 * do, and the field is read again before cancelling.
 */
package app.flows;

import android.app.Activity;

import com.web.uui.cbv.aui.actiswe.MainAct;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

import logging.Logger;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ForegroundDelayCancelHandler extends Lambda<Unit> implements Function1<Activity, Unit> {
    public final MainAct activity;

    public ForegroundDelayCancelHandler(MainAct act) {
        super(1);
        this.activity = act;
    }

    @Override
    public final Unit invoke(Activity activity) {
        MainAct act = this.activity;
        Job job = act.connectJob;
        if (job != null && job.isActive()) {
            Logger.log("进入前台，取消延迟关闭");
            Job job2 = act.connectJob;
            if (job2 != null) {
                job2.cancel((CancellationException) null);
            }
        }
        return Unit.INSTANCE;
    }
}
