/*
 * A one-argument function that reports whether an AdIdInfo's loadTime is past the configured cache
 * time, for use as a filter predicate.
 */
package app.ads;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class CacheTimeCheck extends Lambda implements Function1 {
    public static final CacheTimeCheck INSTANCE = new CacheTimeCheck();

    public CacheTimeCheck() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(AdConfig.isCacheExpired(((AdIdInfo) obj).loadTime));
    }
}
