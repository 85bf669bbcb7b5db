/*
 * Keeps the loading screen's progress bar in step with LoadViewModel.progress. setViewModel stores
 * the model and sets bit 0x2. A change to the registered progress field sets bit 0x1 through
 * onFieldChange, and the constructor starts with 0x4 so the first pass binds as well.
 * executeBindings takes and clears these bits under the lock, registers the progress observable
 * again, reads its value and writes it to the bar. Every read and write of the dirty flags
 * synchronizes on the binding itself.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.progress.LoadViewModel;

import com.redraspberry.delicious.R;

public final class ActLoadBindingImpl extends ActLoadBinding  {

    /**
     * Only the views found by id are listed. Slot 0 holds the root and slot 1 the progress bar, so
     * the array has five slots.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.status_bar, 2);
        VIEW_IDS.put(R.id.navigation_bar, 3);
        VIEW_IDS.put(R.id.iv_icon, 4);
    }

    public long mDirtyFlags = -1L;

    public ActLoadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(root, 5));
    }
    private ActLoadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ProgressBar) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            );
        // the icon view has no binding of its own, its type is only checked
        ImageView ivIcon = (ImageView) bindings[4];
        // The progress bar's tag is reset to null once the views have been collected.
        this.progressBar.setTag(null);
        ConstraintLayout _binding_root_view = (ConstraintLayout) bindings[0];
        _binding_root_view.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x4 is the initial bit. It lies inside the 0x7 mask that executeBindings tests,
                // so the first pass sets the bar even with no view model, to 0 in that case.
                this.mDirtyFlags = 0x4L;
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
        // localFieldId 0 is the progress observable registered in executeBindings. Any other id is
        // never registered here and is ignored.
        switch (localFieldId) {
            case 0 :
                // Only fieldId 0, which ObservableField reports when its value is set, marks bit
                // 0x1. Returning true lets the library schedule a rebind.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable LoadViewModel Value) {
        // The model is stored before the bit is set, so a rebind that sees 0x2 reads the new
        // model.
        this.mViewModel = Value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyChange();
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock. A change that arrives while
            // the bar is being updated sets a fresh bit and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer loadViewModelProgressGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> loadViewModelProgress = null;
        LoadViewModel viewModel = mViewModel;

        int progressBarProgressInt = 0;
        // 0x7 covers 0x1 (progress changed), 0x2 (new model) and 0x4 (initial pass). For example,
        // a progress change leaves 0x1, and 0x1 & 0x7 = 0x1, so the value is read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read LoadViewModel.progress
                    loadViewModelProgress = viewModel.progress;
                }
                // Registered under index 0, which is the localFieldId that onFieldChange handles. This is done
                // even when the observable is null.
                updateRegistration(0, loadViewModelProgress);

                if (loadViewModelProgress != null) {
                    // read the value of LoadViewModel.progress
                    loadViewModelProgressGet = loadViewModelProgress.get();
                }

                // a missing value counts as 0
                if (loadViewModelProgressGet != null) {
                    progressBarProgressInt = loadViewModelProgressGet;
                }
        }
        // The same mask guards the write. With no model or no value the bar is reset to 0 rather
        // than keeping its old progress.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setProgress(progressBarProgressInt);
        }
    }
}
