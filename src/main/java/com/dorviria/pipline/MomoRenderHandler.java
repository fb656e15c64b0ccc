/*
 * Declares one no-argument callback, onRenderFirstFrameFinish, for implementers to provide.
 */
package com.dorviria.pipline;

public interface MomoRenderHandler {
    void onRenderFirstFrameFinish();
}
