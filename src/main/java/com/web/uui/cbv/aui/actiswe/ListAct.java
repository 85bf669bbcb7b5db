/*
 * Shows the VPN servers in a two-column grid, with an extra default entry at the top, and marks
 * the entry that matches the active connection. onCreate builds one list that the adapter displays
 * and ItemClickHandler edits in place. selectedIndex records where the marked entry sits so the
 * handler can clear it. Opening the screen and pressing back are each logged to both Firebase
 * Analytics and FireBaseUploadJob under the same event name.
 */
package com.web.uui.cbv.aui.actiswe;

import kotlin.Unit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.redraspberry.delicious.R;

import java.util.List;

import vpn.VpnConfigDisplay;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.flows.BackButtonListener;
import app.flows.ImmersiveActivity;
import app.flows.VpnItemClickListener;

import app.binding.ActListBinding;

import app.cxy.FireBaseUploadJob;

import vpn.BackgroundState;
import vpn.VpnConfig;
import vpn.VpnConfigStore;

public final class ListAct extends ImmersiveActivity {
    public ActListBinding binding;

    public ListAdapter adapter;
    /**
     * Position of the marked entry. It stays 0, the default entry's slot, when there is no
     * connection.
     */
    public int selectedIndex = 0;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        Bundle logBundle = new Bundle();
        FirebaseAnalytics.getInstance(this).logEvent("raspberry_listBack", logBundle);
        FireBaseUploadJob.logEvent("raspberry_listBack", logBundle);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.act_list, null, false);
        setView(binding.getRoot());

        binding.ivBack.setOnClickListener(new BackButtonListener(this));

        List<VpnConfig> vpns = VpnConfigStore.configs();

        // Prepending shifts every stored config down one position, so the third stored config ends
        // up at index 3.
        VpnConfig defaultVpn = new VpnConfig(0);
        defaultVpn.isDefault = true;
        vpns.add(DEFAULT_POSITION, defaultVpn);

        BackgroundState backgroundState = BackgroundState.INSTANCE;
        // Without a connection no flags are written here, so entries keep whatever selected value
        // they already carry.
        if (backgroundState.isConnected()) {
            for (int i = 0, size = vpns.size(); i < size; i++) {
                VpnConfig vpn = vpns.get(i);

                boolean selected;

                if (vpn.isDefault) {
                    VpnConfig active = BackgroundState.activeVpn;
                    boolean isActiveDefault = active != null && active.isDefault;
                    // The default entry counts as active when no active VPN is set, or when the
                    // active one is itself a default entry.
                    selected = active == null || isActiveDefault;

                } else {
                    selected = Intrinsics.areEqual(BackgroundState.activeVpn, vpn);
                }

                vpn.selected = selected;

                if (selected) {
                    selectedIndex = i;
                    // The loop stops at the first match, so entries after it are not reset, while
                    // every entry before it is set to false.
                    break;
                }
            }
        }

        adapter = new ListAdapter(this, vpns);
        // The handler gets the same list object the adapter shows, so the flags it changes appear
        // when those rows are rebound.
        adapter.onItemClick = new ItemClickHandler(vpns, this);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(adapter);

        Bundle logBundle = new Bundle();
        FirebaseAnalytics.getInstance(this).logEvent("raspberry_serverlist", logBundle);
        FireBaseUploadJob.logEvent("raspberry_serverlist", logBundle);
    }

    public static final class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context context;
        private final List<VpnConfig> items;
        public Function1<? super VpnConfig, Unit> onItemClick;

        public ListAdapter(Context context, List<VpnConfig> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_rv_item, parent, false);

            // Both child views are required; report the first one that is missing
            int missingId = R.id.iv_icon;
            if (ViewBindings.findChildViewById(itemView, R.id.iv_icon) != null) {
                // The row's root must be a ConstraintLayout, since ItemHolder takes one; any other
                // root type makes this cast throw.
                ConstraintLayout layout = (ConstraintLayout) itemView;
                if (ViewBindings.findChildViewById(itemView, R.id.tv_name) != null) {
                    return new ItemHolder(layout);
                }
                missingId = R.id.tv_name;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder holder = (ItemHolder) viewHolder;
            VpnConfig vpn = items.get(position);

            int icon = VpnConfigDisplay.getIcon(vpn);
            holder.icon.setImageResource(icon);

            String name = VpnConfigDisplay.getName(this.context, vpn);
            holder.nameText.setText(name);

            // The background is chosen on every bind, so a row refreshed through notifyItemChanged
            // shows its current selected flag.
            holder.rootView.setBackgroundResource(vpn.selected ? R.mipmap.ic_selected_bg : R.drawable.drawable_list_item_bg);

            // A fresh listener is attached on each bind, tied to the config shown at this
            // position.
            holder.itemView.setOnClickListener(new VpnItemClickListener(this, vpn));
        }

        @Override
        public final int getItemCount() {
            // The count includes the prepended default entry.
            return items.size();
        }

        public static final class ItemHolder extends RecyclerView.ViewHolder {

            public final View rootView;
            public final ImageView icon;
            public final TextView nameText;

            public ItemHolder(ConstraintLayout itemView) {
                super(itemView);

                // findViewById also matches the item view itself, so root_view may be the row's
                // root or one of its children.
                rootView = itemView.findViewById(R.id.root_view);
                icon = itemView.findViewById(R.id.iv_icon);
                nameText = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
