package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the result screen (act_result): back and background images, an ad container, time and description
 * texts, and bar spacers. No view model is bound, so the super call passes 0.
 */
public abstract class ActResultBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final FrameLayout layoutAd;
    @NonNull
    public final View navigationBar;
    @NonNull
    public final View statusBar;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView timeText;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * The two TextViews sit next to each other in the parameters. Swapping timeText and
     * descriptionText at the call site still compiles, but each text then shows in the other view.
     */
    public ActResultBinding(Object _bindingComponent, View _root,
            ImageView ivBack, ImageView ivBackground, FrameLayout layoutAd, View navigationBar,
            View statusBar, TextView descriptionText, TextView timeText) {
        // With 0 here, the Impl's onFieldChange has nothing to react to.
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.ivBackground = ivBackground;
        this.layoutAd = layoutAd;
        this.navigationBar = navigationBar;
        this.statusBar = statusBar;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
    }
}
