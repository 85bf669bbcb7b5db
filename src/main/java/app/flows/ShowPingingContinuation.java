/*
 * Continuation object for the suspend function MainAct.showPinging, carrying its progress between
 * suspensions. On resume, invokeSuspend stores the result, marks label and calls showPinging again
 * with this same object.
 */
package app.flows;

import com.web.uui.cbv.aui.actiswe.MainAct;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.web.uui.cbv.aui.actiswe.MainAct", f = "MainAct.kt", l = {223, 234}, m = "showPinging")
public final class ShowPingingContinuation extends ContinuationImpl {
    public int label;
    // state kept by MainAct.showPinging across suspension
    public MainAct mainAct;
    public Object result;
    public final MainAct activity;

    public ShowPingingContinuation(MainAct activity, Continuation<? super ShowPingingContinuation> completion) {
        super((Continuation) completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the top bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.activity.showPinging(this);
    }
}
