/* Stand-in for the camera core's camera interface (outside code that no registry serves). */
package com.core.glcore.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;

public interface ICamera {

    interface ICameraDataCallback {
        void onData(byte[] data);
    }

    interface onCameraSetListener {
        void onCameraSet(Camera camera);
    }

    /** Opens the camera that config names; degree is the display rotation. */
    boolean prepare(int degree, MRConfig config);

    boolean startPreview(SurfaceTexture surfaceTexture);

    /** Stops the preview and releases the camera. */
    void stopPreview();

    /** Stops the preview and keeps the camera open. */
    void pauseCamera();

    boolean resetCamera(int degree, MRConfig config);

    boolean switchCamera(int degree, MRConfig config);

    void setCameraDataCallback(ICameraDataCallback callback);

    void setOnCameraErrorCallback(Camera.ErrorCallback callback);

    void setOnCameraSetListener(onCameraSetListener listener);

    Camera getCamera();

    Size getPreviewSize();

    boolean isFront();

    int getCameraRotation();

    int getMaxZoomLevel();

    int getCurrentZoomLevel();

    void setZoomLevel(int level);

    void setVideoStabilization(boolean on);

    boolean isSupportExporureAdjust();

    int getMinExposureCompensation();

    int getMaxExposureCompensation();

    void setExposureCompensation(int value);

    boolean isSupportFlashMode();

    void openTorch();

    void closeTorch();

    /** rect is in the [-1000, 1000] camera area space. */
    void focusOnRect(Rect rect, Camera.AutoFocusCallback callback);

    void focusOnTouch(double x, double y, int viewWidth, int viewHeight);
}
