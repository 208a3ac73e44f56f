/*
 * Thin helpers over an app-private SharedPreferences file chosen by name: one reads a string with
 * a default, the other writes a map of strings in one edit.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public final class SpUtil {
    public static String getString(Context context, String name, String key, String defVal) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getString(key, defVal);
    }

    public static void putStrings(Context context, String name, Map<String, String> values) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            Iterator<String> iterator = values.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                editor.putString(key, values.get(key));
            }

            // All entries are saved together by commit, which writes synchronously; its success
            // result is ignored.
            editor.commit();
        }

    }
}
