package com.web.uui.cbv.aui.actiswe;

import ab.Unit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.datastore.preferences.protobuf.e_2;
import androidx.datastore.preferences.protobuf.k1_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.redraspberry.delicious.R;

import java.util.List;

import m9.Logger;

import nb.Function1;

import ob.Checks;
import ob.ViewFinder;

import app.flows.BackButtonListener;
import app.flows.ImmersiveActivity;
import app.flows.VpnItemClickListener;

import app.binding.RecyclerPageBinding;

import app.cxy.CxyUp;
import app.cxy.FireBaseUploadJob;

import xa.BackgroundState;
import xa.VpnConfig;
import xa.VpnRepository;

/**
 * Screen listing the default entry followed by the repository's VPN configs in a two-column grid;
 * selecting an entry hands it to BackgroundState.onVpnSelected and closes the screen.
 */
public final class ListAct extends ImmersiveActivity {
    public RecyclerPageBinding binding;

    public ListAdapter adapter;
    /**
     * Position of the highlighted entry; stays 0 when not connected or when no entry matches the
     * active VPN.
     */
    public int selectedIndex = 0;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onBackPressed() {
        // The back navigation runs before the event is logged, so the log does not depend on how
        // the screen closes.
        super.onBackPressed();

        Bundle logBundle = m0.BundleFactory.create();
        e_2.d(logBundle, "raspberry_listBack");
        CxyUp.INSTANCE.getClass();
        k1_2.j(CxyUp.scope, null, new FireBaseUploadJob("raspberry_listBack", logBundle, null), 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (RecyclerPageBinding) ViewDataBinding.f(getLayoutInflater(), R.layout.act_list);
        setView(binding.y);

        binding.ivBack.setOnClickListener(new BackButtonListener(this));

        List<VpnConfig> vpns = VpnRepository.getVpns();

        VpnConfig defaultVpn = new VpnConfig(0);
        defaultVpn.isDefault = true;
        // The default entry always sits at position 0, so every repository config shifts down by
        // one in the adapter.
        vpns.add(DEFAULT_POSITION, defaultVpn);

        BackgroundState backgroundState = BackgroundState.INSTANCE;
        if (backgroundState.isConnected()) {
            // The loop stops at the first match, so at most one entry gets selected set to true;
            // entries after it keep whatever selected value they already had.
            for (int i = 0, size = vpns.size(); i < size; i++) {
                VpnConfig vpn = vpns.get(i);

                boolean selected;

                if (vpn.isDefault) {
                    BackgroundState.INSTANCE.getClass();
                    VpnConfig active = BackgroundState.activeVpn;
                    boolean isActiveDefault = active != null && active.isDefault;
                    // With no active VPN recorded, the default entry counts as selected, so a
                    // connected state with a null activeVpn highlights position 0.
                    selected = active == null || isActiveDefault;

                } else {
                    BackgroundState.INSTANCE.getClass();
                    selected = Checks.areEqual(BackgroundState.activeVpn, vpn);
                }

                vpn.selected = selected;

                if (selected) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        adapter = new ListAdapter(this, vpns);
        // The handler shares this same list and reads selectedIndex and adapter back from this
        // activity, so both must be set before any click arrives.
        adapter.onItemClick = new ItemClickHandler(vpns, this);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(2));
        binding.recyclerView.setAdapter(adapter);

        Bundle logBundle = m0.BundleFactory.create();
        e_2.d(logBundle, "raspberry_serverlist");
        CxyUp.INSTANCE.getClass();
        k1_2.j(CxyUp.scope, null, new FireBaseUploadJob("raspberry_serverlist", logBundle, null), 3);
    }

    public static final class ListAdapter extends RecyclerView.e_2 {

        private final Context context;
        private final List<VpnConfig> items;
        public Function1<? super VpnConfig, Unit> onItemClick;

        public ListAdapter(Context context, List<VpnConfig> items) {
            Checks.checkParameter("context", context);
            this.context = context;
            this.items = items;
        }

        @Override
        public final RecyclerView.a0_2 d(RecyclerView parent) {
            Checks.checkParameter("parent", parent);

            View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_rv_item, parent, false);

            // Both child views are required; report the first one that is missing
            int missingId = R.id.iv_icon;
            if (ViewFinder.findChildViewById(itemView, R.id.iv_icon) != null) {
                ConstraintLayout layout = (ConstraintLayout) itemView;
                if (ViewFinder.findChildViewById(itemView, R.id.tv_name) != null) {
                    return new ItemHolder(layout);
                }
                missingId = R.id.tv_name;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
        }

        @Override
        public final void c(RecyclerView.a0_2 viewHolder, int position) {
            ItemHolder holder = (ItemHolder) viewHolder;
            VpnConfig vpn = items.get(position);

            int icon = Logger.getIcon(vpn);
            holder.icon.setImageResource(icon);

            String name = Logger.getName(this.context, vpn);
            holder.nameText.setText(name);

            // The highlighted background follows only the selected flag, so a changed flag shows
            // up only after this position is rebound.
            holder.rootView.setBackgroundResource(vpn.selected ? R.mipmap.ic_selected_bg : R.drawable.drawable_list_item_bg);

            holder.a.setOnClickListener(new VpnItemClickListener(this, vpn));
        }

        @Override
        public final int a() {
            return items.size();
        }

        public static final class ItemHolder extends RecyclerView.a0_2 {

            public final View rootView;
            public final ImageView icon;
            public final TextView nameText;

            public ItemHolder(ConstraintLayout itemView) {
                super(itemView);

                rootView = itemView.findViewById(R.id.root_view);
                icon = itemView.findViewById(R.id.iv_icon);
                nameText = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
