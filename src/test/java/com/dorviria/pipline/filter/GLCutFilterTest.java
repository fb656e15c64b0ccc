/*
 * Checks the texture coordinates GLCutFilter computes when it crops a 1080×1920 source into a
 * 720×960 output. The coordinates are read by reflection from its private buffer after a single
 * newTextureReady call.
 */
package com.dorviria.pipline.filter;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;

import project.android.imageprocessing.filter.colour.NormalFilter;

@RunWith(RobolectricTestRunner.class)
public class GLCutFilterTest {

    private static float[] cutCoordinates(int rotation) throws Exception {
        NormalFilter source = new NormalFilter();
        source.setRenderSize(1080, 1920);
        GLCutFilter cut = new GLCutFilter();
        cut.setRenderSize(720, 960);
        cut.rotateClockwise90Degrees(rotation);
        cut.newTextureReady(1, source, true);

        Field field = GLCutFilter.class.getDeclaredField("textureCoordBuffer");
        field.setAccessible(true);
        FloatBuffer buffer = (FloatBuffer) field.get(cut);
        // Four s,t pairs, one for each vertex of the quad.
        float[] coordinates = new float[8];
        buffer.position(0);
        buffer.get(coordinates);
        return coordinates;
    }

    @Test
    public void aNarrowerOutputPullsTheCoordinatesToTheCentre() throws Exception {
        // width 720 of 1080 trims 1/6 on each side, height 960 of 1920 trims 1/4
        float w0 = 1f / 6f;
        float w1 = 5f / 6f;
        assertArrayEquals(new float[]{w0, 0.25f, w1, 0.25f, w0, 0.75f, w1, 0.75f}, cutCoordinates(0), 1e-4f);
    }

    @Test
    public void anOddRotationSwapsWhichAxisEachTrimApplies() throws Exception {
        float w0 = 1f / 6f;
        float w1 = 5f / 6f;
        // With a rotation of 1, the 1/4 height trims land on s and the 1/6 width trims on t, and
        // the vertex order changes as well.
        assertArrayEquals(new float[]{0.75f, w0, 0.75f, w1, 0.25f, w0, 0.25f, w1}, cutCoordinates(1), 1e-4f);
    }
}
