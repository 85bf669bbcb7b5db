// Stand-in for androidx.databinding.Observable (the data-binding runtime is not served here).
package androidx.databinding;

/**
 * Something whose changes can be watched; property id 0 means "the whole object changed".
 */
public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
