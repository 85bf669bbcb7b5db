/*
 * Holds the suspended state of the loader coroutine that tries ad units in turn. The iterator
 * keeps its position across the three suspension points, and the slot and isTest flag are kept
 * alongside it.
 */
package app.ads;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

@DebugMetadata(c = "com.web.uui.cbv.rsad.AdLoaderKt", f = "AdLoader.kt", l = {76, 77, 78}, m = "loadAd")
public final class LoadAdContinuation extends ContinuationImpl {

    public Object result;

    public AdSlot slot;

    public Iterator iterator;

    public boolean isTest;

    public int label;

    public LoadAdContinuation(Continuation<? super LoadAdContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells tryLoadAds this is a resume, so it takes slot, iterator and isTest
        // from this object instead of from the null and false arguments.
        this.label |= Integer.MIN_VALUE;
        return AdLoaderKt.tryLoadAds(null, null, false, this);
    }
}
