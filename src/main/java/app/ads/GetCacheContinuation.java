package app.ads;

import async.Resumable;

import frames.FrameInfo;
import frames.ResumableFrame;

@FrameInfo(c = "com.web.uui.cbv.rsad.AdShowerKt", f = "AdShower.kt", l = 254, m = "getCache")
public final class GetCacheContinuation extends ResumableFrame {

    public AdSlot slot;

    public AdIdInfo info;

    public Object result;

    public int label;

    public GetCacheContinuation(Resumable<? super GetCacheContinuation> continuation) {
        super((Resumable) continuation);
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AdShowerKt.getCache(null, null, this);
    }
}
