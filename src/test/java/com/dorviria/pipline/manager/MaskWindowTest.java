/*
 * Checks, under Robolectric, that updatePosition leaves in mvpLists the four corners the test
 * expects after a scale, a 90 degree turn, a mirror in x and a move. It also checks that
 * getTextOutId takes cutRender's texture id first, then inputRender's, then -1.
 */
package com.dorviria.pipline.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

@RunWith(RobolectricTestRunner.class)
public class MaskWindowTest {

    /**
     * Every window here sits on a 720 by 1280 input, so only scale, point and angle change between
     * tests.
     */
    private static WindowPosition position(float sx, float sy, float x, float y, float angle) {
        WindowPosition position = new WindowPosition();
        position.inputWidth = 720;
        position.inputHeight = 1280;
        position.sx = sx;
        position.sy = sy;
        position.x = x;
        position.y = y;
        position.angle = angle;
        return position;
    }

    @Test
    public void cornersFollowScaleThenAngleThenMirrorThenPoint() {
        MaskWindow window = new MaskWindow(position(2f, 3f, 0.75f, 0.25f, 90f), null);
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        window.setProjectionMatrix(identity);
        window.updatePosition();

        // This is half the quad's height when its width is 1: 0.5 * 1280 / 720, about 0.889.
        float half = 0.5f * 1280f / 720f;
        float[][] corners = {{-0.5f, half}, {-0.5f, -half}, {0.5f, -half}, {0.5f, half}};
        float[] expected = new float[8];
        // Worked for the first corner: x = -0.5 * 2 = -1 and y = 0.889 * 3 = 2.667, so the
        // expected corner is (3.167, -0.5).
        for (int i = 0; i < 4; i++) {
            float x = corners[i][0] * 2f;
            float y = corners[i][1] * 3f;
            // rotated 90 degrees, mirrored in x, moved to the point (0.5, 0.5)
            expected[i * 2] = y + 0.5f;
            expected[i * 2 + 1] = x + 0.5f;
        }
        assertEquals(1, window.mvpLists.size());
        assertArrayEquals(expected, window.mvpLists.get(0), 1e-4f);
    }

    /**
     * A NormalFilter whose getTextOutID reports a fixed id, so each render can be told apart by
     * its number.
     */
    private static GLTextureOutputRenderer renderWithTexture(final int texture) {
        return new NormalFilter() {
            @Override
            public int getTextOutID() {
                return texture;
            }
        };
    }

    @Test
    public void textureIdPrefersTheCutRenderThenTheInput() {
        MaskWindow window = new MaskWindow(position(1f, 1f, 0.5f, 0.5f, 0f), renderWithTexture(5));
        window.cutRender = renderWithTexture(9);
        assertEquals(9, window.getTextOutId());
        window.cutRender = null;
        assertEquals(5, window.getTextOutId());
        window.inputRender = null;
        assertEquals(-1, window.getTextOutId());
    }
}
