/*
 * Stand-in for the GL image-processing framework's filter (outside code that no registry
 * serves): draws the texture it is handed through its shader and hands the result on.
 */
package project.android.imageprocessing.filter;

import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public class BasicFilter extends GLTextureOutputRenderer implements GLTextureInputRenderer {

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        texture_in = texture;
        takeSizeOf(source);
        onDrawFrame();
    }
}
