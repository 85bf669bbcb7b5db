/*
 * Passes a click on to layoutContent of MainAct's binding through performClick, so the clicked
 * view triggers that layout's own click listener. A null binding throws the uninitialized-property
 * exception for "binding".
 */
package app.flows;

import android.view.View;

import com.web.uui.cbv.aui.actiswe.MainAct;

import app.binding.ActMainBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BindingSwitchClickListener implements View.OnClickListener {
    public final MainAct activity;

    public BindingSwitchClickListener(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        MainAct act = this.activity;
        ActMainBinding binding = act.binding;
        if (binding != null) {
            binding.layoutContent.performClick();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
