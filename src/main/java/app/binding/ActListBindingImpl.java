/*
 * Binds the server list layout without any data. The constructor finds the status bar, navigation
 * bar, back icon and list by id, hands them to ActListBinding, registers itself on the root and
 * requests one rebind. executeBindings only clears the flag the constructor set, and onFieldChange
 * rejects every change. In the shown code, hasPendingBindings therefore turns false after the
 * first pass and stays false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.redraspberry.delicious.R;

/**
 * A binding with no observed fields. The only dirty state is the initial 0x1 bit, which
 * executeBindings clears without touching any view.
 */
public final class ActListBindingImpl extends ActListBinding  {

    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 holds the root view, so the
     * values start at 1 and the array needs five entries.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.status_bar, 1);
        VIEW_IDS.put(R.id.navigation_bar, 2);
        VIEW_IDS.put(R.id.iv_back, 3);
        VIEW_IDS.put(R.id.recycler_view, 4);
    }

    public long mDirtyFlags = -1L;

    public ActListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The views are collected before the private constructor runs, because its super call
        // takes them as arguments.
        this(bindingComponent, root, mapBindings(root, 5));
    }
    private ActListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[1]
            );
        ConstraintLayout _binding_root_view = (ConstraintLayout) bindings[0];
        _binding_root_view.setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets it be looked up again from
        // the view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Marks the binding dirty once so that hasPendingBindings reports pending work after construction.
                this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // collects the layout's views into an array indexed by binding position
    private static Object[] mapBindings(View root, int count) {
        Object[] bindings = new Object[count];
        // Fills the array in place, putting each view whose id appears in VIEW_IDS at its mapped
        // index.
        ViewDataBinding.mapBindings(root, bindings, VIEW_IDS, true);
        return bindings;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no observable change ever requests a rebind of this
        // binding.
        return false;
    }
}
