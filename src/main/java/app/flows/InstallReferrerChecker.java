package app.flows;

import com.tencent.mmkv.MMKV;
import com.web.uui.cbv.aui.actiswe.MainAct;

import runtime.Checks;
import runtime.LambdaBase;

import text.StringUtils;

import functions.Function0;

import base.Unit;

import app.progress.MainViewModel;

/**
 * Sets the model's busy flag when the stored install referrer contains any listed marker; the
 * match passes false to StringUtils.contains.
 */
public final class InstallReferrerChecker extends LambdaBase implements Function0 {
    public final MainAct activity;

    public InstallReferrerChecker(MainAct act) {
        super( 0 );
        this.activity = act;
    }

    @Override
    public final Object invoke() {
        MainViewModel model = this.activity.model;
        if (model != null) {
            String str = MMKV.e().d("installReferrer");
            // A missing referrer is treated as empty, which matches no marker, so busy becomes
            // false.
            if (str == null) {
                str = "";
            }
            String[] arr = new String[]{"youtubeads", "not set", "not%20set", "gclid", "fb4a"};
            boolean z = false;
            for (int index = 0; index < 5; index = index + 1) {
                String item = arr[index];
                if (StringUtils.contains(str, item, false)) {
                    z = true;
                    break;
                }
            }
            model.busy.d(Boolean.valueOf(z));
            return Unit.INSTANCE;
        }
        Checks.throwUninitializedPropertyAccessException("model");
        throw null;
    }
}
