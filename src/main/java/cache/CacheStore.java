/*
 * Keeps strings in one process-wide concurrent map, each stamped with its write time and lifetime.
 * get returns a value only while it is younger than that lifetime and removes it otherwise; put
 * restarts the clock on every write.
 */
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheStore {
    public static final Map<String, Entry> entries = new ConcurrentHashMap();

    public static final class Entry {
        public String value;
        public long timestamp;
        public long ttl;
    }

    public static String get(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        // Age is now minus write time, so an entry written at T with the one-day lifetime is valid
        // through T+86,399,999 ms and is dropped at T+86,400,000.
        boolean valid = System.currentTimeMillis() - entry.timestamp < entry.ttl;
        if (valid) {
            String val = entry.value;
            if (val != null) {
                return val;
            }
        }
        // Expired or empty entries are dropped.
        entries.remove(key);
        return null;
    }

    public static void put(String key, String value) {
        // A null value is stored as an empty string, which get then returns as a valid hit.
        if (value == null) {
            value = "";
        }

        // An existing entry object is reused and overwritten rather than replaced.
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry();
        }

        entry.value = value;
        // Entries stay valid for one day.
        entry.ttl = 86400000L;
        entry.timestamp = System.currentTimeMillis();
        entries.put(key, entry);
    }
}
