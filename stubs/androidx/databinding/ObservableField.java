// Stand-in for androidx.databinding.ObservableField (the data-binding runtime is not served here).
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one value (in h_2.v); set() or d() with a different value tells every registered callback (property id 0).
 */
public class ObservableField<T> extends h_2<T> {
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    public ObservableField() {
    }

    public ObservableField(T value) {
        v = value;
    }

    @Override
    public T get() {
        return v;
    }

    public void set(T value) {
        if (value != v) {
            v = value;
            notifyChange();
        }
    }

    @Override
    public void d(T value) {
        set(value);
    }

    public void notifyChange() {
        List<OnPropertyChangedCallback> copy;
        synchronized (this) {
            copy = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, 0);
        }
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }
}
