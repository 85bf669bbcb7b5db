package app.ads;

import functions.UnaryFunction;

import support.FunctionBase;

public final class CacheTimeCheck extends FunctionBase implements UnaryFunction {
    public static final CacheTimeCheck INSTANCE = new CacheTimeCheck();

    public CacheTimeCheck() {
        super(1);
    }

    @Override
    public final Object apply(Object obj) {
        AdConfig.INSTANCE.getClass();
        return Boolean.valueOf(AdConfig.isCacheExpired(((AdIdInfo) obj).loadTime));
    }
}
