/*
 * Resolves an identity string off the main thread by lazily creating one provider from the factory
 * and asking it.
 */
package identity;

import idprovider.IdProviderFactory;

import android.content.Context;
import android.os.Looper;

public class IdentityHelper {
    public static IdProvider provider;
    public static boolean initialized;

    /**
     * Throws for a null context or a main-thread call. An exception from the factory propagates,
     * while one from resolve becomes null.
     */
    public static synchronized String getIdentity(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        initProvider(context);
        IdProvider p = provider;
        if (p != null) {
            try {
                return p.resolve(context);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static void initProvider(Context context) {
        boolean needInit = provider == null && !initialized;
        if (needInit) {
            synchronized (IdentityHelper.class) {
                // Rechecked under the class lock so two racing threads create only one provider.
                // initialized is set even when the factory returns null, so a null provider is not
                // retried.
                boolean stillNeed = provider == null && !initialized;
                if (stillNeed) {
                    provider = IdProviderFactory.create(context);
                    initialized = true;
                }
            }
        }
    }
}
