package prefs;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigFile {
    /**
     * The text of the file at path under the shared storage root; a missing or unreadable file
     * reads as "".
     */
    public static String read(String path) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            // Reads the whole file at once. Malformed UTF-8 bytes become replacement characters,
            // not errors.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
