/* Stand-in for the maker's face detector (a type only: face detection is not rebuilt). */
package com.core.glcore.cv;

public interface FaceDetectInterface {
}
