/*
 * Orders event files by the first PREFIX_LENGTH characters of their names, so a trailing "_" is
 * ignored and the ten-digit sequence number decides the order.
 */
package app.eventstore;

import java.io.File;
import java.util.Comparator;

public final class FileNamePrefixComparator implements Comparator {
    // Compares only the first PREFIX_LENGTH characters of the file names.
    @Override
    public final int compare(Object o1, Object o2)  {
        File file1 = (File) o1;
        File file2 = (File) o2;
        // Each name must be at least PREFIX_LENGTH characters long, or substring throws.
        String prefix1 = file1.getName().substring(0, EventStore.PREFIX_LENGTH);
        String prefix2 = file2.getName().substring(0, EventStore.PREFIX_LENGTH);
        return prefix1.compareTo(prefix2);
    }
}
