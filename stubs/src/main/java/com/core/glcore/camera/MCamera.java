/*
 * Stand-in for the camera core's legacy camera (outside code that no registry serves), working
 * over android.hardware.Camera: NV21 preview frames into a SurfaceTexture and a data callback.
 */
package com.core.glcore.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.MRCoreParameters;
import com.core.glcore.config.Size;

import java.util.Collections;
import java.util.List;

public class MCamera implements ICamera, Camera.PreviewCallback {
    private static final int TOUCH_FOCUS_HALF_SIZE = 100;
    private final MRCoreParameters mParameters;
    private Camera mCamera;
    private final Camera.CameraInfo mInfo = new Camera.CameraInfo();
    private int mRotation;
    private ICameraDataCallback mDataCallback;
    private Camera.ErrorCallback mErrorCallback;
    private onCameraSetListener mCameraSetListener;

    public MCamera(MRCoreParameters parameters) {
        mParameters = parameters;
    }

    @Override
    public boolean prepare(int degree, MRConfig config) {
        try {
            Camera.getCameraInfo(config.defaultCameraId, mInfo);
            mCamera = Camera.open(config.defaultCameraId);
        } catch (RuntimeException e) {
            mCamera = null;
            return false;
        }
        mRotation = mInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (mInfo.orientation + degree) % 360 : (mInfo.orientation - degree + 360) % 360;
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (best == null || distance(size) < distance(best)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(parameters);
        mCamera.setErrorCallback(mErrorCallback);
        if (mCameraSetListener != null) {
            mCameraSetListener.onCameraSet(mCamera);
        }
        return true;
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - mParameters.previewVideoWidth) + Math.abs(size.height - mParameters.previewVideoHeight);
    }

    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture) {
        if (mCamera == null) {
            return false;
        }
        try {
            mCamera.setPreviewTexture(surfaceTexture);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mCamera.addCallbackBuffer(new byte[size.width * size.height * 3 / 2]);
            mCamera.setPreviewCallbackWithBuffer(this);
            mCamera.startPreview();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDataCallback != null) {
            mDataCallback.onData(data);
        }
        camera.addCallbackBuffer(data);
    }

    @Override
    public void stopPreview() {
        if (mCamera != null) {
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void pauseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public boolean resetCamera(int degree, MRConfig config) {
        stopPreview();
        return prepare(degree, config);
    }

    @Override
    public boolean switchCamera(int degree, MRConfig config) {
        return resetCamera(degree, config);
    }

    @Override
    public void setCameraDataCallback(ICameraDataCallback callback) {
        mDataCallback = callback;
    }

    @Override
    public void setOnCameraErrorCallback(Camera.ErrorCallback callback) {
        mErrorCallback = callback;
        if (mCamera != null) {
            mCamera.setErrorCallback(callback);
        }
    }

    @Override
    public void setOnCameraSetListener(onCameraSetListener listener) {
        mCameraSetListener = listener;
    }

    @Override
    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public Size getPreviewSize() {
        if (mCamera == null) {
            return null;
        }
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        return new Size(size.width, size.height);
    }

    @Override
    public boolean isFront() {
        return mInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public int getCameraRotation() {
        return mRotation;
    }

    @Override
    public int getMaxZoomLevel() {
        return mCamera != null && mCamera.getParameters().isZoomSupported() ? mCamera.getParameters().getMaxZoom() : 0;
    }

    @Override
    public int getCurrentZoomLevel() {
        return mCamera != null ? mCamera.getParameters().getZoom() : 0;
    }

    @Override
    public void setZoomLevel(int level) {
        if (mCamera != null && level >= 0 && level <= getMaxZoomLevel()) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setZoom(level);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public void setVideoStabilization(boolean on) {
        if (mCamera != null && mCamera.getParameters().isVideoStabilizationSupported()) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setVideoStabilization(on);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public boolean isSupportExporureAdjust() {
        return getMinExposureCompensation() != 0 || getMaxExposureCompensation() != 0;
    }

    @Override
    public int getMinExposureCompensation() {
        return mCamera != null ? mCamera.getParameters().getMinExposureCompensation() : 0;
    }

    @Override
    public int getMaxExposureCompensation() {
        return mCamera != null ? mCamera.getParameters().getMaxExposureCompensation() : 0;
    }

    @Override
    public void setExposureCompensation(int value) {
        if (mCamera != null && value >= getMinExposureCompensation() && value <= getMaxExposureCompensation()) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setExposureCompensation(value);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public boolean isSupportFlashMode() {
        if (mCamera == null) {
            return false;
        }
        List<String> modes = mCamera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public void openTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public void closeTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (isSupportFlashMode()) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public void focusOnRect(Rect rect, Camera.AutoFocusCallback callback) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(new Rect(rect), 1000));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        mCamera.setParameters(parameters);
        mCamera.cancelAutoFocus();
        mCamera.autoFocus(callback);
    }

    /** Focuses on a square around the tap, mapped from view coordinates into [-1000, 1000]. */
    @Override
    public void focusOnTouch(double x, double y, int viewWidth, int viewHeight) {
        int centerX = (int) (x * 2000 / viewWidth - 1000);
        int centerY = (int) (y * 2000 / viewHeight - 1000);
        int left = Math.max(-1000, Math.min(1000 - 2 * TOUCH_FOCUS_HALF_SIZE, centerX - TOUCH_FOCUS_HALF_SIZE));
        int top = Math.max(-1000, Math.min(1000 - 2 * TOUCH_FOCUS_HALF_SIZE, centerY - TOUCH_FOCUS_HALF_SIZE));
        focusOnRect(new Rect(left, top, left + 2 * TOUCH_FOCUS_HALF_SIZE, top + 2 * TOUCH_FOCUS_HALF_SIZE), null);
    }
}
