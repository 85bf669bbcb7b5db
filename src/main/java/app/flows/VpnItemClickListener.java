package app.flows;

import android.view.View;

import com.web.uui.cbv.aui.actiswe.ListAct;

import vpn.VpnConfig;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

/**
 * Passes the VPN config bound to this row to the adapter's onItemClick callback; nothing happens
 * when no callback is set.
 */
public final class VpnItemClickListener implements View.OnClickListener {
    public final ListAct.ListAdapter item;
    public final VpnConfig vpn;

    public VpnItemClickListener(ListAct.ListAdapter item, VpnConfig vpn) {
        this.item = item;
        this.vpn = vpn;
    }

    @Override
    public final void onClick(View view) {
        ListAct.ListAdapter this_ = this.item;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        VpnConfig vpn = this.vpn;
        // Both the adapter and the config must be non-null or the check throws.
        Intrinsics.checkNotNullParameter(vpn, "$vpn");
        Function1 function1 = this_.onItemClick;
        if (function1 != null) {
            function1.invoke(vpn);
        }
    }
}
