// Stand-in only, not a class of the Google Mobile Ads SDK (which is not served here): the SDK
// stand-in (this folder) answers loads and shows from what a test puts here, never canned ads.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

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
        /** Reported to the ad's OnPaidEventListener at each impression; null reports nothing. */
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
    public static void answer(String adUnitId, Consumer<Fill> onLoaded, Consumer<LoadAdError> onFailed) {
        requests.add(adUnitId);
        post(() -> {
            Fill fill = fills.get(adUnitId);
            if (fill == null) {
                onFailed.accept(new LoadAdError("No fill."));
            } else {
                onLoaded.accept(fill);
            }
        });
    }

    /** A full-screen show: shown, impression and paid event, then dismissed. */
    public static void showFullScreen(Supplier<FullScreenContentCallback> callback,
            Supplier<OnPaidEventListener> paid, Fill fill) {
        post(() -> {
            FullScreenContentCallback cb = callback.get();
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            reportPaid(paid.get(), fill);
        });
        post(() -> {
            FullScreenContentCallback cb = callback.get();
            if (cb != null) {
                cb.onAdDismissedFullScreenContent();
            }
        });
    }

    public static void reportPaid(OnPaidEventListener listener, Fill fill) {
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
        private FullScreenContentCallback fullScreenContentCallback;
        private OnPaidEventListener onPaidEventListener;

        protected Loaded(Fill fill) {
            this.fill = fill;
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo(fill);
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.fullScreenContentCallback = callback;
        }

        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.onPaidEventListener = listener;
        }

        protected void show() {
            showFullScreen(() -> fullScreenContentCallback, () -> onPaidEventListener, fill);
        }
    }
}
