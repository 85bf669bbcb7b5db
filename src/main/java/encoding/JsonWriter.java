package encoding;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes an object as JSON.
 */
public interface JsonWriter {
    /**
     * JsonSerializerFactory.encoder writes one JSON object per call, for EventRecord values only.
     */
    void encode(Object obj, Writer writer) throws IOException;
}
