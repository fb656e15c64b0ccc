/*
 * Stand-in for the GL image-processing framework's screen endpoint (outside code that no
 * registry serves): draws the texture it is handed, upright, into the current EGL surface.
 */
package project.android.imageprocessing.ext;

import android.opengl.GLES20;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public class GLScreenEndpoint extends GLRenderer implements GLTextureInputRenderer {
    private boolean enableFinish = true;

    public GLScreenEndpoint() {
        flipTextureVertically();
    }

    public void setEnableFinish(boolean enableFinish) {
        this.enableFinish = enableFinish;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        texture_in = texture;
        takeSizeOf(source);
        onDrawFrame();
    }

    @Override
    protected void drawFrame() {
        super.drawFrame();
        if (enableFinish) {
            GLES20.glFinish();
        }
    }
}
