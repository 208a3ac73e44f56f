/*
 * Encrypts one value with the CipherUtil key and stores it under the key in the named
 * SharedPreferences file. It does nothing for a missing name, key or context and drops any
 * failure. It locks on SpWriter, not EncryptedPrefs.
 */
package prefs;

import crypto.CipherUtil;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.obvavex.base.util.StringUtils;

public final class SpWriter {
    public static synchronized void putEncrypted(Context context, String name, String key, String value) {
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(key) && context != null) {
            try {
                String keyData = CipherUtil.key();
                String encrypted = CipherUtil.encrypt(keyData, value);
                Map<String, String> map = new HashMap();
                map.put(key, encrypted);
                SpUtil.putStrings(context, name, map);
            } catch (Throwable ignored) {
            }
        }

    }
}
