/* Stand-in for the camera core's capture config (outside code that no registry serves). */
package com.core.glcore.config;

public class MRConfig {
    /** The id of the camera to open: android.hardware.Camera's, or Camera2's as a number. */
    public int defaultCameraId;
}
