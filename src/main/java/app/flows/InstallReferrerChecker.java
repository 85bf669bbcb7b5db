/*
 * Reads the install referrer saved in the default MMKV instance and records whether it matches a
 * marker in the model's closeIconVisible field.
 */
package app.flows;

import com.tencent.mmkv.MMKV;
import com.web.uui.cbv.aui.actiswe.MainAct;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.progress.MainViewModel;

/**
 * Sets the model's busy flag when the stored install referrer contains any listed marker; the
 * match passes false to StringsKt.contains.
 */
public final class InstallReferrerChecker extends Lambda<Unit> implements Function0<Unit> {
    public final MainAct activity;

    public InstallReferrerChecker(MainAct act) {
        super( 0 );
        this.activity = act;
    }

    @Override
    public final Unit invoke() {
        MainViewModel model = this.activity.model;
        if (model != null) {
            // A missing key gives null, which becomes "" and matches none of the markers, so the
            // flag is set to false.
            String referrer = MMKV.defaultMMKV().decodeString("installReferrer");
            if (referrer == null) {
                referrer = "";
            }
            String[] markers = new String[]{"youtubeads", "not set", "not%20set", "gclid", "fb4a"};
            boolean matched = false;
            // The bound 5 is the array length; adding a marker means raising it.
            for (int index = 0; index < 5; index = index + 1) {
                String item = markers[index];
                // The false argument makes the match case-sensitive, so "GCLID" does not match
                // "gclid".
                if (StringsKt.contains(referrer, item, false)) {
                    matched = true;
                    break;
                }
            }
            // Set on every call, so each result replaces the previous value.
            model.closeIconVisible.set(Boolean.valueOf(matched));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }
}
