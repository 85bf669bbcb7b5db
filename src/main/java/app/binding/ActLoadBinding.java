package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.progress.LoadViewModel;

import com.redraspberry.delicious.R;

/**
 * Binding for the loading screen (act_load), whose bar follows LoadViewModel.progress.
 */
public abstract class ActLoadBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;
    /**
     * This is written by setViewModel in the Impl, which also marks the binding dirty.
     */
    @Nullable
    public LoadViewModel mViewModel;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View navigationBar;
    @NonNull
    public final View statusBar;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * The arguments are in the order progress bar, navigation bar, status bar, and the Impl passes
     * bindings[1], [3] and [2] in that order.
     */
    public ActLoadBinding(Object _bindingComponent, View _root,
            ProgressBar progressBar, View navigationBar, View statusBar) {
        // The last argument is 1, matching the single observed field, index 0, that onFieldChange handles.
        super(_bindingComponent, _root, 1);
        this.progressBar = progressBar;
        this.navigationBar = navigationBar;
        this.statusBar = statusBar;
    }

    /**
     * Inflates act_load and binds it.
     */
    @NonNull
    public static ActLoadBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with a null parent and is not attached, so the caller must add
        // the root to a view tree.
        return new ActLoadBindingImpl(null, inflater.inflate(R.layout.act_load, null, false));
    }

    /**
     * Setting a new model, or null, forces the progress to be read again on the next pass.
     */
    public abstract void setViewModel(@Nullable LoadViewModel value);
}
