package app.startup

/** Whether the app is in the foreground; set by ForegroundTracker. */
enum class SessionState {
    /**
     * The value before ForegroundTracker has set one. The tests reset to it.
     */
    Idle,
    Foreground,
    Background,
}
