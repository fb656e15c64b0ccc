/*
 * Adds face feature capture, a selectable BasicFilter, a filter scale factor and camera-frame
 * release to the camera source contract.
 */
package com.dorviria.pipline.MomoInterface.input;

import com.dorviria.pipline.facefeature.IFaceFeatureCaptor;

import project.android.imageprocessing.filter.BasicFilter;

public interface ICameraInputExt extends ICameraInput, IFaceFeatureCaptor {
    public void setSelectFilter(BasicFilter filter);

    public void releaseCameraFrame();

    public void setFilterScaleFactor(float scaleFactor);
}
