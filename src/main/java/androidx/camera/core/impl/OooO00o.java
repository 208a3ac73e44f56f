/*
 * Reads the camera filter option from a CameraConfig, returning CameraFilters.ANY whenever the
 * config does not set that option.
 */
package androidx.camera.core.impl;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraFilter;

public final class OooO00o {
    @NonNull
    public static CameraFilter ʻ(CameraConfig cameraConfig) {
        return cameraConfig.retrieveOption(CameraConfig.OPTION_CAMERA_FILTER, CameraFilters.ANY);
    }
}
