package com.dorviria.pipline.input;

import com.core.glcore.camera.ICamera;
import com.core.glcore.camera.MCamera2;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.config.MRRecordParameters;

/**
 * The camera input on the source manager's Camera2 path: its camera errors are posted as well, and
 * a switch finds the camera through the CameraManager.
 */
public class CameraSourcePreviewInput extends CameraNV21PreviewInput implements MCamera2.OnCameraErrorHappend {
    public CameraSourcePreviewInput(MRRecordParameters parameters, MomoEventHandler.IMomoPostEvent postEvent) {
        super(parameters, postEvent);
        mSourceManager.setOnCamera2ErrorCallback(this);
    }

    @Override
    public void onCameraError(int error) {
        onError(error, null);
    }

    /** Camera2 lists its cameras through the CameraManager. */
    @Override
    protected int findCameraId(int cameraFacing, int fallback) {
        ICamera camera = mSourceManager.getCamera();
        return camera instanceof MCamera2 ? ((MCamera2) camera).findCameraId(cameraFacing, fallback) : fallback;
    }
}
