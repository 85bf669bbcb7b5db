/*
 * Keeps the main screen in step with a MainViewModel through eleven ObservableFields and the model
 * reference itself. Each observed field owns one dirty bit, from 0x1 to 0x400, which onFieldChange
 * sets through the onChangeViewModel methods. setViewModel sets 0x800, and the constructor starts
 * at 0x1000. executeBindings copies and clears the bits under the lock, then for each section
 * whose mask matches it registers that field at its index again and reads its value. Afterwards it
 * updates only the views tied to the matched bits. Every section mask includes 0x800 and 0x1000,
 * so a new model or the first pass refreshes all views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.progress.MainViewModel;

import com.redraspberry.delicious.R;

public final class ActMainBindingImpl extends ActMainBinding  {

    /**
     * Slots 11 to 16 are found by id, slots 1 to 10 hold the bound views not listed here, and slot
     * 0 is the root, giving seventeen slots.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.status_bar, 11);
        VIEW_IDS.put(R.id.navigation_bar, 12);
        VIEW_IDS.put(R.id.layout_ad, 13);
        VIEW_IDS.put(R.id.view_bottom, 14);
        VIEW_IDS.put(R.id.view_line, 15);
        VIEW_IDS.put(R.id.layout_server, 16);
    }
    // views
    @NonNull
    public final android.widget.ImageView closeIconImage;
    /**
     * Shows the title field through TextViewBindingAdapter.
     */
    @NonNull
    public final android.widget.TextView titleText;
    /**
     * Shows the subtitle field. A null string is passed on as it is.
     */
    @NonNull
    public final android.widget.TextView subtitleText;
    /**
     * Shown or hidden together with progressBar, both driven by the visible field.
     */
    @NonNull
    public final androidx.cardview.widget.CardView progressCard;
    /**
     * Receives the drawable that loadIcon returns for the badge field.
     */
    @NonNull
    public final android.widget.ImageView badgeImage;

    /**
     * Bit layout: 0x1 progressValue, 0x2 visible, 0x4 subtitle, 0x8 icon, 0x10 loading, 0x20
     * background, 0x40 badge, 0x80 closeIconVisible, 0x100 statusText, 0x200 progressDrawable,
     * 0x400 title, 0x800 new view model, and 0x1000 the initial pass.
     */
    public long mDirtyFlags = -1L;

    public ActMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seventeen slots: the root at 0, ten bound views at 1 to 10 and six id-mapped
        // views at 11 to 16.
        this(bindingComponent, root, mapBindings(root, 17));
    }
    private ActMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            );
        // The bound views' tags are reset to null once the views have been collected.
        this.progressBar.setTag(null);
        this.iconImage.setTag(null);
        this.closeButton.setTag(null);
        this.layoutContent.setTag(null);
        ConstraintLayout _binding_root_view = (ConstraintLayout) bindings[0];
        _binding_root_view.setTag(null);
        this.closeIconImage = (android.widget.ImageView) bindings[1];
        this.closeIconImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.progressCard = (androidx.cardview.widget.CardView) bindings[5];
        this.progressCard.setTag(null);
        this.badgeImage = (android.widget.ImageView) bindings[9];
        this.badgeImage.setTag(null);
        this.descriptionText.setTag(null);
        // Registering the binding on the root under R.id.dataBinding lets the library find it from
        // the view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x1000 is the initial bit. Every section mask in executeBindings includes it, so
                // the first pass writes every bound view even before a model is set.
                this.mDirtyFlags = 0x1000L;
        }
        // The first pass is requested here, not run inline.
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
        // Case i matches the index registered in executeBindings. For example,
        // updateRegistration(2, subtitle) pairs with case 2, which sets 0x4. Only fieldId 0 marks a
        // field dirty.
        switch (localFieldId) {
            // Case 0 is progressValue and sets 0x1 inline, while cases 1 to 10 each delegate to
            // one method. An index without a case returns false and triggers nothing.
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeViewModelVisible(fieldId);
            case 2 :
                return onChangeViewModelSubtitle(fieldId);
            case 3 :
                return onChangeViewModelIcon(fieldId);
            case 4 :
                return onChangeViewModelLoading(fieldId);
            case 5 :
                return onChangeViewModelBackground(fieldId);
            case 6 :
                return onChangeViewModelBadge(fieldId);
            case 7 :
                return onChangeViewModelCloseIconVisible(fieldId);
            case 8 :
                return onChangeViewModelStatusText(fieldId);
            case 9 :
                return onChangeViewModelProgressDrawable(fieldId);
            case 10 :
                return onChangeViewModelTitle(fieldId);
        }
        return false;
    }
    /**
     * Each onChangeViewModel method has the same shape. For fieldId 0 it sets its field's single
     * bit under the lock and returns true; for any other fieldId it returns false. Here, visible
     * owns 0x2, which executeBindings tests with the mask 0x1802.
     */
    public final boolean onChangeViewModelVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * loading owns 0x10. In executeBindings that bit drives closeButton's visibility.
     */
    public final boolean onChangeViewModelLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBackground(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBadge(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * closeIconVisible owns 0x80 and drives closeIconImage, not closeButton.
     */
    public final boolean onChangeViewModelCloseIconVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelStatusText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * progressDrawable's 0x200 and title's 0x400 are tested with the masks 0x1a00 and 0x1c00, each
     * being 0x1800 plus the field bit.
     */
    public final boolean onChangeViewModelProgressDrawable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable MainViewModel Value) {
        // The new model is stored before 0x800 is set, so any pass that sees the bit reads this
        // model.
        this.mViewModel = Value;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // notifyChange informs observers of the binding itself, and requestRebind then schedules
        // executeBindings.
        notifyChange();
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock. A field change during the pass sets a new
            // bit in mDirtyFlags and is handled by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelProgressDrawable = null;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        java.lang.Integer viewModelProgressValueGet = null;
        // The model is read once into a local, so one pass works on a single model even if
        // setViewModel runs meanwhile.
        MainViewModel viewModel = mViewModel;
        int viewModelCloseIconVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelIcon = null;
        java.lang.Boolean viewModelVisibleGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBadge = null;
        java.lang.String viewModelSubtitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelProgressValue = null;
        android.graphics.drawable.Drawable viewModelIconLoadIconViewModelIcon = null;
        java.lang.Boolean viewModelCloseIconVisibleGet = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBackground = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelVisible = null;
        java.lang.String viewModelStatusTextGet = null;
        android.graphics.drawable.Drawable viewModelProgressDrawableLoadIconViewModelProgressDrawable = null;
        android.graphics.drawable.Drawable viewModelBadgeLoadIconViewModelBadge = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCloseIconVisible = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.graphics.drawable.Drawable viewModelBackgroundLoadIconViewModelBackground = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStatusText = null;
        int viewModelProgressValueInt = 0;
        boolean viewModelVisibleValue = false;
        boolean viewModelLoadingValue = false;
        boolean viewModelCloseIconVisibleValue = false;

        // 0x1fff is the union of all thirteen bits, so a pass with no bit set touches no view.
        if ((dirtyFlags & 0x1fffL) != 0) {

                // Each section mask is 0x1800 plus one field bit. For example, a subtitle change
                // leaves only 0x4: 0x4 & 0x1801 = 0, so progress is skipped, while 0x4 & 0x1804 =
                // 0x4, so subtitle is read.
                if ((dirtyFlags & 0x1801L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.progressValue
                            viewModelProgressValue = viewModel.progressValue;
                        }
                        // The index 0 here must stay in line with case 0 in onFieldChange, or changes to
                        // progressValue would set the wrong bit.
                        updateRegistration(0, viewModelProgressValue);


                        // When the model or its field is null, no value is read and the bar's
                        // progress falls back to 0.
                        if (viewModelProgressValue != null) {
                            // read the value of ViewModel.progressValue
                            viewModelProgressValueGet = viewModelProgressValue.get();
                        }


                        // a missing value counts as 0
                        if (viewModelProgressValueGet != null) {
                            viewModelProgressValueInt = viewModelProgressValueGet;
                        }
                }
                if ((dirtyFlags & 0x1802L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.visible
                            viewModelVisible = viewModel.visible;
                        }
                        // The registration index must match the case in onFieldChange. The same holds for
                        // indices 2 to 10 below.
                        updateRegistration(1, viewModelVisible);


                        if (viewModelVisible != null) {
                            // read the value of ViewModel.visible
                            viewModelVisibleGet = viewModelVisible.get();
                        }


                        // a missing value counts as false
                        if (viewModelVisibleGet != null) {
                            viewModelVisibleValue = viewModelVisibleGet;
                        }
                    if((dirtyFlags & 0x1802L) != 0) {
                        if(viewModelVisibleValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read ViewModelVisible ? View.VISIBLE : View.GONE
                        viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // subtitle has no fallback value. A null model or field leaves the string null,
                // and that null is passed to setText.
                if ((dirtyFlags & 0x1804L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.subtitle
                            viewModelSubtitle = viewModel.subtitle;
                        }
                        updateRegistration(2, viewModelSubtitle);


                        if (viewModelSubtitle != null) {
                            // read the value of ViewModel.subtitle
                            viewModelSubtitleGet = viewModelSubtitle.get();
                        }
                }
                // The image sections pass the ObservableField itself to loadIcon, not its value,
                // and do so even when that field is null. With no model the drawable stays null,
                // which clears the image.
                if ((dirtyFlags & 0x1808L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.icon
                            viewModelIcon = viewModel.icon;
                        }
                        updateRegistration(3, viewModelIcon);


                        // loadIcon is the only call into the model that is not a plain field read,
                        // and it runs on every pass that matches 0x1808.
                        if (viewModel != null) {
                            // read ViewModel.loadIcon(ViewModelIcon)
                            viewModelIconLoadIconViewModelIcon = viewModel.loadIcon(viewModelIcon);
                        }
                }
                // loading sets closeButton to VISIBLE when true, and to GONE when false or
                // missing.
                if ((dirtyFlags & 0x1810L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.loading
                            viewModelLoading = viewModel.loading;
                        }
                        updateRegistration(4, viewModelLoading);


                        if (viewModelLoading != null) {
                            // read the value of ViewModel.loading
                            viewModelLoadingGet = viewModelLoading.get();
                        }


                        // a missing value counts as false
                        if (viewModelLoadingGet != null) {
                            viewModelLoadingValue = viewModelLoadingGet;
                        }
                    if((dirtyFlags & 0x1810L) != 0) {
                        if(viewModelLoadingValue) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                    // read ViewModelLoading ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // background uses the same loadIcon path, and its result replaces layoutContent's
                // background.
                if ((dirtyFlags & 0x1820L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.background
                            viewModelBackground = viewModel.background;
                        }
                        updateRegistration(5, viewModelBackground);


                        if (viewModel != null) {
                            // read ViewModel.loadIcon(ViewModelBackground)
                            viewModelBackgroundLoadIconViewModelBackground = viewModel.loadIcon(viewModelBackground);
                        }
                }
                if ((dirtyFlags & 0x1840L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.badge
                            viewModelBadge = viewModel.badge;
                        }
                        updateRegistration(6, viewModelBadge);


                        if (viewModel != null) {
                            // read ViewModel.loadIcon(ViewModelBadge)
                            viewModelBadgeLoadIconViewModelBadge = viewModel.loadIcon(viewModelBadge);
                        }
                }
                // closeIconVisible is handled like loading, but it drives closeIconImage.
                if ((dirtyFlags & 0x1880L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.closeIconVisible
                            viewModelCloseIconVisible = viewModel.closeIconVisible;
                        }
                        updateRegistration(7, viewModelCloseIconVisible);


                        if (viewModelCloseIconVisible != null) {
                            // read the value of ViewModel.closeIconVisible
                            viewModelCloseIconVisibleGet = viewModelCloseIconVisible.get();
                        }


                        // a missing value counts as false
                        if (viewModelCloseIconVisibleGet != null) {
                            viewModelCloseIconVisibleValue = viewModelCloseIconVisibleGet;
                        }
                    if((dirtyFlags & 0x1880L) != 0) {
                        if(viewModelCloseIconVisibleValue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                    // read ViewModelCloseIconVisible ? View.VISIBLE : View.GONE
                    viewModelCloseIconVisibleViewVISIBLEViewGONE = ((viewModelCloseIconVisibleValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // statusText feeds descriptionText. As with subtitle and title, a null value is
                // passed on unchanged.
                if ((dirtyFlags & 0x1900L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.statusText
                            viewModelStatusText = viewModel.statusText;
                        }
                        updateRegistration(8, viewModelStatusText);


                        if (viewModelStatusText != null) {
                            // read the value of ViewModel.statusText
                            viewModelStatusTextGet = viewModelStatusText.get();
                        }
                }
                // 0x1a00 is 0x1800 plus progressDrawable's 0x200, so a change to progressValue
                // alone (0x1) does not reload the drawable.
                if ((dirtyFlags & 0x1a00L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.progressDrawable
                            viewModelProgressDrawable = viewModel.progressDrawable;
                        }
                        updateRegistration(9, viewModelProgressDrawable);


                        if (viewModel != null) {
                            // read ViewModel.loadIcon(ViewModelProgressDrawable)
                            viewModelProgressDrawableLoadIconViewModelProgressDrawable = viewModel.loadIcon(viewModelProgressDrawable);
                        }
                }
                // title's section uses 0x1c00, which is 0x1800 | 0x400.
                if ((dirtyFlags & 0x1c00L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.title
                            viewModelTitle = viewModel.title;
                        }
                        updateRegistration(10, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read the value of ViewModel.title
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
        }
        // Writes start only after all reads. Each write uses the same mask as its read section, so
        // a view is touched only when one of its inputs or the model changed.
        if ((dirtyFlags & 0x1801L) != 0) {
            this.progressBar.setProgress(viewModelProgressValueInt);
        }
        // Progress value and drawable are written separately. A progressValue change calls
        // setProgress only and leaves the earlier drawable in place.
        if ((dirtyFlags & 0x1a00L) != 0) {
            this.progressBar.setProgressDrawable(viewModelProgressDrawableLoadIconViewModelProgressDrawable);
        }
        // One computed value drives both views, so progressBar and progressCard are shown or
        // hidden together.
        if ((dirtyFlags & 0x1802L) != 0) {
            this.progressBar.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
            this.progressCard.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            this.iconImage.setImageDrawable(viewModelIconLoadIconViewModelIcon);
        }
        // closeButton follows loading. For instance, setting loading to true sets 0x10, and the
        // next pass makes the button VISIBLE.
        if ((dirtyFlags & 0x1810L) != 0) {
            this.closeButton.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.layoutContent.setBackground(viewModelBackgroundLoadIconViewModelBackground);
        }
        // closeIconImage is written only when 0x80, a new model or the initial pass is present.
        if ((dirtyFlags & 0x1880L) != 0) {
            this.closeIconImage.setVisibility(viewModelCloseIconVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            // Text goes through TextViewBindingAdapter rather than setText. A null string is passed as
            // is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        // subtitleText is written on 0x4, 0x800 or 0x1000.
        if ((dirtyFlags & 0x1804L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        // badgeImage gets a null drawable whenever no model is set.
        if ((dirtyFlags & 0x1840L) != 0) {
            this.badgeImage.setImageDrawable(viewModelBadgeLoadIconViewModelBadge);
        }
        // statusText's 0x100 is tested with 0x1900, and its value goes to descriptionText.
        if ((dirtyFlags & 0x1900L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelStatusTextGet);
        }
    }
}
