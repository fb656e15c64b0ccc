/*
 * Declares a screen-capture source driven by a MediaProjection: it starts with record parameters,
 * updates on orientation change, and stops.
 */
package com.dorviria.pipline.MomoInterface.input;

import android.media.projection.MediaProjection;

import com.dorviria.pipline.config.MRRecordParameters;

public interface IScreenInput extends ISourceInput {

    public void startScreenRecord(MRRecordParameters parameters , MediaProjection mediaProjection);

    public void updateScreenOrientation(int orientation , MediaProjection mediaProjection);

    public void stopScreenRecord();
}
