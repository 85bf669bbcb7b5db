package app.flows;

import android.view.View;

import com.web.uui.cbv.aui.actiswe.ResultAct;

/**
 * Clicking behaves as if the system back button were pressed on the result activity.
 */
public final class ResultBackListener implements View.OnClickListener {
    public final ResultAct activity;

    public ResultBackListener(ResultAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        ResultAct act = this.activity;
        // Goes through onBackPressed, so any back handling ResultAct has also runs for this click.
        act.onBackPressed();
    }
}
