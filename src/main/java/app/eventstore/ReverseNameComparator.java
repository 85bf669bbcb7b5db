/*
 * Sorts files by name in descending order by comparing the second name against the first.
 */
package app.eventstore;

import java.io.File;
import java.util.Comparator;

public final class ReverseNameComparator implements Comparator {
    /**
     * 按文件名字的 反向字母顺序排序
     */
    @Override
    public final int compare(Object o1, Object o2)  {
        File file1 = (File) o1;
        File file2 = (File) o2;
        return file2.getName().compareTo( file1.getName() );
    }
}
