/*
 * Declares the single lookup that turns an Android Context into an identity string.
 */
package identity;

import android.content.Context;

public interface IdProvider {
    String resolve(Context context);
}
