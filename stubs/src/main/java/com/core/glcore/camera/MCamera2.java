/*
 * Stand-in for the camera core's Camera2 camera (outside code that no registry serves), working
 * over android.hardware.camera2: a capture session previews into a SurfaceTexture and hands its
 * YUV frames to the data callback as NV21. The CameraManager comes from the Context that
 * setCameraContext gave.
 */
package com.core.glcore.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.view.Surface;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.MRCoreParameters;
import com.core.glcore.config.Size;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MCamera2 implements ICamera, ImageReader.OnImageAvailableListener {
    private static final long WAIT_MS = 3000;
    /** Zoom levels per 1x of digital zoom. */
    private static final int ZOOM_LEVELS_PER_X = 10;
    private final MRCoreParameters mParameters;
    private Context mContext;
    private int mCameraId;
    private CameraCharacteristics mCharacteristics;
    private HandlerThread mThread;
    private Handler mHandler;
    private volatile CameraDevice mDevice;
    private volatile CameraCaptureSession mSession;
    private CaptureRequest.Builder mRequest;
    private SurfaceTexture mTexture;
    private Surface mPreviewSurface;
    private ImageReader mReader;
    private boolean mRepeating;
    private Size mPreviewSize;
    private boolean mFront;
    private int mRotation;
    private int mZoomLevel;
    private volatile ICameraDataCallback mDataCallback;
    private volatile OnCameraErrorHappend mErrorHappend;

    public interface OnCameraErrorHappend {
        void onCameraError(int error);
    }

    public MCamera2(MRCoreParameters parameters) {
        mParameters = parameters;
    }

    public void setCameraContext(Context context) {
        mContext = context;
    }

    public void setCameraErrorHappend(OnCameraErrorHappend callback) {
        mErrorHappend = callback;
    }

    /** Opens camera config.defaultCameraId and waits until it is open. */
    @Override
    public boolean prepare(int degree, MRConfig config) {
        mCameraId = config.defaultCameraId;
        if (mContext == null) {
            return false;
        }
        final CountDownLatch opened = new CountDownLatch(1);
        try {
            mCharacteristics = getCameraCharacteristics();
            if (mThread == null) {
                mThread = new HandlerThread("MCamera2");
                mThread.start();
                mHandler = new Handler(mThread.getLooper());
            }
            cameraManager().openCamera(String.valueOf(mCameraId), new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mDevice = camera;
                    opened.countDown();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    onError(camera, CameraAccessException.CAMERA_DISCONNECTED);
                }

                /** An error while opening fails prepare; a later one reaches OnCameraErrorHappend. */
                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    OnCameraErrorHappend errorHappend = mErrorHappend;
                    if (camera == mDevice && errorHappend != null) {
                        errorHappend.onCameraError(error);
                    }
                    opened.countDown();
                }
            }, mHandler);
            await(opened);
            if (mDevice == null) {
                stopPreview();
                return false;
            }
            mRequest = mDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        } catch (CameraAccessException | RuntimeException e) {
            stopPreview();
            return false;
        }
        Integer facing = mCharacteristics.get(CameraCharacteristics.LENS_FACING);
        Integer orientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int sensor = orientation == null ? 0 : orientation;
        mFront = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        mRotation = mFront ? (sensor + degree) % 360 : (sensor - degree + 360) % 360;
        mPreviewSize = new Size(mParameters.previewVideoWidth, mParameters.previewVideoHeight);
        StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        android.util.Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
        if (sizes != null && sizes.length > 0) {
            android.util.Size best = sizes[0];
            for (android.util.Size size : sizes) {
                if (distance(size) < distance(best)) {
                    best = size;
                }
            }
            mPreviewSize = new Size(best.getWidth(), best.getHeight());
        }
        mZoomLevel = 0;
        return true;
    }

    private int distance(android.util.Size size) {
        return Math.abs(size.getWidth() - mParameters.previewVideoWidth) + Math.abs(size.getHeight() - mParameters.previewVideoHeight);
    }

    private CameraManager cameraManager() {
        return (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts a capture session into the texture and an NV21 frame reader, or restarts the
     * repeating request of the session already there after pauseCamera.
     */
    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture) {
        if (mDevice == null || mRequest == null) {
            return false;
        }
        if (mSession == null || surfaceTexture != mTexture) {
            closeSession();
            mTexture = surfaceTexture;
            surfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mPreviewSurface = new Surface(surfaceTexture);
            mReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            mReader.setOnImageAvailableListener(this, mHandler);
            mRequest.addTarget(mPreviewSurface);
            mRequest.addTarget(mReader.getSurface());
            final CountDownLatch configured = new CountDownLatch(1);
            try {
                mDevice.createCaptureSession(Arrays.asList(mPreviewSurface, mReader.getSurface()),
                        new CameraCaptureSession.StateCallback() {
                            @Override
                            public void onConfigured(CameraCaptureSession session) {
                                mSession = session;
                                configured.countDown();
                            }

                            @Override
                            public void onConfigureFailed(CameraCaptureSession session) {
                                configured.countDown();
                            }
                        }, mHandler);
            } catch (CameraAccessException | RuntimeException e) {
                return false;
            }
            await(configured);
            if (mSession == null) {
                return false;
            }
        }
        mRepeating = repeat();
        return mRepeating;
    }

    private boolean repeat() {
        try {
            mSession.setRepeatingRequest(mRequest.build(), null, mHandler);
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    /** Sets a value of the preview request, which a running preview takes at once. */
    private <T> void update(CaptureRequest.Key<T> key, T value) {
        if (mRequest != null) {
            mRequest.set(key, value);
            if (mRepeating) {
                repeat();
            }
        }
    }

    private void closeSession() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mReader != null) {
            mRequest.removeTarget(mPreviewSurface);
            mRequest.removeTarget(mReader.getSurface());
            mReader.close();
            mReader = null;
            mPreviewSurface.release();
        }
        mRepeating = false;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            ICameraDataCallback callback = mDataCallback;
            if (callback != null) {
                callback.onData(toNV21(image));
            }
        } finally {
            image.close();
        }
    }

    /** The Y plane row by row, then V and U interleaved, whatever the planes' strides. */
    private static byte[] toNV21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        byte[] nv21 = new byte[width * height * 3 / 2];
        ByteBuffer y = planes[0].getBuffer();
        int offset = 0;
        for (int row = 0; row < height; row++) {
            y.position(row * planes[0].getRowStride());
            y.get(nv21, offset, width);
            offset += width;
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * planes[1].getRowStride() + col * planes[1].getPixelStride();
                nv21[offset++] = v.get(index);
                nv21[offset++] = u.get(index);
            }
        }
        return nv21;
    }

    /** Closes the session and the camera. */
    @Override
    public void stopPreview() {
        closeSession();
        if (mDevice != null) {
            mDevice.close();
            mDevice = null;
        }
        mRequest = null;
        mTexture = null;
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }

    /** Stops the repeating request; startPreview restarts it. */
    @Override
    public void pauseCamera() {
        if (mSession != null) {
            try {
                mSession.stopRepeating();
            } catch (CameraAccessException | RuntimeException e) {
                return;
            }
            mRepeating = false;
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

    /** The id of the camera that faces the Camera.CameraInfo facing given, or fallback where none does. */
    public int findCameraId(int cameraFacing, int fallback) {
        int lensFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        if (mContext != null) {
            CameraManager manager = cameraManager();
            try {
                for (String id : manager.getCameraIdList()) {
                    Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing == lensFacing) {
                        return Integer.parseInt(id);
                    }
                }
            } catch (CameraAccessException e) {
                return fallback;
            }
        }
        return fallback;
    }

    @Override
    public void setCameraDataCallback(ICameraDataCallback callback) {
        mDataCallback = callback;
    }

    /** Camera2 errors reach OnCameraErrorHappend instead. */
    @Override
    public void setOnCameraErrorCallback(Camera.ErrorCallback callback) {
    }

    /** There is no android.hardware.Camera to hand on. */
    @Override
    public void setOnCameraSetListener(onCameraSetListener listener) {
    }

    @Override
    public Camera getCamera() {
        return null;
    }

    @Override
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    @Override
    public boolean isFront() {
        return mFront;
    }

    @Override
    public int getCameraRotation() {
        return mRotation;
    }

    private <T> T characteristic(CameraCharacteristics.Key<T> key) {
        return mCharacteristics == null ? null : mCharacteristics.get(key);
    }

    @Override
    public int getMaxZoomLevel() {
        Float maxZoom = characteristic(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        return maxZoom == null ? 0 : (int) ((maxZoom - 1f) * ZOOM_LEVELS_PER_X);
    }

    @Override
    public int getCurrentZoomLevel() {
        return mZoomLevel;
    }

    /** Crops the centre of the active array by 1 + level / ZOOM_LEVELS_PER_X. */
    @Override
    public void setZoomLevel(int level) {
        Rect active = characteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (mRequest != null && active != null && level >= 0 && level <= getMaxZoomLevel()) {
            float zoom = 1f + (float) level / ZOOM_LEVELS_PER_X;
            int width = Math.round(active.width() / zoom);
            int height = Math.round(active.height() / zoom);
            int left = (active.width() - width) / 2;
            int top = (active.height() - height) / 2;
            update(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + width, top + height));
            mZoomLevel = level;
        }
    }

    @Override
    public void setVideoStabilization(boolean on) {
        int[] modes = characteristic(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        for (int mode : modes == null ? new int[0] : modes) {
            if (mode == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                update(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, on
                        ? CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON : CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
            }
        }
    }

    @Override
    public boolean isSupportExporureAdjust() {
        return getMinExposureCompensation() != 0 || getMaxExposureCompensation() != 0;
    }

    @Override
    public int getMinExposureCompensation() {
        Range<Integer> range = characteristic(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        return range == null ? 0 : range.getLower();
    }

    @Override
    public int getMaxExposureCompensation() {
        Range<Integer> range = characteristic(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        return range == null ? 0 : range.getUpper();
    }

    @Override
    public void setExposureCompensation(int value) {
        if (value >= getMinExposureCompensation() && value <= getMaxExposureCompensation()) {
            update(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, value);
        }
    }

    @Override
    public boolean isSupportFlashMode() {
        return Boolean.TRUE.equals(characteristic(CameraCharacteristics.FLASH_INFO_AVAILABLE));
    }

    @Override
    public void openTorch() {
        if (isSupportFlashMode()) {
            update(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        }
    }

    @Override
    public void closeTorch() {
        if (isSupportFlashMode()) {
            update(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
    }

    /** rect is in the sensor's active-array space; the preview focuses there once. */
    @Override
    public void focusOnRect(Rect rect, Camera.AutoFocusCallback callback) {
        if (mRequest == null) {
            return;
        }
        mRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        update(CaptureRequest.CONTROL_AF_REGIONS,
                new MeteringRectangle[]{new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX)});
        if (mRepeating) {
            mRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            try {
                mSession.capture(mRequest.build(), null, mHandler);
            } catch (CameraAccessException | RuntimeException e) {
                // the regions stay in the preview request
            }
            mRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        }
    }

    /** Focuses on a square a fifth of the view wide around the tap, mapped into the active array. */
    @Override
    public void focusOnTouch(double x, double y, int viewWidth, int viewHeight) {
        if (mCharacteristics == null) {
            return;
        }
        float half = viewWidth / 10f;
        RectF tap = new RectF((float) x - half, (float) y - half, (float) x + half, (float) y + half);
        tap.intersect(0, 0, viewWidth, viewHeight);
        Rect area = new Rect();
        new CoordinateTransformer(mCharacteristics, new RectF(0, 0, viewWidth, viewHeight)).toCameraSpace(tap).round(area);
        focusOnRect(area, null);
    }

    public CameraCharacteristics getCameraCharacteristics() {
        try {
            return cameraManager().getCameraCharacteristics(String.valueOf(mCameraId));
        } catch (CameraAccessException e) {
            return null;
        }
    }
}
