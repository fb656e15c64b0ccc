/*
 * Stand-in for the camera core's coordinate transformer (outside code that no registry serves):
 * maps a rect in preview space into the sensor's active-array space, following the sensor
 * orientation and mirroring for the front lens.
 */
package com.core.glcore.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;

public class CoordinateTransformer {
    private final Matrix mPreviewToCamera = new Matrix();

    public CoordinateTransformer(CameraCharacteristics characteristics, RectF previewRect) {
        Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        int degrees = orientation == null ? 0 : orientation;
        boolean mirror = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        // camera to preview: centre the array, mirror, rotate, scale onto the preview, move to its centre
        Matrix cameraToPreview = new Matrix();
        cameraToPreview.setTranslate(-active.exactCenterX(), -active.exactCenterY());
        cameraToPreview.postScale(mirror ? -1f : 1f, 1f);
        cameraToPreview.postRotate(degrees);
        boolean turned = degrees % 180 != 0;
        float arrayWidth = turned ? active.height() : active.width();
        float arrayHeight = turned ? active.width() : active.height();
        cameraToPreview.postScale(previewRect.width() / arrayWidth, previewRect.height() / arrayHeight);
        cameraToPreview.postTranslate(previewRect.centerX(), previewRect.centerY());
        cameraToPreview.invert(mPreviewToCamera);
    }

    public RectF toCameraSpace(RectF source) {
        RectF result = new RectF();
        mPreviewToCamera.mapRect(result, source);
        return result;
    }
}
