/*
 * Base contract shared by the camera, image and screen inputs: each takes a MomoSurfaceRender,
 * exposes a GL texture output and accepts a frame rate.
 */
package com.dorviria.pipline.MomoInterface.input;

import com.dorviria.pipline.MomoSurfaceRender;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public interface ISourceInput {
    public void setMomoSurfaceRender(MomoSurfaceRender render);

    public GLTextureOutputRenderer getInput();

    public void setFps(int fps);
}
