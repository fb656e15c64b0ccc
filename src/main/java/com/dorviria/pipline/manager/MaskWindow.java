/*
 * Holds one textured quad placed in a frame. The constructor and resetWindow build a quad half a
 * unit across, whose height follows the input's height-to-width ratio. setParamForMatrix turns the
 * window's scale, normalized position and angle into the quad's four transformed corners.
 * setProjectionMatrix must run before any position update, because the projection is multiplied
 * in. The corner set is kept in a synchronized list, which clearPoints empties while holding
 * maskLock.
 */
package com.dorviria.pipline.manager;

import android.graphics.PointF;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class MaskWindow {
    public WindowPosition windowPosition;
    public GLTextureOutputRenderer cutRender;//抠图后的纹理
    public GLTextureOutputRenderer inputRender;

    /**
     * Identity with x mirrored (element 0 set to -1), rebuilt in both the constructor and
     * resetWindow.
     */
    final public float[] mViewMatrix = new float[16];
    protected float[] mProjectionMatrix;

    public float stickerScale;
    public FloatBuffer vertexBuffer;    //顶点buffer
    /**
     * Matrix.multiplyMM reads this as a column-major 4x4 matrix, with each column one corner in
     * the form (x, y, 0, 1).
     */
    public float[] texData0;    //texDat0的buffer

    public float imageWidth = 0.0f;
    public float imageHeight = 0.0f;
    /**
     * getLockObject returns this, so callers can share the lock that clearPoints takes.
     */
    public Object maskLock = new Object();

    public FloatBuffer fvertexBuffer;


    public MaskWindow(WindowPosition windowPosition, GLTextureOutputRenderer render) {
        inputRender = render;
        this.windowPosition = windowPosition;

        float side = 0.5f;

        stickerScale = windowPosition.inputHeight / windowPosition.inputWidth;
        float[] squareCoords = {
                -side, side * stickerScale,     // 第一个点是左上角
                -side, -side * stickerScale,    // 第二个点是左下角
                side, -side * stickerScale,    // 第三个点是右下角
                side, side * stickerScale     // 第四个点是右上角
        };

        // Four bytes per float, in native byte order, in a direct buffer as OpenGL needs; the
        // position is reset to 0 so reads start at the first corner.
        ByteBuffer bb = ByteBuffer.allocateDirect(squareCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(squareCoords);
        vertexBuffer.position(0);

        texData0 = new float[]{
                -side, side * stickerScale, 0f, 1.0f, // 第一个点是左上角
                -side, -side * stickerScale, 0f, 1.0f, // 第二个点是左下角
                side, -side * stickerScale, 0f, 1.0f, // 第三个点是右下角
                side, side * stickerScale, 0f, 1.0f                    // 第四个点是右上角
        };
        Matrix.setIdentityM(mViewMatrix, 0);
        mViewMatrix[0] = -1.0f;
        imageWidth = windowPosition.inputWidth;
        imageHeight = windowPosition.inputHeight;
    }

    public Object getLockObject() {
        return maskLock;
    }

    private boolean isPositionSet = false;

    /**
     * 用于真正更新数据, 更新mvp矩阵
     */
    public void updatePosition() {
        // Scale, point and angle are read fresh on each call, so changes to windowPosition take
        // effect only when this runs.
        setParamForMatrix(windowPosition.sx, windowPosition.sy,
                new PointF(windowPosition.x, windowPosition.y), windowPosition.angle);

    }

    List<float[]> mvpLists = Collections.synchronizedList(new ArrayList<float[]>());

    public void setParamForMatrix(float scaleX, float scaleY, PointF points, float angle) {
        // A null point leaves the previous corners in mvpLists as they were.
        if (points == null) {
            return;
        }
        // Maps the normalized position 0..1 to clip space -1..1. For x = 0.25, translateX is 0.5,
        // and the -translateX below puts the centre at -0.5. For y = 0.25 the result is 0.5, so y
        // is flipped and 0 is the top.
        float translateX = -(points.x * 2 - 1);
        float translateY = (-points.y) * 2 + 1;

        float[] mvpMatrix = new float[16];

        float[] resultni = new float[16];
        Matrix.setIdentityM(resultni, 0);

        Matrix.translateM(resultni, 0, -translateX, translateY, 0.0f);

        // Together with rotateM and scaleM, which multiply on the right, this gives translate ×
        // view × projection × rotate × scale. Each corner is therefore scaled first, then rotated,
        // projected, mirrored and moved.
        Matrix.multiplyMM(mvpMatrix, 0, mViewMatrix, 0, mProjectionMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, resultni, 0, mvpMatrix, 0);

        Matrix.rotateM(mvpMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
        Matrix.scaleM(mvpMatrix, 0, scaleX, scaleY, 1.0f);
        // resultni is reused for the output; each of its four columns becomes one transformed
        // corner.
        Matrix.multiplyMM(resultni, 0, mvpMatrix, 0, texData0, 0);

        // 取变换后四个顶点的x、y坐标
        float[] result = new float[8];
        // Columns start at 0, 4, 8 and 12, and z and w are dropped. So result holds four x,y
        // pairs, ordered top-left, bottom-left, bottom-right, top-right.
        result[0] = resultni[0];
        result[1] = resultni[1];

        result[2] = resultni[4];
        result[3] = resultni[5];

        result[4] = resultni[8];
        result[5] = resultni[9];

        result[6] = resultni[12];
        result[7] = resultni[13];


        // Only the latest corner set is kept; the list is cleared before the new one is added.
        mvpLists.clear();
        mvpLists.add(result);
    }

    /**
     * 重置窗口状态
     */
    public void resetWindow(WindowPosition win) {
        // Rebuilds the constructor's geometry for the new input size, but keeps the renderers, the
        // projection matrix and any corners already in mvpLists.
        windowPosition = win;
        isPositionSet = false;

        float side = 0.5f;

        stickerScale = windowPosition.inputHeight / windowPosition.inputWidth;
        float[] squareCoords = {
                -side, side * stickerScale,     // 第一个点是左上角
                -side, -side * stickerScale,    // 第二个点是左下角
                side, -side * stickerScale,    // 第三个点是右下角
                side, side * stickerScale     // 第四个点是右上角
        };

        ByteBuffer bb = ByteBuffer.allocateDirect(squareCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(squareCoords);
        vertexBuffer.position(0);

        texData0 = new float[]{
                -side, side * stickerScale, 0f, 1.0f, // 第一个点是左上角
                -side, -side * stickerScale, 0f, 1.0f, // 第二个点是左下角
                side, -side * stickerScale, 0f, 1.0f, // 第三个点是右下角
                side, side * stickerScale, 0f, 1.0f                    // 第四个点是右上角
        };
        Matrix.setIdentityM(mViewMatrix, 0);
        mViewMatrix[0] = -1.0f;
        imageWidth = windowPosition.inputWidth;
        imageHeight = windowPosition.inputHeight;

    }

    public void clearPoints() {
        // This holds maskLock, not the list's own monitor, so it only excludes other code that
        // also holds maskLock.
        synchronized (maskLock) {
            if (mvpLists != null) {
                mvpLists.clear();
            }
        }
    }

    public void setProjectionMatrix(float[] projection) {
        this.mProjectionMatrix = projection;
    }

    /**
     * The cut texture is used when present; -1 is returned when neither renderer exists.
     */
    public int getTextOutId() {
        if (null != cutRender) {
            return cutRender.getTextOutID();
        }

        if (null != inputRender) {
            return inputRender.getTextOutID();
        }

        return -1;
    }

    /**
     * Frees both renderers but leaves the fields set. release frees only inputRender and sets it
     * to null, after which getTextOutId falls back to cutRender or -1.
     */
    public void destroy() {
        if (inputRender != null) {
            inputRender.destroy();
        }

        if (cutRender != null) {
            cutRender.destroy();
        }
    }

    public void release() {
        if (null != inputRender) {
            inputRender.destroy();
            inputRender = null;
        }
    }

}
