package com.dorviria.pipline.input.audio;

/**
 * The audio input's listener types, as the pipeline and codec interfaces name them; no file calls
 * a member of them.
 */
public class AudioInput {
    public interface OnAudioFrameAvailabel {
    }

    public interface OnSurroundMusicStatusListener {
    }

    public interface OnWiredHeadsetStatusListener {
    }
}
