// Stand-in for androidx.databinding.h_2, the obfuscated base of ObservableField that the generated
// binding code names (the data-binding runtime is not served here).
package androidx.databinding;

/**
 * Holds the observed value in the public field v; get reads it, and d sets it and tells the
 * watchers, like set.
 */
public abstract class h_2<T> implements Observable {
    public T v;

    public abstract T get();

    public abstract void d(T value);
}
