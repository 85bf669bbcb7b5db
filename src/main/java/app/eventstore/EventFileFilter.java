/*
 * Accepts only directory entries whose name starts with "event", so listFiles returns just the
 * event files.
 */
package app.eventstore;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    /**
     * 过滤出事件开始前缀的文件
     */
    @Override
    public final boolean accept(File file, String fullPath) {
        return fullPath.startsWith( "event" );
    }
}
