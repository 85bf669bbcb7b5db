package strings;

/**
 * Joins the parts of a name in order.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String concat(String first, String second, String third) {
        // A null part is joined as the text "null".
        return first + second + third;
    }
}
