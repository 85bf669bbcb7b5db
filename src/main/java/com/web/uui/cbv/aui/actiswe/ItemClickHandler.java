/*
 * Handles a tap on a server entry in ListAct's list. If the tapped entry is not already chosen, it
 * moves the selected flag from the entry at act.selectedIndex to the tapped one and refreshes both
 * rows. It then passes the choice to BackgroundState.onVpnSelected and closes the activity.
 */
package com.web.uui.cbv.aui.actiswe;

import kotlin.Unit;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import vpn.BackgroundState;
import vpn.VpnConfig;

public final class ItemClickHandler extends Lambda<Unit> implements Function1<VpnConfig, Unit> {
   ItemClickHandler( List<VpnConfig> list,ListAct act) {
      super(1);
      this.list = list;
      this.act = act;
   }

   public Unit invoke(VpnConfig it) {
      // Tapping the entry that is already selected does nothing, and the activity stays open.
      if (!it.selected) {
         int size = this.list.size();
         int previous = this.act.selectedIndex;
         // ListAct leaves selectedIndex at 0 when there is no connection, so this clears the
         // default entry at position 0 even if it was never flagged.
         if (previous >= 0 && previous < size) {
            this. list.get(previous).selected = false;
            RecyclerView.Adapter listAdapter = this.act.adapter;
            if (listAdapter != null) {
               listAdapter.notifyItemChanged(this.act.selectedIndex);
            }
         }

         // indexOf matches by equals, so if an equal entry appears earlier in the list, that
         // earlier one is the one flagged.
         int index = this.list.indexOf(it);
         if (index >= 0 && index < this.list.size()) {
            this. list.get(index).selected = true;
            RecyclerView.Adapter listAdapter = this.act.adapter;
            if (listAdapter != null) {
               listAdapter.notifyItemChanged(index);
            }
         }

         Function1 callback = BackgroundState.onVpnSelected;
         if (callback != null) {
            callback.invoke(it);
         }
         this.act.finish();
      }

      return Unit.INSTANCE;
   }
   public final List<VpnConfig>     list;
   public final ListAct act;
}
