/*
 * Binds one VpnConfig to a list row. A click passes that config to the adapter's onItemClick,
 * which is read at click time, so a handler set later is still used. With no handler set, the
 * click does nothing.
 */
package app.flows;

import android.view.View;

import com.web.uui.cbv.aui.actiswe.ListAct;

import vpn.VpnConfig;

import kotlin.jvm.functions.Function1;

public final class VpnItemClickListener implements View.OnClickListener {
    public final ListAct.ListAdapter item;
    public final VpnConfig vpn;

    public VpnItemClickListener(ListAct.ListAdapter item, VpnConfig vpn) {
        this.item = item;
        this.vpn = vpn;
    }

    @Override
    public final void onClick(View view) {
        ListAct.ListAdapter adapter = this.item;
        VpnConfig vpn = this.vpn;
        Function1 function1 = adapter.onItemClick;
        if (function1 != null) {
            function1.invoke(vpn);
        }
    }
}
