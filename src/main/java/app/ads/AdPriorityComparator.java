/*
 * Orders AdIdInfo entries by descending priority, comparing second to first, so priority 2 sorts
 * before priority 1.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AdPriorityComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Intrinsics.compare(((AdIdInfo) second).priority, ((AdIdInfo) first).priority);
    }
}
