/*
 * Continuation object for the suspend function MainAct.showConnecting, carrying its progress
 * between suspensions. On resume, invokeSuspend stores the incoming result, marks label and calls
 * showConnecting again with this same object so it can continue.
 */
package app.flows;

import com.web.uui.cbv.aui.actiswe.MainAct;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.web.uui.cbv.aui.actiswe.MainAct", f = "MainAct.kt", l = {251, 262}, m = "showConnecting")
public final class ShowConnectingContinuation extends ContinuationImpl {
    public int label;
    // state kept by MainAct.showConnecting across suspension
    public MainAct mainAct;
    public Object result;
    public final MainAct activity;

    public ShowConnectingContinuation(MainAct activity, Continuation<? super ShowConnectingContinuation> completion) {
        super((Continuation) completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the top bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.activity.showConnecting(this);
    }
}
