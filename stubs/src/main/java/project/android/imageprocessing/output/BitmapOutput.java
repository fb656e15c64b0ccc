/*
 * Stand-in for the GL image-processing framework's bitmap output (outside code that no registry
 * serves): draws the texture it is handed into its own framebuffer, reads it back with
 * glReadPixels and hands the Bitmap to its callback.
 */
package project.android.imageprocessing.output;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import project.android.imageprocessing.filter.BasicFilter;

public class BitmapOutput extends BasicFilter {
    private volatile BitmapOutputCallback callback;

    public interface BitmapOutputCallback {
        void bitmapCreated(Bitmap bitmap);
    }

    public void setCallback(BitmapOutputCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void drawFrame() {
        BitmapOutputCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        super.drawFrame();
        ByteBuffer pixels = ByteBuffer.allocateDirect(getWidth() * getHeight() * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glReadPixels(0, 0, getWidth(), getHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        callback.bitmapCreated(bitmap);
    }
}
