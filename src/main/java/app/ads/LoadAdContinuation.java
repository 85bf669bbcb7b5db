package app.ads;

import async.Resumable;

import frames.FrameInfo;
import frames.ResumableFrame;

import java.util.Iterator;

@FrameInfo(c = "com.web.uui.cbv.rsad.AdLoaderKt", f = "AdLoader.kt", l = {76, 77, 78}, m = "loadAd")
public final class LoadAdContinuation extends ResumableFrame {

    public Object result;

    public AdSlot slot;

    public Iterator iterator;

    public boolean immediate;

    public int label;

    public LoadAdContinuation(Resumable<? super LoadAdContinuation> continuation) {
        super((Resumable) continuation);
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AdLoaderKt.loadAd(null, null, false, this);
    }
}
