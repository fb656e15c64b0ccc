/*
 * Crops the centre of an incoming texture to fit this filter's output size by pulling the texture
 * coordinates inward, not by scaling the image. newTextureReady reads the source size and calls
 * handleSizeChange, which builds the cropped coordinate buffer from the current rotation's
 * coordinates. passShaderValues then feeds that buffer to the shader for each draw. destroy and
 * releaseFrameBuffer are also passed on to a renderer given through setSource.
 */
package com.dorviria.pipline.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class GLCutFilter extends BasicFilter {

    private FloatBuffer textureCoordBuffer = null;

    private GLTextureOutputRenderer mSource;

    private float sourceWidth;
    private float sourceHeight;

    private float hScalRatio = 1.0f;
    private float wScalRatio = 1.0f;
    private boolean shouldChangeSize = false;

    @Override
    protected void passShaderValues() {
        super.passShaderValues();
        renderVertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, renderVertices);
        GLES20.glEnableVertexAttribArray(positionHandle);

        // textureCoordBuffer stays null until handleSizeChange has run, so a size change must come
        // before the first draw.
        textureCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, textureCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
        GLES20.glUniform1i(textureHandle, 0);
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // Recomputes when no width is known yet, when flagged through setShouldChangeSize, or when
        // the source width differs; only width is compared here.
        if (sourceWidth == 0 || shouldChangeSize || sourceWidth != source.getWidth()) {
            sourceWidth = source.getWidth();
            sourceHeight = source.getHeight();
            handleSizeChange();
        }

        // The cropped coordinates are built before the superclass handles the texture.
        super.newTextureReady(texture, source, newData);
    }

    @Override
    protected void handleSizeChange() {
        super.handleSizeChange();

        float[] textureCoord = new float[8];
        textureVertices[curRotation].position(0);
        textureVertices[curRotation].get(textureCoord);

        // Example: output 800 wide from a 1000 wide source gives a ratio of 0.8.
        wScalRatio = getWidth() * 1.0f / sourceWidth;
        hScalRatio = getHeight() * 1.0f / sourceHeight;

        // With a ratio of 0.8 the offset is 0.1, so a coordinate span of 0 to 1 becomes 0.1 to
        // 0.9.
        float hOffset = (1 - hScalRatio) / 2;
        float wOffset = (1 - wScalRatio) / 2;

        textureCoordBuffer = ByteBuffer.allocateDirect(textureCoord.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        float tmpData;
        // Odd rotations swap the texture axes, so the height offset goes on x and the width offset
        // on y.
        if (curRotation % 2 != 0) {
            // 竖着
            for (int i = 0; i < 4; i++) {
                tmpData = textureCoord[i * 2];
                // Values below 0.5 move up and the rest move down, each edge moving toward the
                // centre.
                textureCoord[i * 2] = tmpData < 0.5 ? tmpData + hOffset: tmpData - hOffset;

                tmpData = textureCoord[i * 2 + 1];
                textureCoord[i * 2 + 1] = tmpData < 0.5 ? tmpData + wOffset: tmpData - wOffset;
            }
        } else {
            // 横着
            for (int i = 0; i < 4; i++) {
                tmpData = textureCoord[i * 2];
                textureCoord[i * 2] = tmpData < 0.5 ? tmpData + wOffset: tmpData - wOffset;

                tmpData = textureCoord[i * 2 + 1];
                textureCoord[i * 2 + 1] = tmpData < 0.5 ? tmpData + hOffset: tmpData - hOffset;
            }
        }

        textureCoordBuffer.position(0);
        textureCoordBuffer.put(textureCoord);
        textureCoordBuffer.position(0);
        shouldChangeSize = false;
    }

    public void setShouldChangeSize(boolean shouldChangeSize) {
        this.shouldChangeSize = shouldChangeSize;
    }

    /**
     * Nothing is recomputed here, and newTextureReady overwrites both values from the source
     * whenever it recomputes.
     */
    public void setSourceSize(float sourceWidth, float sourceHeight) {
        this.sourceHeight = sourceHeight;
        this.sourceWidth = sourceWidth;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (mSource != null) {
            mSource.destroy();
        }
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        if (mSource != null) {
            mSource.releaseFrameBuffer();
        }
    }

    public void setSource(GLTextureOutputRenderer renderer) {
        this.mSource = renderer;
    }
}
