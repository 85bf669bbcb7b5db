package app.flows;

import androidx.activity.result.ActivityResultCallback;

import functions.Function1;

import runtime.Checks;

/**
 * Forwards the permission result to the owner's onResult callback, if it is set.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final ImmersiveActivity owner;

    public PermissionResultCallback (ImmersiveActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onActivityResult(Object granted) {
        // A null result fails the not-null check before the callback is invoked.
        Boolean result = (Boolean) granted;
        ImmersiveActivity this_ = this.owner;
        Checks.checkNotNullParameter("this$0", this_);
        Function1 function1 = this_.onResult;
        if (function1 != null) {
            Checks.checkNotNullExpressionValue("it", result);
            function1.invoke(result);
        }
    }
}
