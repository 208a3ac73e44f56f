/*
 * Reads and writes single string values in named SharedPreferences files, encrypted with the
 * CipherUtil key. Both methods lock on this class, so a read and a write through it never overlap.
 */
package prefs;

import crypto.CipherUtil;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.obvavex.base.util.StringUtils;

public class EncryptedPrefs {
    /**
     * Returns null for a null context, an empty file name or key, a missing or empty stored value,
     * or any failure in decrypting; otherwise it returns the decrypted text.
     */
    public static String readEncrypted(Context context, String spName, String key) {
        String result = null;
        synchronized (EncryptedPrefs.class) {
            if (context != null && !StringUtils.isEmpty(spName) && !StringUtils.isEmpty(key)) {

                try {
                    String encrypted = SpUtil.getString(context, spName, key, "");
                    if (!StringUtils.isEmpty(encrypted)) {
                        String keyData = CipherUtil.key();
                        result = CipherUtil.decrypt(keyData, encrypted);
                    }
                } catch (Throwable ignored) {
                }
            } else {
                result = null;
            }
            return result;
        }
    }

    /**
     * Writes nothing when the name, key or context is missing. Encryption or storage failures are
     * dropped silently, and an encryption failure leaves the stored value unchanged.
     */
    public static void writeEncrypted(Context context, String spName, String key, String value) {
        synchronized (EncryptedPrefs.class) {
            if (!StringUtils.isEmpty(spName) && !StringUtils.isEmpty(key)) {
                if (context != null) {
                    try {
                        String keyData = CipherUtil.key();
                        String encrypted = CipherUtil.encrypt(keyData, value);

                        Map<String, String> map = new HashMap();
                        map.put(key, encrypted);
                        SpUtil.putStrings(context, spName, map);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
