/*
 * Plain stand-in for the camera core's Camera2 camera (outside code that no registry serves): it
 * opens no capture session, so prepare fails; it reads the camera's characteristics through
 * CameraManager once setCameraContext gave it a Context.
 */
package com.core.glcore.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.MRCoreParameters;

public class MCamera2 extends ArCamera {
    private Context mContext;
    private int mCameraId;

    public interface OnCameraErrorHappend {
        void onCameraError(int error);
    }

    public MCamera2(MRCoreParameters parameters) {
    }

    public void setCameraContext(Context context) {
        mContext = context;
    }

    public void setCameraErrorHappend(OnCameraErrorHappend callback) {
    }

    @Override
    public boolean prepare(int degree, MRConfig config) {
        mCameraId = config.defaultCameraId;
        return false;
    }

    public CameraCharacteristics getCameraCharacteristics() {
        try {
            CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            return manager.getCameraCharacteristics(String.valueOf(mCameraId));
        } catch (CameraAccessException e) {
            return null;
        }
    }
}
