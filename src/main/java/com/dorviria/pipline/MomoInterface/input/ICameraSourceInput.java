/*
 * Adds face feature capture, a visual-size update that returns a Size, and camera-frame release to
 * the camera contract.
 */
package com.dorviria.pipline.MomoInterface.input;

import com.core.glcore.config.Size;
import com.dorviria.pipline.facefeature.IFaceFeatureCaptor;

public interface ICameraSourceInput extends ICameraInput, IFaceFeatureCaptor {

    public Size updateVisualSize(int width, int height);

    public void releaseCameraFrame();

}
