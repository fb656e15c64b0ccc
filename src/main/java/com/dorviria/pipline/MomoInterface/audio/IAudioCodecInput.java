/*
 * Declares an audio capture source with start and stop calls, a running-state query, and a
 * per-frame callback that receives and returns SavedFrames.
 */
package com.dorviria.pipline.MomoInterface.audio;

import com.immomo.baseutil.SavedFrames;

public interface IAudioCodecInput {
    public interface AudioFrameAvailabelCallback {
        public SavedFrames onAudioFrameAvailable(SavedFrames frame);
    }

    public void startAudioRecord();

    public void stopAudioRecord();

    public void setOnFrameAvailabelCallback(IAudioCodecInput.AudioFrameAvailabelCallback audioFrameAvailabelCallback);

    public boolean getIsStart();
}
