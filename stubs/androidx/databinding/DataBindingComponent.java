// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not served here).
package androidx.databinding;

/**
 * Supplies binding adapters to a binding; the app's bindings take it but use none.
 */
public interface DataBindingComponent {
}
