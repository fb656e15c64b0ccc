/*
 * Makes GLScreenEndpoint render only on demand for codec output, with finish disabled at
 * construction.
 */
package com.dorviria.pipline.codec;

import project.android.imageprocessing.ext.GLScreenEndpoint;

public class GLCodecFilter extends GLScreenEndpoint {

    public GLCodecFilter() {
        setEnableFinish(false);
    }

    // frames are rendered only through rendFrameBufferToCodec()
    @Override
    protected void drawFrame() {

    }

    public void rendFrameBufferToCodec() {
        // onDrawFrame runs first, then the base drawFrame performs the draw that the override
        // suppresses.
        onDrawFrame();
        super.drawFrame();
    }


}
