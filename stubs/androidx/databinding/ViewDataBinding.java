// Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime is not served here).
// The app's binding classes call it under short names; each member says which real one it is.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding implements Observable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** The root view (real: mRoot, read through getRoot()). */
    public final View y;
    private final Observable[] mObserved;
    private final Observable.OnPropertyChangedCallback[] mListeners;
    private final List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private boolean mIsExecutingPendingBindings;
    private boolean mRebindRequested;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        y = root;
        mObserved = new Observable[localFieldCount];
        mListeners = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return y;
    }

    /** executeBindings(): writes the dirty values into the views. */
    public abstract void d();

    /** hasPendingBindings(). */
    public abstract boolean e();

    /** onFieldChange(localFieldId, object, fieldId): marks the field dirty; true when the views must be rebound. */
    public abstract boolean h(int localFieldId, int fieldId, Object object);

    /**
     * DataBindingUtil.inflate(inflater, layoutId, null, false): inflates the layout and returns its
     * binding.
     */
    public static ViewDataBinding f(LayoutInflater inflater, int layoutId) {
        View root = inflater.inflate(layoutId, null, false);
        return DataBinderMapperImpl.getDataBinder(null, root, layoutId);
    }

    /**
     * mapBindings(): walks the view tree and puts each bound view into its slot: a root tagged
     * "layout/..._N" into slot N, a view tagged "binding_N" into slot N, a view whose id is in
     * viewIds into the slot mapped to that id.
     */
    public static void g(View view, Object[] bindings, SparseIntArray viewIds, boolean isRoot) {
        Object objTag = view.getTag();
        String tag = (objTag instanceof String) ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = Integer.parseInt(tag.substring(underscoreIndex + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
                && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewIds != null) {
                int index = viewIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                g(viewGroup.getChildAt(i), bindings, viewIds, false);
            }
        }
    }

    private static boolean isNumeric(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * requestRebind(): runs the pending bindings now on the main thread (a change raised while
     * they run is bound right after), or posts them to the main thread from any other thread.
     */
    protected void j() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mUIThreadHandler.post(this::j);
            return;
        }
        if (mIsExecutingPendingBindings) {
            mRebindRequested = true;
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            do {
                mRebindRequested = false;
                if (e()) {
                    d();
                }
            } while (mRebindRequested);
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * updateRegistration(localFieldId, observable): watches the observable for the field; a change
     * calls h(localFieldId, 0, observable) and rebinds when it returns true. Returns false when the
     * same observable is already watched.
     */
    protected boolean k(int localFieldId, h_2<?> observable) {
        Observable old = mObserved[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(mListeners[localFieldId]);
            mObserved[localFieldId] = null;
            mListeners[localFieldId] = null;
        }
        if (observable == null) {
            return true;
        }
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (h(localFieldId, propertyId, sender)) {
                    j();
                }
            }
        };
        mObserved[localFieldId] = observable;
        mListeners[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    /** notifyPropertyChanged(BR.viewModel): tells this binding's own watchers that it changed. */
    protected void c() {
        List<OnPropertyChangedCallback> copy;
        synchronized (this) {
            copy = new ArrayList<>(mCallbacks);
        }
        for (OnPropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, 0);
        }
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.remove(callback);
    }
}
