package reports;

/**
 * One event as EventStore stores it: when it happened and what kind it is.
 */
public final class EventRecord {

    /**
     * Written unchanged into the event's JSON.
     */
    public final long timestamp;

    public final String type;

    public EventRecord(long timestamp, String type) {
        this.timestamp = timestamp;
        this.type = type;
    }
}
