/*
 * Click listener that calls onBackPressed on the held ListAct, so the clicked view behaves like
 * the system back key.
 */
package app.flows;

import android.view.View;

import com.web.uui.cbv.aui.actiswe.ListAct;

public final class BackButtonListener implements View.OnClickListener { // ListActivity Back
    public final ListAct activity;

    public BackButtonListener (ListAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        ListAct act = this.activity;
        act.onBackPressed();
    }
}
