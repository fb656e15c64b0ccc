/*
 * Stand-in for the GL image-processing framework's texture producer (outside code that no
 * registry serves): draws into its own framebuffer texture, then hands that texture to each
 * target.
 */
package project.android.imageprocessing.input;

import android.opengl.GLES20;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * Renders into its own framebuffer and passes the result on: handleSizeChange replaces the RGBA
 * texture and framebuffer at the new size, drawFrame binds that framebuffer around the base draw,
 * and onDrawFrame then hands texture_out to each target in the order added, with addTarget
 * ignoring one already present.
 */
public abstract class GLTextureOutputRenderer extends GLRenderer {
    protected int texture_out;
    protected int frameBuffer;
    private final List<GLTextureInputRenderer> targets = new CopyOnWriteArrayList<>();

    public void addTarget(GLTextureInputRenderer target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    public void removeTarget(GLTextureInputRenderer target) {
        targets.remove(target);
    }

    public void clearTarget() {
        targets.clear();
    }

    protected List<GLTextureInputRenderer> getTargets() {
        return targets;
    }

    public int getTextOutID() {
        return texture_out;
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
        for (GLTextureInputRenderer target : targets) {
            target.newTextureReady(texture_out, this, true);
        }
    }

    @Override
    protected void drawFrame() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        super.drawFrame();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    protected void handleSizeChange() {
        releaseFrameBuffer();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture_out = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_out);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, getWidth(), getHeight(), 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture_out, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void releaseFrameBuffer() {
        if (frameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            frameBuffer = 0;
        }
        if (texture_out != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture_out}, 0);
            texture_out = 0;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        releaseFrameBuffer();
    }
}
