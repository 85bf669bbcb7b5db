/*
 * Stores event records as UTF-8 JSON files and limits how many are kept. writeEvent encodes a
 * record and names it from this instance's counter. It writes the file into the session directory
 * for the given type, along with the current session id. It then deletes the lowest-numbered event
 * files in that directory until at most maxEvents remain. listEventFiles gathers files from three
 * report directories in reverse name order, and the static helpers read, write and delete files.
 */
package app.eventstore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import encoding.JsonWriter;

import reports.EventRecord;

import serialization.JsonSerializerFactory;

import sessions.SessionInfo;

import settings.ConfigProvider;
import settings.ConfigStore;

import strings.StringFormatter;

public final class EventStore {

    public final EventStorage storage;

    public final ConfigStore config;

    public final SessionInfo session;

    /**
     * Starts at 0 for each instance; getAndIncrement gives every writeEvent call a distinct
     * number, even across threads.
     */
    public final AtomicInteger sequence = new AtomicInteger( 0 );

    public static final Charset UTF8 = Charset.forName( "UTF-8" );
    /**
     * Equals 15, the length of "event" plus ten digits; FileNamePrefixComparator compares names
     * only up to this length.
     */
    public static final int PREFIX_LENGTH;
    public static final JsonSerializerFactory SERIALIZER;
    public static final ReverseNameComparator REVERSE_NAME_ORDER;
    public static final EventFileFilter EVENT_FILTER;

    public EventStore(EventStorage storage, ConfigProvider config, SessionInfo session) {
        this.storage = storage;
        this.config = config;
        this.session = session;
    }

    /**
     * Files from firstReportsDir and secondReportsDir are sorted together in descending name
     * order, then lastReportsDir's files, sorted the same way on their own, are appended after
     * them. For example, event0000000003 and event0000000001 in the first two directories and
     * event0000000009 in the last give the order 3, 1, 9.
     */
    public final ArrayList listEventFiles() {
        ArrayList list = new ArrayList();
        EventStorage eventStorage = this.storage;
        List list2 = EventStorage.toList( eventStorage.firstReportsDir.listFiles() );
        List list3 = EventStorage.toList( eventStorage.secondReportsDir.listFiles() );
        list.addAll( list2 );
        list.addAll( list3 );
        Comparator comparator = REVERSE_NAME_ORDER;
        Collections.sort( list, comparator );
        List list4 = EventStorage.toList( eventStorage.lastReportsDir.listFiles() );
        Collections.sort( (List) list4, (Comparator) comparator );
        list.addAll( list4 );
        return list;
    }

    public final void writeEvent (EventRecord data, String type, boolean online) {
        ConfigStore config = this.config;
        EventStorage storage = this.storage;
        // The limit is read on each call, so a changed setting applies to the next write.
        int maxFiles = ((ConfigProvider) config).getSettings().limits.maxEvents;
        SERIALIZER.getClass();
        JsonWriter protoSerializer = JsonSerializerFactory.encoder;
        protoSerializer.getClass();
        StringWriter writer = new StringWriter();
        // An IOException from encode is ignored, and whatever text the writer holds is still
        // saved.
        try {
            protoSerializer.encode( data, writer );
        } catch (IOException ignored) {
        }
        String json = writer.toString();
        int newId = this.sequence.getAndIncrement();
        String filePrefix = "event";
        // Padding to ten digits keeps name order equal to numeric order: id 42 gives
        // "event0000000042_" when online is true and "event0000000042" otherwise.
        String fileType = String.format( Locale.US, "%010d", newId );
        String fileNameSuffix = online ? "_" : "";
        String fileName = StringFormatter.concat( filePrefix, fileType, fileNameSuffix );
        // If writing the event throws, the session id file is skipped, but the trimming below
        // still runs.
        try {
            writeFile( storage.sessionFile( type, fileName ), json );
            String sessionId = session.sessionId;
            if (sessionId != null) {
                // This name does not start with "event", so EVENT_FILTER keeps it out of the
                // trimming list.
                fileName = "app-quality-session-id";
                writeFile( storage.sessionFile( type, fileName ), sessionId );
            }
        } catch (IOException ignored) {
        }
        EventFileFilter cleanFilter = EVENT_FILTER;
        storage.getClass();
        File fileType1 = new File( storage.sessionsDir, type );
        fileType1.mkdirs();
        List readFiles = EventStorage.toList( fileType1.listFiles( cleanFilter ) );
        Collections.sort( readFiles, new FileNamePrefixComparator() );
        // For example, with 12 event files and maxFiles 10, the loop deletes the two with the
        // lowest sequence numbers and stops.
        int fileCount = readFiles.size();
        // Remove the oldest event files until no more than maxFiles remain.
        for (File filePrefix1 : (List<File>) readFiles) {
            if (!(fileCount > maxFiles)) {
                break;
            }
            EventStorage.delete( filePrefix1);
            fileCount = fileCount + -1;
        }
    }

    /**
     * The boolean result of delete is ignored, so a file that cannot be removed is skipped without
     * error.
     */
    public static void deleteFiles(List files) {
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            file.delete();
        }
    }

    /**
     * Reads in 8192-byte chunks until read returns zero or less, then decodes all bytes at once as
     * UTF-8, so a character split across chunks still decodes whole; the stream is closed even if
     * reading throws.
     */
    public static String readFile(File file) throws IOException {
        byte[] dataBuffer = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        FileInputStream input = new FileInputStream(file);
        try {
            while (true) {
                int readCount = input.read(dataBuffer);
                if (readCount <= 0) {
                    break;
                }
                output.write(dataBuffer, 0, readCount);
            }
            String str = new String(output.toByteArray(), UTF8);
            return str;
        } finally {
            input.close();
        }
    }

    /**
     * Creates or overwrites the file; closing in finally flushes the UTF-8 writer and releases the
     * file even when write throws.
     */
    public static void writeFile(File file, String data) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), UTF8);
        try {
            writer.write(data);
        } finally {
            writer.close();
        }
    }

    static {
        PREFIX_LENGTH = "event0000000000".length();
        SERIALIZER = new JsonSerializerFactory();
        REVERSE_NAME_ORDER = new ReverseNameComparator();
        EVENT_FILTER = new EventFileFilter();


    }


}
