/*
 * Holds the suspended state of the coroutine that checks for a cached ad. It keeps the slot, the
 * entry and the resumed result between suspension points.
 */
package app.ads;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@DebugMetadata(c = "com.web.uui.cbv.rsad.AdShowerKt", f = "AdShower.kt", l = 254, m = "getCache")
public final class GetCacheContinuation extends ContinuationImpl {

    public AdSlot slot;

    public AdIdInfo info;

    public Object result;

    public int label;

    public GetCacheContinuation(Continuation<? super GetCacheContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resume, so checkCanShowAd reads its real state from
        // this object and ignores the null arguments.
        this.label |= Integer.MIN_VALUE;
        return AdShowerKt.checkCanShowAd(null, null, this);
    }
}
