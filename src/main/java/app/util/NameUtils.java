package app.util;

/**
 * Builds file names from their parts.
 */
public class NameUtils {
    public static String concat(String name, String suffix) {
        return name + suffix;
    }
}
