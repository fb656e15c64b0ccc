package com.dorviria.pipline.manager;

/**
 * Where a mask window sits: the input's size, its scale, its point (0 to 1, y pointing down) and
 * its angle in degrees.
 */
public class WindowPosition {
    public float inputWidth;
    public float inputHeight;
    public float sx;
    public float sy;
    public float x;
    public float y;
    public float angle;
}
