/*
 * Wraps one count, the most event files a session folder keeps, in a Settings object built once in
 * the constructor and read as getSettings().limits.maxEvents.
 */
package settings;

/**
 * Holds the settings EventStore reads: how many event files each session folder keeps.
 */
public class ConfigProvider implements ConfigStore {

    private final Settings settings;

    public ConfigProvider(int maxEvents) {
        this.settings = new Settings( new Limits( maxEvents ) );
    }

    public Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        public final Limits limits;

        public Settings(Limits limits) {
            this.limits = limits;
        }
    }

    public static final class Limits {
        /**
         * With a limit of 2, EventStoreTest sees only the two newest event files kept.
         */
        public final int maxEvents;

        public Limits(int maxEvents) {
            this.maxEvents = maxEvents;
        }
    }
}
