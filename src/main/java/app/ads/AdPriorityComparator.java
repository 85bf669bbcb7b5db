package app.ads;

import androidx.datastore.preferences.protobuf.y0_2;

import java.util.Comparator;

public final class AdPriorityComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return y0_2.g(((AdIdInfo) second).priority, ((AdIdInfo) first).priority);
    }
}
