package app.flows;

import kotlinx.coroutines.CancellableContinuation;

import logging.Logger;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Bridges the ad-finished callback into a suspended coroutine by resuming it once the ad has ended.
 */
public final class PingingAdContinuation extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final CancellableContinuation<? super Unit> continuation;

    public PingingAdContinuation (CancellableContinuation<? super Unit> continuation) {
        super(1);
        this.continuation = continuation;
    }

    @Override
    public final Unit invoke(Boolean success) {
        Logger.log("结束 show pinging ad");

        // The continuation must be resumed only once, so this callback should fire a single time.
        continuation.resumeWith(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
