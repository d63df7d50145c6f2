/*
 * Static helpers over the old android.hardware.Camera API.
 */
package com.norsatec.mm.compatible.camera;

import android.hardware.Camera;

/** What the device's cameras are like. */
public final class CameraCompat {
    private CameraCompat() {
    }

    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /** True when the first camera's image is upright with the device held sideways. */
    public static boolean isLandscape() {
        // Without any camera there is no camera 0 to ask about.
        if (getNumberOfCameras() == 0) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        // Orientation is 0, 90, 180 or 270 degrees; 0 and 180 leave 0 after % 180, so a sensor
        // turned 90 degrees reads as not landscape.
        return info.orientation % 180 == 0;
    }
}
