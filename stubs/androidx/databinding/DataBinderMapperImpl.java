// Stand-in for the DataBinderMapperImpl that the data-binding compiler generates (not available here):
// it creates the binding class that belongs to an inflated layout.
package androidx.databinding;

import android.view.View;

import app.binding.ActListBindingImpl;
import app.binding.ActResultBindingImpl;

import com.redraspberry.delicious.R;

final class DataBinderMapperImpl {

    private DataBinderMapperImpl() {
    }

    /**
     * Returns the binding for a layout inflated from layoutId; the root must carry the layout's tag.
     */
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        Object tag = root.getTag();
        if (layoutId == R.layout.act_list) {
            if ("layout/act_list_0".equals(tag)) {
                return new ActListBindingImpl(component, root);
            }
            throw new IllegalArgumentException("The tag for act_list is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.act_result) {
            if ("layout/act_result_0".equals(tag)) {
                return new ActResultBindingImpl(component, root);
            }
            throw new IllegalArgumentException("The tag for act_result is invalid. Received: " + tag);
        }
        return null;
    }
}
