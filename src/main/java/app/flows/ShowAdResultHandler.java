/*
 * Handles the result of showing an ad. It logs which ad finished, treating type 1 as the
 * connecting ad and any other value as the disconnecting ad. It then forwards the result to
 * callback when callback is not null.
 */
package app.flows;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import logging.Logger;

public final class ShowAdResultHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int type;
    public final Function1<Boolean, Unit> callback;

    public ShowAdResultHandler(int type, Function1 cb) {
        super( 1 );
        this.type = type;
        this.callback = cb;
    }

    @Override
    public final Unit invoke(Boolean result) {
        // Unboxing throws if the result is null, before anything is logged.
        boolean success = (Boolean) result;

        Logger.log("结束 show " + (type == 1 ? "connecting ad" : "disconnecting ad"));

        Function1<Boolean, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(success);
        }
        return Unit.INSTANCE;
    }
}
