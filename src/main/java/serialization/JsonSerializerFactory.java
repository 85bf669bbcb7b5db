/*
 * Holds a JsonWriter that writes an EventRecord as one JSON object with its timestamp and type.
 */
package serialization;

import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import encoding.JsonWriter;
import reports.EventRecord;

/**
 * Holds the encoder that turns an {@link EventRecord} into a JSON object.
 */
public final class JsonSerializerFactory {

    public static final JsonWriter encoder = (Object obj, Writer writer) -> {
        EventRecord record = (EventRecord) obj;
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put( "timestamp", record.timestamp );
        fields.put( "type", record.type );
        // For time 1003 and type error this writes {"timestamp":1003,"type":"error"}, as
        // EventStoreTest expects.
        writer.write( new JSONObject( fields ).toString() );
    };
}
