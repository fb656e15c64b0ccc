/*
 * Captures face features according to the given params and delivers them through the callback.
 */
package com.dorviria.pipline.facefeature;

public interface IFaceFeatureCaptor {
    void captureFaceFeature(FeatureParams params, FaceFeatureCallback callback);
}
