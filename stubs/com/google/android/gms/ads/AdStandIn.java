// Stand-in only, not a class of the Google Mobile Ads SDK (which is not served here): the SDK
// stand-in (this folder and adcore, fullscreen, nativead, openad, u4, android.support.v4.media.a_2)
// answers loads and shows from what a test puts here, never canned ads.
package com.google.android.gms.ads;

import adcore.LoadError;
import adcore.PaidListener;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class AdStandIn {
    /** What a filled ad carries: its native assets, source name, and the value of its paid event. */
    public static final class Fill {
        public String headline;
        public String body;
        public String callToAction;
        public Drawable icon;
        public String adSourceName;
        /** Reported to the ad's PaidListener at each impression; null reports nothing. */
        public AdValue paidValue;
    }

    /** Fills by ad unit id. A load of an id that is not here fails with "No fill." (code 3). */
    public static final Map<String, Fill> fills = new HashMap<>();
    /** The ad unit ids of all loads, in request order. */
    public static final List<String> requests = new ArrayList<>();

    private AdStandIn() {
    }

    public static void reset() {
        fills.clear();
        requests.clear();
    }

    /** The response info of a filled ad, naming the ad source the test gave it. */
    public static ResponseInfo responseInfo(Fill fill) {
        return new ResponseInfo(new AdapterResponseInfo(fill.adSourceName));
    }

    /** Answers a load later on the main looper, as the SDK does. */
    public static void answer(String adUnitId, Consumer<Fill> onLoaded, Consumer<LoadError> onFailed) {
        requests.add(adUnitId);
        post(() -> {
            Fill fill = fills.get(adUnitId);
            if (fill == null) {
                onFailed.accept(new LoadError("No fill."));
            } else {
                onLoaded.accept(fill);
            }
        });
    }

    /** A full-screen show: shown, impression and paid event, then dismissed. */
    public static void showFullScreen(Supplier<a_2> callback, Supplier<PaidListener> paid,
            Fill fill) {
        post(() -> {
            a_2 cb = callback.get();
            if (cb != null) {
                cb.o();
                cb.onAdImpression();
            }
            reportPaid(paid.get(), fill);
        });
        post(() -> {
            a_2 cb = callback.get();
            if (cb != null) {
                cb.k();
            }
        });
    }

    public static void reportPaid(PaidListener listener, Fill fill) {
        if (listener != null && fill.paidValue != null) {
            listener.onPaidEvent(fill.paidValue);
        }
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A loaded full-screen ad, as AppOpenAd.load and InterstitialAd.load hand it over. */
    public static class Loaded {
        private final Fill fill;
        private a_2 fullScreenContentCallback;
        private PaidListener onPaidEventListener;

        protected Loaded(Fill fill) {
            this.fill = fill;
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo(fill);
        }

        /** setFullScreenContentCallback. */
        public void c(a_2 callback) {
            this.fullScreenContentCallback = callback;
        }

        protected void setOnPaidEventListener(PaidListener listener) {
            this.onPaidEventListener = listener;
        }

        protected void show() {
            showFullScreen(() -> fullScreenContentCallback, () -> onPaidEventListener, fill);
        }
    }
}
