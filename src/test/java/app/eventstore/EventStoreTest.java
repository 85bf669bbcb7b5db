/*
 * Checks EventStore against real folders under a temporary root: a session keeps only its newest
 * events up to the limit, plus the quality session id file; online events get a trailing
 * underscore; report files are listed in a set order.
 */
package app.eventstore;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import reports.EventRecord;
import sessions.SessionInfo;
import settings.ConfigProvider;

public class EventStoreTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private List<String> sessionFiles(EventStorage storage, String id) {
        String[] names = new File(storage.sessionsDir, id).list();
        // Sorted because File.list() gives the names in no fixed order.
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test public void keepsTheNewestEventsAndTheSessionId() throws Exception {
        EventStorage storage = new EventStorage(tmp.getRoot());
        EventStore store = new EventStore(storage, new ConfigProvider(2), new SessionInfo("q1"));
        // Four writes with a limit of 2 use numbers 0 to 3; files 0 and 1 are dropped, leaving 2
        // and 3.
        for (int i = 0; i < 4; i++) store.writeEvent(new EventRecord(1000 + i, "error"), "s1", false);
        assertEquals(Arrays.asList("app-quality-session-id", "event0000000002", "event0000000003"),
                sessionFiles(storage, "s1"));
        assertEquals("q1", EventStore.readFile(storage.sessionFile("s1", "app-quality-session-id")));
        assertEquals("{\"timestamp\":1003,\"type\":\"error\"}",
                EventStore.readFile(storage.sessionFile("s1", "event0000000003")));
    }

    @Test public void onlineEventsEndWithUnderscore() throws Exception {
        EventStorage storage = new EventStorage(tmp.getRoot());
        // A null session id writes no id file, so only event files are listed.
        EventStore store = new EventStore(storage, new ConfigProvider(5), new SessionInfo(null));
        store.writeEvent(new EventRecord(1, "crash"), "s1", true);
        store.writeEvent(new EventRecord(2, "error"), "s1", false);
        // Numbering runs across online and offline writes, and only the online write, passed true,
        // gets the underscore.
        assertEquals(Arrays.asList("event0000000000_", "event0000000001"), sessionFiles(storage, "s1"));
    }

    @Test public void listsFirstTwoFoldersNewestFirstThenTheLast() throws Exception {
        EventStorage storage = new EventStorage(tmp.getRoot());
        new File(storage.firstReportsDir, "b").createNewFile();
        new File(storage.secondReportsDir, "c").createNewFile();
        new File(storage.secondReportsDir, "a").createNewFile();
        new File(storage.lastReportsDir, "z").createNewFile();
        new File(storage.lastReportsDir, "y").createNewFile();
        List<String> names = new ArrayList<>();
        for (Object f : new EventStore(storage, new ConfigProvider(1), new SessionInfo(null)).listEventFiles()) {
            names.add(((File) f).getName());
        }
        // Each group is in descending name order here: c, b, a from the first two folders
        // together, then z, y from the last.
        assertEquals(Arrays.asList("c", "b", "a", "z", "y"), names);
    }
}
