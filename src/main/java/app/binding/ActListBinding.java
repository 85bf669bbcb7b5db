package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the server list screen (act_list): a back icon, a list, and status and navigation bar spacers.
 * No view model is bound, so the super call passes 0.
 */
public abstract class ActListBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final View navigationBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View statusBar;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * The arguments are in the order back icon, navigation bar, list, status bar, and the Impl
     * passes bindings[3], [2], [4] and [1] in that order.
     */
    public ActListBinding(Object _bindingComponent, View _root,
            ImageView ivBack, View navigationBar, RecyclerView recyclerView, View statusBar) {
        // The last argument is 0 here, matching the empty onFieldChange in the Impl class.
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.navigationBar = navigationBar;
        this.recyclerView = recyclerView;
        this.statusBar = statusBar;
    }
}
