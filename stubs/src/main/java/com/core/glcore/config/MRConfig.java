/* Stand-in for the camera core's capture config (outside code that no registry serves). */
package com.core.glcore.config;

public class MRConfig {
    /** The android.hardware.Camera id to open. */
    public int defaultCameraId;
}
