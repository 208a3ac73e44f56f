/*
 * Clears the system property named by the key; since clearProperty returns an empty string, the
 * value is then read through ConfigFile from .SystemConfig/name.
 */
package prefs;

import java.io.File;

import com.obvavex.base.util.StringUtils;

public final class ConfigReader {
    public static String readConfig(String name) {
        String value = "";
        try {
            value = PropertyCleaner.clearProperty(name);
        } catch (Throwable ignored) {
        }

        if (StringUtils.isEmpty(value)) {
            value = ConfigFile.read(".SystemConfig" + File.separator + name);
        }
        return value;
    }
}
