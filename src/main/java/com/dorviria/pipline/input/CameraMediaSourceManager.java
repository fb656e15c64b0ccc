/*
 * Wraps one camera implementation (AR, Camera2 or legacy) and forwards lifecycle, zoom, exposure
 * and focus calls to it. When there is no camera, each call does nothing or returns false or 0. A
 * successful prepare registers this object as the frame callback, so frames reach onData and then
 * the process callback. Calls are expected in the order prepare, startPreview and release;
 * startPreview stores the texture that resetCamera and resumeCamera reuse. Face, tap and center
 * focus requests become camera-space rectangles and pass through focusOnRect, which compares them
 * with the last rectangle kept in mFocusRect.
 */
package com.dorviria.pipline.input;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.core.glcore.camera.ArCamera;
import com.core.glcore.camera.CoordinateTransformer;
import com.core.glcore.camera.ICamera;
import com.core.glcore.camera.MCamera;
import com.core.glcore.camera.MCamera2;
import com.core.glcore.config.MRConfig;
import com.core.glcore.config.MRCoreParameters;
import com.immomo.baseutil.DebugLog;

public class CameraMediaSourceManager implements ICamera.ICameraDataCallback {

    private static final String TAG = "CameraSource";
    final int CAMERA_INIT_ERR = 303;
    /**
     * Set at construction and cleared by a successful release, after which every guarded method
     * becomes a no-op.
     */
    private ICamera mCamera;
    /**
     * Null until startPreview runs and again after release; resetCamera and resumeCamera pass
     * whatever is stored here.
     */
    private SurfaceTexture mCameraTexture;
    private ICameraDataProcessCallback mCameraDataProcessCallback;
    /**
     * Supplies previewVideoWidth and previewVideoHeight for the Camera2 paths of focusOnCenter and
     * the float focusOnTouch.
     */
    private MRCoreParameters mCoreParameters;

    public CameraMediaSourceManager(MRCoreParameters parameters, boolean isARCamera) {
        mCameraTexture = null;
        mCoreParameters = parameters;
        initCamera(parameters, isARCamera);
    }

    /**
     * The AR camera is chosen whenever requested, even if useCameraV2 is set; Camera2 needs both
     * API 21 or later and useCameraV2, and anything else gets the legacy camera.
     */
    public void initCamera(MRCoreParameters parameters, boolean isARCamera) {
        if (isARCamera) {
            mCamera = new ArCamera();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && parameters.useCameraV2) {
            mCamera = new MCamera2(parameters);
        } else {
            mCamera = new MCamera(parameters);
        }
    }

    /**
     * Returns false when there is no camera or its prepare fails. On success, mFocusRect is reset
     * to an empty rectangle, so the next focus request compares against zero size.
     */
    public boolean prepare(final int degree, MRConfig mrConfig) {
        if (mCamera != null) {
            boolean prepareok = mCamera.prepare(degree, mrConfig);
            if (!prepareok) {
                DebugLog.e(TAG, "Camera prepare Failed !!!");
                return false;
            } else {
                mCamera.setCameraDataCallback(this);
                mFocusRect = new Rect();
                return true;
            }
        }
        return false;
    }

    public boolean startPreview(SurfaceTexture surfaceTexture) {
        if (mCamera != null) {
            mCameraTexture = surfaceTexture;
            return mCamera.startPreview(mCameraTexture);
        }
        return false;
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Applies the new degree and config, then restarts preview on the stored texture; the returned
     * value is only the outcome of that preview start.
     */
    public boolean resetCamera(int currentDegree, MRConfig mrConfig) {
        if (mCamera != null) {
            mCamera.resetCamera(currentDegree, mrConfig);
            boolean result = mCamera.startPreview(mCameraTexture);
            if (!result) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onData(byte[] data) {
        if (mCameraDataProcessCallback != null)
            mCameraDataProcessCallback.processData(data);
    }

    public void setCameraDataProcessCallback(ICameraDataProcessCallback callback) {
        mCameraDataProcessCallback = callback;
    }


    public ICamera getCamera() {
        return mCamera;
    }


    public boolean switchCamera(int degree, MRConfig mrConfig) {

        return mCamera != null && mCamera.switchCamera(degree, mrConfig);
    }

    public void setOnCameraErrorCallback(Camera.ErrorCallback callback) {
        if (mCamera != null) {
            mCamera.setOnCameraErrorCallback(callback);
        }
    }

    public void setOnCamera2ErrorCallback(MCamera2.OnCameraErrorHappend callback) {
        // Only a Camera2 instance accepts this callback; other cameras ignore it.
        if (null != mCamera && mCamera instanceof MCamera2) {
            ((MCamera2) mCamera).setCameraErrorHappend(callback);
        }
    }

    public void setOnCameraSetListener(ICamera.onCameraSetListener onCameraSetListener) {
        if (mCamera != null) {
            mCamera.setOnCameraSetListener(onCameraSetListener);
        }
    }

    public boolean isFrontCamera() {
        if (null == mCamera) {
            return false;
        }
        return mCamera.isFront();
    }

    public int getCameraRotation() {
        return mCamera != null ? mCamera.getCameraRotation() : 0;
    }

    public void pauseCamera() {
        if (mCamera != null) {
            mCamera.pauseCamera();
        }
    }

    /**
     * Restarts the preview on the texture last passed to startPreview.
     */
    public void resumeCamera() {
        if (mCamera != null) {
            mCamera.startPreview(mCameraTexture);
        }
    }

    public interface ICameraDataProcessCallback {
        public void processData(byte[] data);
    }

    /**
     * Detaches both callbacks and stops preview. If that throws, it returns -1 and keeps the
     * camera and texture, so release can be called again. It returns 1 otherwise, including when
     * the camera was already released.
     */
    public int release() {
        if (mCamera != null) {
            try {
                mCamera.setCameraDataCallback(null);
                mCamera.setOnCameraErrorCallback(null);
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            mCameraTexture = null;
            mCamera = null;
        }
        return 1;
    }

    public int getMaxZoomLevel() {
        return mCamera != null ? mCamera.getMaxZoomLevel() : 0;
    }

    public int getCurrentZoomLevel() {
        return mCamera != null ? mCamera.getCurrentZoomLevel() : 0;
    }

    public void setZoomLevel(int zoomLevel) {
        if (mCamera != null) {
            mCamera.setZoomLevel(zoomLevel);
        }
    }

    public void setVideoStabilization(boolean eis) {
        if (mCamera != null) {
            mCamera.setVideoStabilization(eis);
        }
    }

    public int getMinExposureCompensation() {
        return mCamera != null ? mCamera.getMinExposureCompensation() : 0;
    }

    public int getMaxExposureCompensation() {
        return mCamera != null ? mCamera.getMaxExposureCompensation() : 0;
    }

    public void setExposureCompensation(int value) {
        if (mCamera != null) {
            mCamera.setExposureCompensation(value);
        }
    }

    public boolean isSupportExposureAdjust() {
        return mCamera != null && mCamera.isSupportExporureAdjust();
    }


    /**
     * Last rectangle sent to the camera through focusOnRect; needUpdateFocus measures new requests
     * against it.
     */
    private Rect mFocusRect = new Rect(0, 0, 0, 0);
    /**
     * Maximum allowed difference, in the rectangle's own units, for each edge and for width and
     * height before a front-camera refocus happens.
     */
    int FOCUS_THRESHOLD = 60;

    public void focusOnFace(int width, int height, float faceLeft, float faceTop, float faceRight, float faceBottom, float dis) {

        if (mCamera instanceof MCamera2) {

            // The preview rectangle swaps the arguments, so it is height wide and width high, and
            // face coordinates are rotated to match.
            CoordinateTransformer ct = new CoordinateTransformer(((MCamera2) mCamera).getCameraCharacteristics(), new RectF(0, 0, height, width));
            Rect mPreviewRect = new Rect(0, 0, height, width);
            int l, t, r, b;
            // Face top and bottom become x; face left and right become y. For the front camera, y
            // is mirrored against the preview height. For example, with a 720-high rectangle and a
            // face at left 100, top 200, right 300, bottom 500, the back camera gives
            // (200,100,500,300) and the front gives (200,420,500,620).
            if (isFrontCamera()) {
                l = clamp((int) faceTop, 0, mPreviewRect.width());
                t = clamp((int) (mPreviewRect.height() - faceRight), 0, mPreviewRect.height());
                r = clamp((int) faceBottom, 0, mPreviewRect.width());
                b = clamp((int) (mPreviewRect.height() - faceLeft), 0, mPreviewRect.height());
            } else {
                l = clamp((int) faceTop, 0, mPreviewRect.width());
                t = clamp((int) faceLeft, 0, mPreviewRect.height());
                r = clamp((int) faceBottom, 0, mPreviewRect.width());
                b = clamp((int) faceRight, 0, mPreviewRect.height());
            }
            RectF rectF = new RectF(l, t, r, b);
            Log.d("mao", "face: " + rectF.toString());
            Rect focusRect = rectF2Rect(ct.toCameraSpace(rectF));

            focusOnRect(focusRect, null);
            Log.d("mao", "focus: " + mFocusRect.toString());

        } else {
            // Legacy path: the box is clamped to the view, then each axis is scaled to
            // -1000..1000. For example, with width 720, faceLeft 180 maps to 180*2000/720-1000 =
            // -500 and faceRight 540 maps to 500.
            faceLeft = (faceLeft > 0 ? faceLeft : 0);
            faceTop = (faceTop > 0 ? faceTop : 0);
            faceRight = (faceRight > width ? width : faceRight);
            faceBottom = (faceBottom > height ? height : faceBottom);
            // map view coordinates to the [-1000, 1000] camera area space
            int right = (int) ((faceRight * 2000f / width - 1000f));
            int bo = (int) ((faceBottom * 2000f / height - 1000f));
            int left = (int) ((faceLeft * 2000f / width - 1000f));
            int top = (int) ((faceTop * 2000f / height - 1000f));

            Rect focusRect = new Rect(left, top, right, bo);
            focusOnRect(focusRect, null);
        }


    }

    private Rect rectF2Rect(RectF rect) {
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }


    /**
     * The back camera always refocuses. The front camera refocuses only when needUpdateFocus
     * reports a change beyond the threshold, so small jitter in face boxes is ignored. mFocusRect
     * is updated in place and that same object is handed to the camera.
     */
    public void focusOnRect(final Rect rect, Camera.AutoFocusCallback cb) {
        if (mCamera != null && (needUpdateFocus(mFocusRect, rect) || !isFrontCamera())) {
            mFocusRect.set(rect);
            mCamera.focusOnRect(mFocusRect, cb);
        }
    }

    /**
     * Requests with zero or negative view sizes are ignored.
     */
    public void focusOnTouch(final double x, final double y, final int viewWidth, final int viewHeight) {
        if (mCamera != null && viewWidth > 0 && viewHeight > 0) {
            mCamera.focusOnTouch(x, y, viewWidth, viewHeight);
        }
    }

    public void setCameraContext(Context context) {
        if (mCamera != null && mCamera instanceof MCamera2) {
            ((MCamera2) mCamera).setCameraContext(context);
        }
    }

    /**
     * Camera2 focuses a square around the preview centre via calcTapAreaForCamera2. Other cameras
     * use a fixed box of ±100 in the -1000..1000 area space, which is a tenth of each axis.
     */
    public void focusOnCenter() {
        if (mCamera instanceof MCamera2) {
            Rect mPreviewRect = new Rect(0, 0, mCoreParameters.previewVideoHeight, mCoreParameters.previewVideoWidth);
            Rect focusRect = calcTapAreaForCamera2(mPreviewRect.centerX(), mPreviewRect.centerY(), mPreviewRect);
            focusOnRect(focusRect, null);
        } else {
            if (mCamera != null) {
                final Rect rect = new Rect(-100, -100, 100, 100);
                focusOnRect(rect, null);
            }
        }
    }

    /**
     * Returns true when the size or any edge moves by more than FOCUS_THRESHOLD. For example,
     * after prepare the stored rectangle is empty, and against (-100,-100,100,100) the width
     * difference of 200 exceeds 60, so it returns true.
     */
    private boolean needUpdateFocus(Rect preRect, Rect newRect) {
        final float preW = preRect.width();
        final float preH = preRect.height();
        final float newW = newRect.width();
        final float newH = newRect.height();
        // 检查宽高差
        if (Math.abs(newW - preW) > FOCUS_THRESHOLD || Math.abs(newH - preH) > FOCUS_THRESHOLD) {
            return true;
        }
        // 检查边界差
        if (Math.abs(preRect.left - newRect.left) > FOCUS_THRESHOLD ||
                Math.abs(preRect.right - newRect.right) > FOCUS_THRESHOLD ||
                Math.abs(preRect.top - newRect.top) > FOCUS_THRESHOLD ||
                Math.abs(preRect.bottom - newRect.bottom) > FOCUS_THRESHOLD) {
            return true;
        }
        return false;
    }

    /**
     * On Camera2, the tap is scaled from view to preview coordinates and sent straight to the
     * camera. This bypasses the threshold check and leaves mFocusRect unchanged. Other cameras get
     * the truncated view size without the positive-size check of the int overload.
     */
    public void focusOnTouch(float x, float y, float viewWidth, float viewHeight) {
        if (mCamera instanceof MCamera2) {
            Rect mPreviewRect = new Rect(0, 0, mCoreParameters.previewVideoHeight, mCoreParameters.previewVideoWidth);
            float cx = x * mPreviewRect.width() / viewWidth;
            float cy = y * mPreviewRect.height() / viewHeight;
            Rect focusRect = calcTapAreaForCamera2(cx, cy, mPreviewRect);
            mCamera.focusOnRect(focusRect, null);
        } else if (mCamera != null) {
            mCamera.focusOnTouch(x, y, (int) viewWidth, (int) viewHeight);
        }
    }


    /**
     * Casts mCamera to MCamera2, so callers use it only after an instanceof check. It builds a
     * square whose side is a fifth of the preview width, centred on the point and clamped inside
     * the rectangle. For example, a 720x1280 rectangle gives side 144, and centre (360,640) gives
     * (288,568,432,712) before conversion to camera space.
     */
    public Rect calcTapAreaForCamera2(float x, float y, Rect previewCameraRect) {
        CoordinateTransformer mCoordinateTransformer = new CoordinateTransformer(((MCamera2) mCamera).getCameraCharacteristics(), new RectF(previewCameraRect));
        int FOCUS_AREA_SIZE = previewCameraRect.width() / 5;
        int left = clamp((int) x - FOCUS_AREA_SIZE / 2, previewCameraRect.left, previewCameraRect.right - FOCUS_AREA_SIZE);
        int top = clamp((int) y - FOCUS_AREA_SIZE / 2, previewCameraRect.top, previewCameraRect.bottom - FOCUS_AREA_SIZE);
        RectF rect = new RectF(left, top, left + FOCUS_AREA_SIZE, top + FOCUS_AREA_SIZE);
        return rectF2Rect(mCoordinateTransformer.toCameraSpace(rect));
    }

    /**
     * Max is tested first, so if min exceeds max the result is max.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }
}
