/*
 * Feeds camera preview frames into the GL pipeline. A CameraMediaSourceManager opens and controls
 * the camera and previews into a SurfaceTexture; each frame it delivers to processData asks the
 * attached MomoSurfaceRender to draw. onDrawFrame then, on the render thread, latches the newest
 * image into an external OES texture and draws it through this renderer's shaders. Preview size
 * and camera rotation set the output size, camera start, stop and errors are posted as events, and
 * CPU and GPU frame counts and times are kept for the getters.
 */
package com.dorviria.pipline.input;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.core.glcore.camera.ICamera;
import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;
import com.core.glcore.cv.CVConfig;
import com.dorviria.pipline.MomoEvent;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.input.ICameraSourceInput;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.facefeature.FaceFeatureCallback;
import com.dorviria.pipline.facefeature.FeatureParams;

import java.util.List;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Camera input over CameraMediaSourceManager: the camera previews into a SurfaceTexture, each NV21
 * frame asks the render for a frame, and drawing hands the camera texture on. Camera start, stop
 * and errors are posted through the IMomoPostEvent. Face detection is the maker's CV engine, which
 * this library does not hold, so its settings are only kept and no face figures are counted.
 */
public class CameraNV21PreviewInput extends GLTextureOutputRenderer implements ICameraSourceInput,
        CameraMediaSourceManager.ICameraDataProcessCallback, Camera.ErrorCallback {
    /**
     * Created with the parameters and false, and given this object for frame data and camera
     * errors before any preview can start.
     */
    protected final CameraMediaSourceManager mSourceManager;
    private final MomoEventHandler.IMomoPostEvent mPostEvent;
    private CameraInputParameters mCameraInputParameters = new CameraInputParameters();
    private CVConfig mCVConfig;
    private OnMomocvDetectInfoListener mMomocvDetectListener;
    /**
     * Written by setMomoSurfaceRender and read in processData, which copies it to a local so the
     * null check and the call see one value.
     */
    private volatile MomoSurfaceRender mRender;
    /**
     * Made by the first openPreview and reused by later openPreview and switchCamera calls, so the
     * texture it is attached to stays valid.
     */
    private volatile SurfaceTexture mSurfaceTexture;
    /**
     * 0 until the first frame is drawn; the texture is then made on the render thread and the
     * SurfaceTexture attached to it.
     */
    private int mCameraTexture;
    /**
     * Display rotation in degrees given to prepare, reused by switchCamera and resetCamera.
     */
    private int mDegree;
    private final float[] mTransform = new float[16];
    private int mTransformHandle;
    /**
     * Durations are whole milliseconds added per frame, each cut down first: a 0.8 ms frame is
     * 800000 ns and adds 0.
     */
    private long mCpuProcessingCount;
    private long mCpuProcessingDuration;
    private long mGpuProcessingCount;
    private long mGpuProcessingDuration;

    public CameraNV21PreviewInput(MRRecordParameters parameters, MomoEventHandler.IMomoPostEvent postEvent) {
        mPostEvent = postEvent;
        mSourceManager = new CameraMediaSourceManager(parameters, false);
        mSourceManager.setCameraDataProcessCallback(this);
        mSourceManager.setOnCameraErrorCallback(this);
        flipTextureVertically();
    }

    private void post(int channel, int code, int detail) {
        if (mPostEvent != null) {
            // Without an IMomoPostEvent every event is dropped; this input is passed as the
            // event's source.
            mPostEvent.postEventFromNative(channel, code, detail, this);
        }
    }

    @Override
    public boolean startPreview(Activity act, MRConfig config) {
        mSourceManager.setCameraContext(act);
        // getRotation gives 0 to 3, so the degree is 0, 90, 180 or 270; ROTATION_90 (1) gives 90.
        return openPreview(act.getWindowManager().getDefaultDisplay().getRotation() * 90, config);
    }

    @Override
    public boolean startPreview(int cameraId, MRConfig config) {
        // Writes the id into the caller's config and uses a rotation of 0.
        config.defaultCameraId = cameraId;
        return openPreview(0, config);
    }

    private boolean openPreview(int degree, MRConfig config) {
        mDegree = degree;
        if (mSurfaceTexture == null) {
            // attached to the render's GL context on the first frame drawn
            mSurfaceTexture = new SurfaceTexture(false);
        }
        // The || skips startPreview when prepare fails; either failure is posted as
        // CAMERA_INIT_ERR and false is returned.
        if (!mSourceManager.prepare(degree, config) || !mSourceManager.startPreview(mSurfaceTexture)) {
            onError(mSourceManager.CAMERA_INIT_ERR, null);
            return false;
        }
        followCamera();
        // The camera id in use is the event's detail.
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO, MomoEvent.INFO_MSG_CAMERA_START, config.defaultCameraId);
        return true;
    }

    /** Takes the preview's size and rotation, so the texture handed on is upright. */
    private void followCamera() {
        Size size = mSourceManager.getCamera().getPreviewSize();
        // Rotation in quarter turns, 0 to 3, where odd values swap width and height: a 1280x720
        // preview at 90 degrees gives 1 and a size of 720x1280, at 180 it gives 2 and stays
        // 1280x720.
        curRotation = mSourceManager.getCameraRotation() / 90 % 4;
        if (curRotation % 2 == 1) {
            setSize(size.getHeight(), size.getWidth());
        } else {
            setSize(size.getWidth(), size.getHeight());
        }
    }

    @Override
    public void stopPreview() {
        mSourceManager.stopPreview();
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO, MomoEvent.INFO_MSG_CAMERA_STOP_FINISH, 0);
    }

    @Override
    public void switchCamera(int cameraFacing, MRConfig config) {
        // Keeps the current id when no camera faces the requested way.
        config.defaultCameraId = findCameraId(cameraFacing, config.defaultCameraId);
        // The new camera previews into the same SurfaceTexture, so the texture already attached on
        // the render thread is kept.
        if (mSourceManager.switchCamera(mDegree, config) && mSourceManager.startPreview(mSurfaceTexture)) {
            followCamera();
        } else {
            onError(mSourceManager.CAMERA_INIT_ERR, null);
        }
    }

    /** The id of the camera that faces cameraFacing, or fallback where none does. */
    protected int findCameraId(int cameraFacing, int fallback) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Ids are scanned from 0 and the first match wins: with back camera 0 and front camera 1,
        // asking for CAMERA_FACING_FRONT gives 1; with no cameras the fallback comes back.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == cameraFacing) {
                return id;
            }
        }
        return fallback;
    }

    @Override
    public void resetCamera(MRConfig config) {
        // Unlike switchCamera, no startPreview follows a successful reset here.
        if (mSourceManager.resetCamera(mDegree, config)) {
            followCamera();
        } else {
            onError(mSourceManager.CAMERA_INIT_ERR, null);
        }
    }

    @Override
    public void onError(int error, Camera camera) {
        // Serves both the platform's Camera.ErrorCallback and the init failures above, so the
        // detail is either a platform error code or CAMERA_INIT_ERR.
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_ERROR, MomoEvent.CAMERA_ERROR, error);
    }

    /** Counts the frame and asks the render for one. */
    @Override
    public void processData(byte[] data) {
        long start = System.nanoTime();
        MomoSurfaceRender render = mRender;
        // Frames arriving before a render is set are counted but not drawn; the NV21 bytes only
        // trigger the draw.
        if (render != null) {
            render.requestRender(data);
        }
        mCpuProcessingCount++;
        mCpuProcessingDuration += (System.nanoTime() - start) / 1000000;
    }

    @Override
    protected String getFragmentShader() {
        // samplerExternalOES is needed because a SurfaceTexture fills a GL_TEXTURE_EXTERNAL_OES
        // texture, which a sampler2D cannot read.
        return "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
                + "uniform samplerExternalOES u_Texture0;\nvarying vec2 v_TexCoord;\n"
                + "void main() {\n  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n}\n";
    }

    @Override
    protected String getVertexShader() {
        // The SurfaceTexture's matrix transforms each texture coordinate, applying the crop and
        // orientation of the latched frame.
        return "attribute vec4 a_Position;\nattribute vec4 a_TexCoord;\nuniform mat4 u_Transform;\n"
                + "varying vec2 v_TexCoord;\nvoid main() {\n  v_TexCoord = (u_Transform * a_TexCoord).xy;\n"
                + "  gl_Position = a_Position;\n}\n";
    }

    @Override
    protected void initWithGLContext() {
        super.initWithGLContext();
        mTransformHandle = GLES20.glGetUniformLocation(programHandle, "u_Transform");
    }

    @Override
    protected void passShaderValues() {
        super.passShaderValues();
        // Bound to the external target to match the shader's sampler; the matrix is the one read
        // in onDrawFrame for this frame.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mCameraTexture);
        GLES20.glUniformMatrix4fv(mTransformHandle, 1, false, mTransform, 0);
    }

    /** Draws the latest camera image, on the render thread, and hands it on. */
    @Override
    public void onDrawFrame() {
        SurfaceTexture surfaceTexture = mSurfaceTexture;
        // Before any preview there is no SurfaceTexture, so nothing is drawn and no texture is
        // made.
        if (surfaceTexture == null) {
            return;
        }
        long start = System.nanoTime();
        if (mCameraTexture == 0) {
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            mCameraTexture = texture[0];
            // attachToGLContext needs a current GL context on the calling thread, so attaching
            // waits for the first draw on the render thread.
            surfaceTexture.attachToGLContext(mCameraTexture);
        }
        // updateTexImage latches the newest camera image; the matrix is read after it because it
        // belongs to the latched image.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(mTransform);
        // super draws with the shaders above and hands the result on.
        super.onDrawFrame();
        mGpuProcessingCount++;
        mGpuProcessingDuration += (System.nanoTime() - start) / 1000000;
    }

    @Override
    public void releaseCamera() {
        mSourceManager.release();
    }

    @Override
    public void resumePreview() {
        mSourceManager.resumeCamera();
    }

    @Override
    public void pausePreview() {
        mSourceManager.pauseCamera();
    }

    @Override
    public boolean isFrontCamera() {
        return mSourceManager.isFrontCamera();
    }

    @Override
    public boolean isSupportFlashMode() {
        // False rather than an exception while no camera is open; the torch calls below skip the
        // same case.
        return mSourceManager.getCamera() != null && mSourceManager.getCamera().isSupportFlashMode();
    }

    @Override
    public void openTorch() {
        if (mSourceManager.getCamera() != null) {
            mSourceManager.getCamera().openTorch();
        }
    }

    @Override
    public void closeTorch() {
        if (mSourceManager.getCamera() != null) {
            mSourceManager.getCamera().closeTorch();
        }
    }

    @Override
    public void setZoomLevel(int level) {
        mSourceManager.setZoomLevel(level);
    }

    @Override
    public int getCurrentZoomLevel() {
        return mSourceManager.getCurrentZoomLevel();
    }

    @Override
    public int getMaxZoomLevel() {
        return mSourceManager.getMaxZoomLevel();
    }

    @Override
    public boolean isSupportExporureAdjust() {
        return mSourceManager.isSupportExposureAdjust();
    }

    @Override
    public void setExposureCompensation(int exposureCompensation) {
        mSourceManager.setExposureCompensation(exposureCompensation);
    }

    @Override
    public int getMaxExposureCompensation() {
        return mSourceManager.getMaxExposureCompensation();
    }

    @Override
    public int getMinExposureCompensation() {
        return mSourceManager.getMinExposureCompensation();
    }

    @Override
    public void setVideoStabilization(boolean on) {
        mSourceManager.setVideoStabilization(on);
    }

    @Override
    public void focusOnTouch(MotionEvent motionEvent, int w, int h, Camera.AutoFocusCallback cb) {
        mSourceManager.focusOnTouch(motionEvent.getX(), motionEvent.getY(), (float) w, (float) h);
    }

    @Override
    public void setOnCameraSetListener(ICamera.onCameraSetListener listener) {
        mSourceManager.setOnCameraSetListener(listener);
    }

    @Override
    public Camera getCamera() {
        // The platform Camera inside the wrapper, or null while none is open.
        return mSourceManager.getCamera() != null ? mSourceManager.getCamera().getCamera() : null;
    }

    @Override
    public Size updateVisualSize(int width, int height) {
        // Ignores the sizes passed in and returns the output size that followCamera last set.
        return new Size(getWidth(), getHeight());
    }

    /** Each frame goes back to the camera as soon as it is handed on, so none is held here. */
    @Override
    public void releaseCameraFrame() {
    }

    @Override
    public void setMomoSurfaceRender(MomoSurfaceRender render) {
        mRender = render;
    }

    @Override
    public GLTextureOutputRenderer getInput() {
        // This object is itself the GL texture source handed to the pipeline.
        return this;
    }

    @Override
    public void setFps(int fps) {
    }

    @Override
    public void setDoFaceDetect(boolean doFaceDetect) {
        // Face settings go into mCameraInputParameters only; nothing in this class reads them back
        // except getCameraInputParameter.
        mCameraInputParameters.setDoFaceDetect(doFaceDetect);
    }

    @Override
    public void setOnMomocvDetect(OnMomocvDetectInfoListener cb) {
        mMomocvDetectListener = cb;
    }

    @Override
    public void setFaceEyeScale(float imageEyeScale) {
        mCameraInputParameters.setBigEyeLevel(imageEyeScale);
    }

    @Override
    public void setFaceThinScale(float imageThinScale) {
        mCameraInputParameters.setThinFaceLevel(imageThinScale);
    }

    @Override
    public void setWarpType(int warpType) {
        mCameraInputParameters.setWarpType(warpType);
    }

    @Override
    public void setFaceExpressionDetectSwitch(boolean onOff) {
        mCameraInputParameters.setExpressionSwitch(onOff);
    }

    @Override
    public void setAdjustBrightnessInterval(int interval) {
        mCameraInputParameters.setAdjustBrightnessInterval(interval);
    }

    @Override
    public void setFaceDetectTimeoutSwitch(boolean onOff) {
        mCameraInputParameters.setFdTimeoutSwitch(onOff);
    }

    @Override
    public void setFaceDetectModelPath(List<String> modelPath) {
        mCameraInputParameters.setFaceDetectModelPath(modelPath);
    }

    @Override
    public void setBodyDetectModelPath(boolean is_callNetPkg, String modelPath) {
        mCameraInputParameters.setBodyWhiteList(is_callNetPkg);
        mCameraInputParameters.setBodyModelPath(modelPath);
    }

    @Override
    public void setBlinkSwitch(boolean blinkmode) {
        mCameraInputParameters.setEyeClassifySwitch(blinkmode);
    }

    @Override
    public void setFaceDetectFrameSkip(int frame_skip) {
        mCameraInputParameters.setFaceDetectFrameSkip(frame_skip);
    }

    @Override
    public void setCVConfig(CVConfig mmcvConfig) {
        mCVConfig = mmcvConfig;
    }

    @Override
    public CameraInputParameters getCameraInputParameter() {
        return mCameraInputParameters;
    }

    @Override
    public void setCameraInputParameter(CameraInputParameters cameraParam) {
        // Replaces the whole object, so values from earlier setters are kept only if the new
        // object holds them.
        mCameraInputParameters = cameraParam;
    }

    /** Without the CV engine no face features are captured: the callback gets none. */
    @Override
    public void captureFaceFeature(FeatureParams params, FaceFeatureCallback callback) {
        // The callback runs at once on the caller's thread with an empty array.
        callback.captureFaceFeature(new byte[0][]);
    }

    @Override
    public long getFaceDetectionCount() {
        // Always 0, as no face detection runs here.
        return 0;
    }

    @Override
    public long getFaceDetectionDuration() {
        return 0;
    }

    @Override
    public long getCpuVideoProcessingCount() {
        // Counts every processData call, drawn or not; the duration getter below is in
        // milliseconds.
        return mCpuProcessingCount;
    }

    @Override
    public long getCpuVideoProcessingDuration() {
        return mCpuProcessingDuration;
    }

    @Override
    public long getGpuVideoProcessingCount() {
        // Counts only frames drawn after a SurfaceTexture exists.
        return mGpuProcessingCount;
    }

    @Override
    public long getGpuVideoProcessingDuration() {
        return mGpuProcessingDuration;
    }
}
