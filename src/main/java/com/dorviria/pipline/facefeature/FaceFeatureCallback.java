/*
 * Receives the captured face features as a two-dimensional byte array.
 */
package com.dorviria.pipline.facefeature;

public interface FaceFeatureCallback {
    void captureFaceFeature(byte[][] features);
}
