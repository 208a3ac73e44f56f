/*
 * Reads the I/O executor option from an IoConfig, either asking for it outright or falling back to
 * a caller-supplied executor.
 */
package androidx.camera.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public final class OooO00o {
    @NonNull
    public static Executor ʻ(IoConfig ioConfig) {
        return ioConfig.retrieveOption(IoConfig.OPTION_IO_EXECUTOR);
    }
    /**
     * When the option is absent, the given defaultExecutor is returned, so a null default can give
     * a null result.
     */
    @Nullable
    public static Executor ʼ(IoConfig ioConfig, @Nullable Executor defaultExecutor) {
        return ioConfig.retrieveOption(IoConfig.OPTION_IO_EXECUTOR, defaultExecutor);
    }
}
