/*
 * Stand-in for the GL image-processing framework's texture consumer (outside code that no
 * registry serves).
 */
package project.android.imageprocessing.output;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public interface GLTextureInputRenderer {
    void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData);
}
