/*
 * Chooses how a device id is read. Without OAID support the provider returns the Android ID;
 * otherwise it asks for the OAID and blocks the calling thread until a callback answers.
 */
package idprovider;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import identity.IdProvider;
import oaid.DeviceIdProvider;
import oaid.OaidCallback;

public final class IdProviderFactory {
    /**
     * The device's OAID where it has one, waiting for the answer (null on error or interrupt);
     * otherwise its Android ID.
     */
    public static IdProvider create(Context context) {
        if (!DeviceIdProvider.supportsOaid(context)) {
            return DeviceIdProvider::getAndroidID;
        }
        return c -> {
            // The one-slot array lets the anonymous callback store the result, and the latch makes
            // that write visible after await.
            String[] id = new String[1];
            CountDownLatch answered = new CountDownLatch(1);
            DeviceIdProvider.getOaid(c, new OaidCallback() {
                @Override
                public void onOaidResult(String str) {
                    id[0] = str;
                    answered.countDown();
                }

                @Override
                public void onOaidError(Exception exc) {
                    answered.countDown();
                }
            });
            try {
                // There is no timeout: the call returns only after a callback runs or the thread
                // is interrupted.
                answered.await();
            } catch (InterruptedException e) {
                return null;
            }
            return id[0];
        };
    }
}
