/*
 * Declares a camera source for the render pipeline. It covers opening a preview from an Activity
 * or a camera id with an MRConfig, switching, resetting, pausing and resuming the camera, and
 * controlling torch, zoom, exposure and touch focus. It also carries face and body detection
 * settings such as model paths, frame skip, timeout and a CVConfig, along with face shaping
 * values. Detection results arrive through OnMomocvDetectInfoListener. From ICameraLogger it
 * inherits detection and processing counters, and from ISourceInput the GL texture output and
 * frame rate.
 */
package com.dorviria.pipline.MomoInterface.input;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.core.glcore.camera.ICamera;
import com.core.glcore.config.MRConfig;
import com.core.glcore.cv.CVConfig;
import com.core.glcore.cv.MMCVInfo;
import com.dorviria.pipline.MomoInterface.logger.ICameraLogger;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.input.CameraInputParameters;

import java.util.List;

public interface ICameraInput extends ISourceInput, ICameraLogger {

    public boolean startPreview(Activity act, MRConfig config);

    public boolean startPreview(int cameraId, MRConfig config);

    public void stopPreview();

    public void switchCamera(int cameraFacing, MRConfig config);

    public void resetCamera(MRConfig config);

    public boolean isFrontCamera();

    public boolean isSupportFlashMode();

    public void openTorch();

    public void closeTorch();

    public void resumePreview();

    public void pausePreview();


    public void setZoomLevel(int level);

    public int getCurrentZoomLevel();

    public int getMaxZoomLevel();

    public void setDoFaceDetect(boolean doFaceDetect);

    /**
     * Implemented by the caller to receive each MMCVInfo result; closeDetectByTimes is a separate
     * notification, and the camera implementation decides when to send it.
     */
    public interface OnMomocvDetectInfoListener {
        public void onMomocvDetectInfo(MMCVInfo info);

        void closeDetectByTimes();
    }

    public void setOnMomocvDetect(OnMomocvDetectInfoListener cb);

    @Override
    public void setMomoSurfaceRender(MomoSurfaceRender render);

    public Camera getCamera();


    /**
     * w and h come with the touch event, and cb is the android.hardware.Camera callback that
     * receives the autofocus result.
     */
    void focusOnTouch(MotionEvent motionEvent, int w, int h, Camera.AutoFocusCallback cb);

    public void setOnCameraSetListener(ICamera.onCameraSetListener listener);

    public boolean isSupportExporureAdjust();

    /**
     * Keep the value within getMinExposureCompensation to getMaxExposureCompensation, as
     * android.hardware.Camera requires.
     */
    public void setExposureCompensation(int exposureCompensation);

    public int getMaxExposureCompensation();

    public int getMinExposureCompensation();

    public void setFaceEyeScale(float imageEyeScale);

    public void setFaceThinScale(float imageThinScale);

    public void setWarpType(int warpType);

    public void setFaceExpressionDetectSwitch(boolean onOff);

    public void setAdjustBrightnessInterval(int interval);

    public void setFaceDetectTimeoutSwitch(boolean onOff);

    public void setFaceDetectModelPath(List<String> modelPath);

    public void setBodyDetectModelPath(boolean is_callNetPkg, String modelPath);

    public void setBlinkSwitch(boolean blinkmode);

    public void setFaceDetectFrameSkip(int frame_skip);

    public void setCVConfig(CVConfig mmcvConfig);

    public CameraInputParameters getCameraInputParameter();

    public void setCameraInputParameter(CameraInputParameters cameraParam);

    public void releaseCamera();

    public void setVideoStabilization(boolean on);
}
