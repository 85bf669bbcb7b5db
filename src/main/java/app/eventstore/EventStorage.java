package app.eventstore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folders EventStore works in, all under one root: three report folders and the open
 * sessions folder, where each session id has its own folder of event files.
 */
public final class EventStorage {

    public final File firstReportsDir;

    public final File secondReportsDir;

    public final File lastReportsDir;

    public final File sessionsDir;

    public EventStorage(File root) {
        // All four folders are made here, so every later write can expect them. A folder that
        // already exists is left as it is.
        this.firstReportsDir = prepareDir( new File( root, "priority-reports" ) );
        this.secondReportsDir = prepareDir( new File( root, "native-reports" ) );
        this.lastReportsDir = prepareDir( new File( root, "reports" ) );
        this.sessionsDir = prepareDir( new File( root, "open-sessions" ) );
    }

    /**
     * The file of the given name in the session's folder; the folder is made if absent.
     */
    public final File sessionFile(String sessionId, String fileName) {
        // The session folder is made on each call, so a session's first event creates it.
        return new File( prepareDir( new File( sessionsDir, sessionId ) ), fileName );
    }

    /**
     * The array as a list; a null array (a folder that could not be listed) gives an empty list.
     */
    public static List toList(File[] files) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add to or
        // sort the result.
        return files == null ? new ArrayList() : new ArrayList( Arrays.asList( files ) );
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void delete(File file) {
        // listFiles gives null for a plain file, so a file skips the loop. Children go first
        // because File.delete removes only an empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete( child );
            }
        }
        file.delete();
    }

    private static File prepareDir(File dir) {
        dir.mkdirs();
        return dir;
    }
}
