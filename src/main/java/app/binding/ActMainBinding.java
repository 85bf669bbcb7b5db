/*
 * Holds typed references to the main screen's views and the current MainViewModel. The constructor
 * receives views already collected by ActMainBindingImpl and only stores them. inflate builds the
 * layout and wraps it in that Impl. setViewModel is implemented by the Impl, which marks every
 * binding dirty and requests a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.progress.MainViewModel;

import com.redraspberry.delicious.R;

/**
 * Binding for the main screen (act_main). Its views follow the observables of a MainViewModel.
 */
public abstract class ActMainBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;
    /**
     * Written by setViewModel and read once at the start of each executeBindings pass. While it is
     * null, every bound view gets its fallback: hidden, empty, zero or no drawable.
     */
    @Nullable
    public MainViewModel mViewModel;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Receives the drawable that loadIcon returns for the view model's icon field.
     */
    @NonNull
    public final ImageView iconImage;
    /**
     * Its visibility follows the view model's loading field, not closeIconVisible.
     */
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final FrameLayout layoutAd;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final ConstraintLayout layoutServer;
    @NonNull
    public final View navigationBar;
    @NonNull
    public final View statusBar;
    /**
     * Shows the view model's statusText, with a null value passed on unchanged.
     */
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final View viewBottom;
    @NonNull
    public final View viewLine;

    static {
        DEFAULT_STATE = 0;
    }

    public ActMainBinding(Object _bindingComponent, View _root,
            ProgressBar progressBar, ImageView iconImage, ImageView closeButton, FrameLayout layoutAd,
            ConstraintLayout layoutContent, ConstraintLayout layoutServer, View navigationBar,
            View statusBar, TextView descriptionText, View viewBottom, View viewLine) {
        // The value 11 matches the eleven observed fields, localFieldId 0 to 10, handled in the
        // Impl's onFieldChange.
        super(_bindingComponent, _root, 11);
        this.progressBar = progressBar;
        this.iconImage = iconImage;
        this.closeButton = closeButton;
        this.layoutAd = layoutAd;
        this.layoutContent = layoutContent;
        this.layoutServer = layoutServer;
        this.navigationBar = navigationBar;
        this.statusBar = statusBar;
        this.descriptionText = descriptionText;
        this.viewBottom = viewBottom;
        this.viewLine = viewLine;
    }

    /**
     * Inflates act_main and binds it.
     */
    @NonNull
    public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller decides where
        // the root goes. The binding component is null.
        return new ActMainBindingImpl(null, inflater.inflate(R.layout.act_main, null, false));
    }

    public abstract void setViewModel(@Nullable MainViewModel value);
}
