package hashing;

/**
 * One step of a generated hashCode: adds the value's hash to the running hash, then multiplies.
 */
public final class HashSteps {
    private HashSteps() {
    }

    public static int combine(String value, int hash, int multiplier) {
        // int arithmetic wraps on overflow. For example, combine("a", 0, 31) = 97 * 31 = 3007. A
        // null value throws.
        return (hash + value.hashCode()) * multiplier;
    }
}
