/*
 * Removes the named system property, ignoring any error, and always returns an empty string.
 */
package prefs;

public final class PropertyCleaner {
    public static String clearProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable ignored) {
        }
        return "";
    }
}
