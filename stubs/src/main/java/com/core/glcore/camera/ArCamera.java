/*
 * Plain stand-in for the camera core's AR camera (outside code that no registry serves): it opens
 * nothing, so prepare fails and every figure is 0.
 */
package com.core.glcore.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;

public class ArCamera implements ICamera {

    @Override
    public boolean prepare(int degree, MRConfig config) {
        return false;
    }

    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void pauseCamera() {
    }

    @Override
    public boolean resetCamera(int degree, MRConfig config) {
        return false;
    }

    @Override
    public boolean switchCamera(int degree, MRConfig config) {
        return false;
    }

    @Override
    public void setCameraDataCallback(ICameraDataCallback callback) {
    }

    @Override
    public void setOnCameraErrorCallback(Camera.ErrorCallback callback) {
    }

    @Override
    public void setOnCameraSetListener(onCameraSetListener listener) {
    }

    @Override
    public Camera getCamera() {
        return null;
    }

    @Override
    public Size getPreviewSize() {
        return null;
    }

    @Override
    public boolean isFront() {
        return false;
    }

    @Override
    public int getCameraRotation() {
        return 0;
    }

    @Override
    public int getMaxZoomLevel() {
        return 0;
    }

    @Override
    public int getCurrentZoomLevel() {
        return 0;
    }

    @Override
    public void setZoomLevel(int level) {
    }

    @Override
    public void setVideoStabilization(boolean on) {
    }

    @Override
    public boolean isSupportExporureAdjust() {
        return false;
    }

    @Override
    public int getMinExposureCompensation() {
        return 0;
    }

    @Override
    public int getMaxExposureCompensation() {
        return 0;
    }

    @Override
    public void setExposureCompensation(int value) {
    }

    @Override
    public boolean isSupportFlashMode() {
        return false;
    }

    @Override
    public void openTorch() {
    }

    @Override
    public void closeTorch() {
    }

    @Override
    public void focusOnRect(Rect rect, Camera.AutoFocusCallback callback) {
    }

    @Override
    public void focusOnTouch(double x, double y, int viewWidth, int viewHeight) {
    }
}
