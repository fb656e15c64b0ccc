package com.dorviria.pipline.input;

import com.core.glcore.camera.MCamera2;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.config.MRRecordParameters;

/**
 * The camera input on the source manager's Camera2 path: its camera errors are posted as well.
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
}
