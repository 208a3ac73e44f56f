package util;

import java.io.File;

public final class PathUtil {
    /**
     * The path of the file named name inside the folder dir.
     */
    public static String join(String dir, String name) {
        // A null dir gives name alone, and ("a/", "b") gives "a/b".
        return new File(dir, name).getPath();
    }
}
