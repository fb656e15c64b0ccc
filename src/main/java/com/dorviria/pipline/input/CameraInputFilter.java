/*
 * Wraps a camera preview source as a group filter. The constructor picks CameraSourcePreviewInput
 * or CameraNV21PreviewInput from recordParameters.useCameraV2, then makes both that preview input
 * and one swappable filter target this group, with the filter registered as initial and terminal.
 * Each onDrawFrame first applies any scaled render size, then draws the preview input. Almost
 * every camera, torch, zoom, exposure and face-detection call goes straight to the preview input,
 * and returns false, 0 or null when there is none. stopPreview unlinks the filter from the group
 * and both startPreview variants link it again, so stop and start must come in pairs.
 */
package com.dorviria.pipline.input;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.core.glcore.camera.ICamera;
import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;
import com.core.glcore.cv.CVConfig;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.input.ICameraInput;
import com.dorviria.pipline.MomoInterface.input.ICameraInputExt;
import com.dorviria.pipline.MomoInterface.input.ICameraSourceInput;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.facefeature.FaceFeatureCallback;
import com.dorviria.pipline.facefeature.FeatureParams;
import com.dorviria.pipline.filter.GroupFilterExt;

import java.util.List;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class CameraInputFilter extends GroupFilterExt implements ICameraInputExt {

    /**
     * Set in the constructor and never reassigned in this class; it draws the camera frames and
     * receives every forwarded camera call.
     */
    ICameraSourceInput mPreviewInput = null;
    /**
     * The one filter registered as both initial and terminal of the group; only setSelectFilter
     * replaces it after construction.
     */
    BasicFilter mFilter;
    /**
     * Built once in the constructor with targetHeight as its first argument and targetWidth as its
     * second; setFilterScaleFactor multiplies these two values.
     */
    private Size mTargetSize;
    /**
     * Null until setFilterScaleFactor runs; onDrawFrame uses it as the render size only when both
     * sides are non-zero.
     */
    private Size mScaleSize;

    /**
     * A null filter becomes a NormalFilter, so mFilter is non-null once construction ends. The
     * preview input gets this group as a target before the filter is linked to it.
     */
    public CameraInputFilter(MRRecordParameters recordParameters, MomoEventHandler.IMomoPostEvent momoPostEvent, BasicFilter filter){

        super();
        if (recordParameters.useCameraV2){
            mPreviewInput = new CameraSourcePreviewInput(recordParameters,momoPostEvent);
        }else{
            mPreviewInput = new CameraNV21PreviewInput(recordParameters,momoPostEvent);
        }
        mFilter = filter;
        if (mFilter == null){
            mFilter = new NormalFilter();
        }
        registerInitialFilter(mFilter);
        ((GLTextureOutputRenderer)mPreviewInput).addTarget(this);
        mFilter.addTarget(this);
        registerTerminalFilter(mFilter);
        mTargetSize = new Size(recordParameters.targetHeight, recordParameters.targetWidth);

    }

    /**
     * The preview input computes the returned size; null comes back only when there is no preview
     * input.
     */
    public Size updateVisualSize(int width, int heigh) {
        if (mPreviewInput != null){
            return mPreviewInput.updateVisualSize(width,heigh);
        }
        return null;
    }

    @Override
    public void releaseCameraFrame() {
        if (mPreviewInput != null){
            mPreviewInput.releaseCameraFrame();
        }
    }

    @Override
    public void setFilterScaleFactor(float scaleFactor) {
        // Example: a target of 720 by 1280 with factor 0.5 gives 360 by 640 after rounding. A
        // factor of 0 or a negative one, such as -1.0, keeps the target size. A very small factor
        // can round a side to 0, and onDrawFrame then ignores the scaled size.
        if (scaleFactor > 0.0f) {
            mScaleSize = new Size(Math.round(mTargetSize.getWidth() * scaleFactor), Math.round(mTargetSize.getHeight() * scaleFactor));
        } else {
            mScaleSize = new Size(mTargetSize.getWidth(), mTargetSize.getHeight());
        }
    }

    @Override
    public void setSelectFilter(BasicFilter filter) {

        // The swap runs under getLockObject(), so other code synchronized on that lock never sees
        // the old filter half removed. Unlike the constructor, this method does not replace a null
        // filter with a NormalFilter.
        synchronized (getLockObject()) {
            removeInitialFilter(mFilter);
            mFilter.removeTarget(this);
            removeTerminalFilter(mFilter);
            mFilter = filter;
            registerInitialFilter(mFilter);
            mFilter.addTarget(this);
            registerTerminalFilter(mFilter);
        }
    }

    @Override
    public synchronized void destroy() {

        // The preview input is destroyed only when it is a GLRenderer, and this happens before
        // super.destroy() frees the group's own resources.
        if (mPreviewInput != null && mPreviewInput instanceof GLRenderer) {
            ((GLTextureOutputRenderer)mPreviewInput).destroy();
        }
        super.destroy();
    }

    @Override
    public void releaseFrameBuffer() {

        // The group's frame buffers are released first, then the preview input's, and the preview
        // input's only when it is a GLRenderer.
        super.releaseFrameBuffer();

        if (mPreviewInput != null && mPreviewInput instanceof GLRenderer) {
            ((GLTextureOutputRenderer)mPreviewInput).releaseFrameBuffer();
        }
    }

    @Override
    public void onDrawFrame() {
        // The scaled size from setFilterScaleFactor is reapplied as the render size on every
        // frame. The preview input then draws, and its output goes to this group, its target.
        if (null != mScaleSize && mScaleSize.getWidth() != 0 && mScaleSize.getHeight() != 0) {
            setRenderSize(mScaleSize.getWidth(), mScaleSize.getHeight());
        }
        ((GLRenderer) mPreviewInput).onDrawFrame();
    }

    @Override
    public boolean startPreview(Activity ctx, MRConfig config) {
        // This re-adds the link that stopPreview removed, so a stop followed by a start restores
        // the filter's output. The result is false when there is no preview input or when the
        // preview input reports failure.
        mFilter.addTarget(this);

        if (mPreviewInput != null){
            return mPreviewInput.startPreview(ctx,config);
        }
        return false;
    }

    @Override
    public boolean startPreview(int defaultCameraId,MRConfig config){
        // This links the filter again just as the Activity variant does, but the camera is chosen
        // by defaultCameraId.
        mFilter.addTarget(this);
        if (mPreviewInput != null){
            return mPreviewInput.startPreview(defaultCameraId,config);
        }
        return false;
    }

    /**
     * This also unhooks mFilter from the group output until the next startPreview or
     * setSelectFilter.
     */
    @Override
    public void stopPreview() {
        if (mPreviewInput != null){
            mPreviewInput.stopPreview();
        }
        if (mFilter != null){
            mFilter.removeTarget(this);
        }
    }

    @Override
    public void switchCamera(int facing,MRConfig mrConfig) {
        if (mPreviewInput != null){
            mPreviewInput.switchCamera(facing,mrConfig);
        }
    }

    @Override
    public void resetCamera(MRConfig mConfig) {
        if (mPreviewInput != null){
            mPreviewInput.resetCamera(mConfig);
        }
    }

    @Override
    public boolean isFrontCamera() {
        if (mPreviewInput != null){
            return mPreviewInput.isFrontCamera();
        }
        return false;
    }

    @Override
    public boolean isSupportFlashMode() {
        if (mPreviewInput != null){
            return mPreviewInput.isSupportFlashMode();
        }
        return false;
    }

    @Override
    public void openTorch() {
        if (mPreviewInput != null){
            mPreviewInput.openTorch();
        }
    }

    @Override
    public void closeTorch() {
        if (mPreviewInput != null){
            mPreviewInput.closeTorch();
        }
    }

    @Override
    public void resumePreview() {
        // Any Exception or Error from the preview input is caught and dropped, so the caller gets
        // no sign that resuming failed.
        try {
            if (mPreviewInput != null) {
                mPreviewInput.resumePreview();
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    @Override
    public void pausePreview() {
        // Failures are swallowed here in the same way as in resumePreview, including Error
        // subclasses.
        try {
            if (mPreviewInput != null) {
                mPreviewInput.pausePreview();
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    @Override
    public void setZoomLevel(int level) {
        if (mPreviewInput != null){
            mPreviewInput.setZoomLevel(level);
        }
    }

    @Override
    public int getCurrentZoomLevel() {
        // This returns 0 when there is no preview input, and so do the maximum zoom and the
        // exposure limits below.
        if (mPreviewInput != null){
            return mPreviewInput.getCurrentZoomLevel();
        }
        return 0;
    }

    @Override
    public int getMaxZoomLevel() {
        if (mPreviewInput != null){
            return mPreviewInput.getMaxZoomLevel();
        }
        return 0;
    }

    @Override
    public void setDoFaceDetect(boolean doFaceDetect) {
        if (mPreviewInput != null){
            mPreviewInput.setDoFaceDetect(doFaceDetect);
        }
    }

    @Override
    public void setOnMomocvDetect(ICameraInput.OnMomocvDetectInfoListener onMomocvDetect) {

        if (mPreviewInput != null){
            // The listener goes straight to the preview input; this class keeps no reference to
            // it.
            mPreviewInput.setOnMomocvDetect(onMomocvDetect);
        }
    }

    @Override
    public void setMomoSurfaceRender(MomoSurfaceRender momoSurfaceRender) {

        if (mPreviewInput != null){
            mPreviewInput.setMomoSurfaceRender(momoSurfaceRender);
        }
    }

    @Override
    public Camera getCamera() {
        if (mPreviewInput != null){
            return mPreviewInput.getCamera();
        }
        return null;
    }

    @Override
    public void focusOnTouch(MotionEvent event, int previewWidth, int previewHeight, Camera.AutoFocusCallback autoFocusCallback) {
        if (mPreviewInput != null){
            mPreviewInput.focusOnTouch(event, previewWidth, previewHeight, autoFocusCallback);
        }
    }

    @Override
    public void setOnCameraSetListener(ICamera.onCameraSetListener listener) {
        if (mPreviewInput != null){
            mPreviewInput.setOnCameraSetListener(listener);
        }
    }

    @Override
    public boolean isSupportExporureAdjust() {
        if (mPreviewInput != null){
            return mPreviewInput.isSupportExporureAdjust();
        }
        return false;
    }

    @Override
    public void setExposureCompensation(int level) {
        if (mPreviewInput != null){
            mPreviewInput.setExposureCompensation(level);
        }
    }

    @Override
    public int getMaxExposureCompensation() {
        if (mPreviewInput != null){
            return mPreviewInput.getMaxExposureCompensation();
        }
        return 0;
    }

    @Override
    public int getMinExposureCompensation() {
        if (mPreviewInput != null){
            return mPreviewInput.getMinExposureCompensation();
        }
        return 0;
    }

    @Override
    public void setFaceEyeScale(float eyeScale) {

        if (mPreviewInput != null){
            mPreviewInput.setFaceEyeScale(eyeScale);
        }
    }

    @Override
    public void setFaceThinScale(float thinScale) {

        if (mPreviewInput != null){
            mPreviewInput.setFaceThinScale(thinScale);
        }
    }

    @Override
    public void setAdjustBrightnessInterval(int Interval) {

        if (mPreviewInput != null){
            mPreviewInput.setAdjustBrightnessInterval(Interval);
        }
    }

    @Override
    public void setFaceDetectTimeoutSwitch(boolean detectTimeoutSwitch) {

        if (mPreviewInput != null){
            mPreviewInput.setFaceDetectTimeoutSwitch(detectTimeoutSwitch);
        }
    }

    @Override
    public void setFaceDetectModelPath(List<String> detectModelPath) {

        if (mPreviewInput != null){
            mPreviewInput.setFaceDetectModelPath(detectModelPath);
        }
    }

    @Override
    public void setBodyDetectModelPath(boolean cloudFaceWhiteList,String bodyModelPath) {

        if (mPreviewInput != null){
            mPreviewInput.setBodyDetectModelPath(cloudFaceWhiteList,bodyModelPath);
        }
    }

    @Override
    public void setBlinkSwitch(boolean setBlinkSwitch) {

        if (mPreviewInput != null){
            mPreviewInput.setBlinkSwitch(setBlinkSwitch);
        }
    }

    @Override
    public void setFaceDetectFrameSkip(int frameSkip) {

        if (mPreviewInput != null){
            mPreviewInput.setFaceDetectFrameSkip(frameSkip);
        }
    }

    @Override
    public void setCVConfig(CVConfig config) {

        if (mPreviewInput != null){
            mPreviewInput.setCVConfig(config);
        }
    }

    @Override
    public CameraInputParameters getCameraInputParameter() {

        if (mPreviewInput != null){
            // The preview input's parameter object is returned, or null when there is no preview
            // input.
            return mPreviewInput.getCameraInputParameter();
        }
        return null;
    }

    @Override
    public void setCameraInputParameter(CameraInputParameters cameraInputParameters) {

        if (mPreviewInput != null){
            mPreviewInput.setCameraInputParameter(cameraInputParameters);
        }
    }

    @Override
    public void setWarpType(int warpType) {

        if (mPreviewInput != null){
            mPreviewInput.setWarpType(warpType);
        }
    }

    @Override
    public void setFaceExpressionDetectSwitch(boolean isActiveSwitch) {

        if (mPreviewInput != null){
            mPreviewInput.setFaceExpressionDetectSwitch(isActiveSwitch);
        }
    }

    @Override
    public void releaseCamera() {
        if (mPreviewInput != null){
            mPreviewInput.releaseCamera();
        }
    }

    @Override
    public void setVideoStabilization(boolean toggle) {
        if (mPreviewInput != null){
            mPreviewInput.setVideoStabilization(toggle);
        }
    }

    @Override
    public GLTextureOutputRenderer getInput() {

        // This returns the group itself rather than the preview input, so callers attach targets
        // to the filtered output.
        return this;
    }

    @Override
    public void setFps(int fps){

    }

    @Override
    public long getFaceDetectionCount() {
        // The face-detection and CPU and GPU processing counters and durations below all come from
        // the preview input, and each reads 0 when there is none.
        if (mPreviewInput != null){
            return mPreviewInput.getFaceDetectionCount();
        }
        return 0;
    }

    @Override
    public long getFaceDetectionDuration() {
        if (mPreviewInput != null){
            return mPreviewInput.getFaceDetectionDuration();
        }
        return 0;
    }

    @Override
    public long getCpuVideoProcessingCount() {
        if (mPreviewInput != null){
            return mPreviewInput.getCpuVideoProcessingCount();
        }
        return 0;
    }

    @Override
    public long getCpuVideoProcessingDuration() {
        if (mPreviewInput != null){
            return mPreviewInput.getCpuVideoProcessingDuration();
        }
        return 0;
    }

    @Override
    public long getGpuVideoProcessingCount() {
        if (mPreviewInput != null){
            return mPreviewInput.getGpuVideoProcessingCount();
        }
        return 0;
    }

    @Override
    public long getGpuVideoProcessingDuration() {
        if (mPreviewInput != null){
            return mPreviewInput.getGpuVideoProcessingDuration();
        }
        return 0;
    }

    @Override
    public void captureFaceFeature(FeatureParams params, FaceFeatureCallback callback) {
        // The callback goes to the preview input; when there is none, nothing is done and the
        // callback is never called.
        if (mPreviewInput != null){
            mPreviewInput.captureFaceFeature(params, callback);
        }
    }
}
