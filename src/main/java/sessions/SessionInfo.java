package sessions;

/**
 * The current app quality session; EventStore writes its id beside the events (null: none).
 */
public final class SessionInfo {

    /**
     * May be null. Then no session id file is written beside the events.
     */
    public final String sessionId;

    public SessionInfo(String sessionId) {
        this.sessionId = sessionId;
    }
}
