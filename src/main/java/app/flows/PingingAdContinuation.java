package app.flows;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import logging.Logger;

import runtime.LambdaBase;

import functions.Function1;

import base.Unit;

/**
 * Bridges the ad-finished callback into a suspended coroutine by resuming it with the result.
 */
public final class PingingAdContinuation extends LambdaBase implements Function1 {
    public final CancellableContinuation<Boolean> continuation;

    public PingingAdContinuation (CancellableContinuationImpl continuation) {
        super(1);
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object success) {
        boolean b = (Boolean) success;

        Logger.log("结束 show pinging ad");

        // The continuation must be resumed only once, so this callback should fire a single time.
        continuation.j((Boolean) b);
        return Unit.INSTANCE;
    }
}
