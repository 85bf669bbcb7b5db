package settings;

/**
 * The type EventStore keeps its settings source as; {@link ConfigProvider} is the one it reads.
 */
public interface ConfigStore {
}
