/*
 * Opens ListAct from MainAct when the server row is tapped, but only while no BackgroundState.job
 * is active and layoutServer is enabled; otherwise the tap is dropped. A null binding throws the
 * uninitialized-property exception.
 */
package app.flows;

import android.view.View;

import com.web.uui.cbv.aui.actiswe.ListAct;
import com.web.uui.cbv.aui.actiswe.MainAct;

import app.binding.ActMainBinding;

import app.startup.ActivityNavigator;

import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import vpn.BackgroundState;

public final class OpenListClickListener implements View.OnClickListener {
    public final MainAct activity;

    public OpenListClickListener (MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        MainAct act = this.activity;
        Job job = BackgroundState.job;
        if (!( job != null && job.isActive())) {
            ActMainBinding binding = act.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (binding.layoutServer.isEnabled()) {
                // ListAct is passed as a Kotlin class reference because that is what
                // ActivityNavigator.start takes.
                ActivityNavigator.start(act, Reflection.getOrCreateKotlinClass(ListAct.class));
            }
        }
    }
}
