/*
 * Receives a Boolean activity result and passes it to the owner's onResult function when one is
 * set; with no handler the result is dropped.
 */
package app.flows;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final ImmersiveActivity owner;

    public PermissionResultCallback (ImmersiveActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onActivityResult(Object granted) {
        Boolean result = (Boolean) granted;
        ImmersiveActivity owner = this.owner;
        Function1 function1 = owner.onResult;
        if (function1 != null) {
            // Throws if the result is null, so onResult never receives null.
            Intrinsics.checkNotNullExpressionValue(result, "it");
            function1.invoke(result);
        }
    }
}
