/*
 * Binds the result screen without any data. The constructor collects seven id-mapped views plus
 * the root, passes them to ActResultBinding, registers itself on the root and requests one rebind.
 * onFieldChange rejects every change, and executeBindings only clears the flag. This binding
 * therefore never writes to any of its views.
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
 * A static binding. The dirty state holds only the initial 0x1 bit, and executeBindings clears it
 * without updating any view.
 */
public final class ActResultBindingImpl extends ActResultBinding  {

    /**
     * Maps each id to a slot from 1 to 7. Slot 0 is the root, so the array has eight slots.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.status_bar, 1);
        VIEW_IDS.put(R.id.navigation_bar, 2);
        VIEW_IDS.put(R.id.iv_back, 3);
        VIEW_IDS.put(R.id.iv_bg, 4);
        VIEW_IDS.put(R.id.tv_time, 5);
        VIEW_IDS.put(R.id.tv_des, 6);
        VIEW_IDS.put(R.id.layout_ad, 7);
    }

    public long mDirtyFlags = -1L;

    public ActResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The views must be collected before the private constructor runs, because its super call
        // takes them as arguments.
        this(bindingComponent, root, mapBindings(root, 8));
    }
    private ActResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        ConstraintLayout _binding_root_view = (ConstraintLayout) bindings[0];
        _binding_root_view.setTag(null);
        // The binding is stored on the root under R.id.dataBinding so it can be looked up from the
        // view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // This makes hasPendingBindings report pending work until the first
                // executeBindings call.
                this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // collects the layout's views into an array indexed by binding position
    private static Object[] mapBindings(View root, int count) {
        Object[] bindings = new Object[count];
        ViewDataBinding.mapBindings(root, bindings, VIEW_IDS, true);
        return bindings;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // No views are bound, so clearing the bits is the whole pass, and
                // hasPendingBindings turns false afterwards.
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
        // No field is ever registered, so no change requests a rebind.
        return false;
    }
}
