/*
 * Stand-in for the GL image-processing framework's base renderer (outside code that no registry
 * serves): one shader program drawing a textured quad with plain GLES20 calls.
 */
package project.android.imageprocessing;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one textured quad per frame: onDrawFrame compiles the program from the two shader getters
 * on its first call, runs handleSizeChange once setSize has flagged a new size, and then drawFrame
 * clears to black and draws a four-vertex strip at width by height. curRotation picks one of the
 * four coordinate sets, so three turns from 0 select index 3, and takeSizeOf swaps a source's
 * width and height for odd rotations. destroy deletes the program and flags the size as changed,
 * so the next frame rebuilds both.
 */
public abstract class GLRenderer {
    protected int programHandle;
    protected int positionHandle;
    protected int texCoordHandle;
    protected int textureHandle;
    protected int texture_in;
    protected int curRotation;
    protected FloatBuffer renderVertices;
    /** Texture coordinates for 0, 90, 180 and 270 degrees clockwise, in triangle-strip order. */
    protected FloatBuffer[] textureVertices;

    private int width;
    private int height;
    private boolean customSizeSet;
    private volatile boolean sizeChanged;
    private boolean initialized;

    public GLRenderer() {
        renderVertices = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
        textureVertices = new FloatBuffer[]{
                floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f),
                floatBuffer(1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f),
                floatBuffer(1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f),
                floatBuffer(0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f)};
    }

    protected static FloatBuffer floatBuffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Turns every rotation's texture coordinates upside down. */
    protected void flipTextureVertically() {
        for (int i = 0; i < textureVertices.length; i++) {
            float[] coords = new float[8];
            textureVertices[i].position(0);
            textureVertices[i].get(coords);
            for (int j = 1; j < coords.length; j += 2) {
                coords[j] = 1f - coords[j];
            }
            textureVertices[i] = floatBuffer(coords);
        }
    }

    protected String getVertexShader() {
        return "attribute vec4 a_Position;\nattribute vec2 a_TexCoord;\nvarying vec2 v_TexCoord;\n"
                + "void main() {\n  v_TexCoord = a_TexCoord;\n  gl_Position = a_Position;\n}\n";
    }

    protected String getFragmentShader() {
        return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n"
                + "void main() {\n  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n}\n";
    }

    /** Runs on the GL thread: builds the program on the first frame and follows size changes. */
    public void onDrawFrame() {
        if (!initialized) {
            initWithGLContext();
            initialized = true;
        }
        if (sizeChanged) {
            sizeChanged = false;
            handleSizeChange();
        }
        drawFrame();
    }

    protected void initWithGLContext() {
        programHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(programHandle, loadShader(GLES20.GL_VERTEX_SHADER, getVertexShader()));
        GLES20.glAttachShader(programHandle, loadShader(GLES20.GL_FRAGMENT_SHADER, getFragmentShader()));
        GLES20.glLinkProgram(programHandle);
        positionHandle = GLES20.glGetAttribLocation(programHandle, "a_Position");
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, "a_TexCoord");
        textureHandle = GLES20.glGetUniformLocation(programHandle, "u_Texture0");
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    protected void drawFrame() {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(programHandle);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        passShaderValues();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    protected void passShaderValues() {
        renderVertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, renderVertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureVertices[curRotation].position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, textureVertices[curRotation]);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
        GLES20.glUniform1i(textureHandle, 0);
    }

    /** Called on the GL thread before the first frame drawn at a new size. */
    protected void handleSizeChange() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Fixes the output size; sizes taken from sources no longer change it. */
    public void setRenderSize(int width, int height) {
        customSizeSet = true;
        setSize(width, height);
    }

    protected void setSize(int width, int height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
        }
    }

    /** Takes a source's size, turned for odd rotations, unless a render size was set. */
    protected void takeSizeOf(GLRenderer source) {
        if (customSizeSet) {
            return;
        }
        if (curRotation % 2 == 1) {
            setSize(source.getHeight(), source.getWidth());
        } else {
            setSize(source.getWidth(), source.getHeight());
        }
    }

    public void rotateClockwise90Degrees(int times) {
        curRotation = (curRotation + times) % 4;
    }

    public void destroy() {
        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }
        initialized = false;
        sizeChanged = true;
    }
}
