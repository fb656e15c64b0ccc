package com.dorviria.pipline.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.dorviria.pipline.MomoInterface.input.IImageInput;
import com.dorviria.pipline.MomoSurfaceRender;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Source input showing one image: drawing uploads the image into its texture, at the image's
 * size, and hands that texture to its targets.
 */
public class ImageResourceInput extends GLTextureOutputRenderer implements IImageInput {
    private final Context mContext;
    private volatile Bitmap mImage;
    private MomoSurfaceRender mRender;

    public ImageResourceInput(Context context) {
        mContext = context;
    }

    @Override
    public void setImage(String imagePath) {
        setImage(BitmapFactory.decodeFile(imagePath));
    }

    @Override
    public void setImage(int res_id) {
        setImage(BitmapFactory.decodeResource(mContext.getResources(), res_id));
    }

    @Override
    public void setImage(Bitmap image) {
        mImage = image;
        setSize(image.getWidth(), image.getHeight());
    }

    @Override
    public int getImageWidth() {
        return mImage == null ? 0 : mImage.getWidth();
    }

    @Override
    public int getImageHeight() {
        return mImage == null ? 0 : mImage.getHeight();
    }

    @Override
    protected void drawFrame() {
        Bitmap image = mImage;
        if (image != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_out);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
        }
    }

    /** Asks the render for a frame of the image. */
    @Override
    public void start() {
        if (mRender != null) {
            mRender.requestRender(null);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void setMomoSurfaceRender(MomoSurfaceRender render) {
        mRender = render;
    }

    @Override
    public GLTextureOutputRenderer getInput() {
        return this;
    }

    @Override
    public void setFps(int fps) {
    }
}
