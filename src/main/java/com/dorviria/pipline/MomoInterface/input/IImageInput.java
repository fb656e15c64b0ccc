/*
 * Declares a still-image source that loads from a file path, a Bitmap or a resource id, reports
 * its size, and starts or stops.
 */
package com.dorviria.pipline.MomoInterface.input;

import android.graphics.Bitmap;

public interface IImageInput extends ISourceInput {

    public void setImage(String imagePath);

    public void setImage(Bitmap image);

    public void setImage(int res_id);

    public int getImageWidth();

    public int getImageHeight();

    public void start();

    public void stop();
}
