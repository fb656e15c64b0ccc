/*
 * Declares a render pipeline contract. It takes an audio frame listener, starts rendering onto a
 * surface passed as a plain Object, and attaches GL renderers and codecs. It starts and stops
 * recording, and looks up MomoSurfaceRender instances, either the root one or the one tied to a
 * given filter.
 */
package com.dorviria.pipline.MomoInterface;

import com.core.glcore.cv.FaceDetectInterface;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.audio.AudioInput;

import project.android.imageprocessing.GLRenderer;

public interface IMomoProcessingPipeline {
    void setAudioWrapper(AudioInput.OnAudioFrameAvailabel audioListener);

    void startRendering(Object surface);

    void addRootRenderer(GLRenderer renderer);

    void startRecord(MRRecordParameters parameters);

    void stopRecord();

    /**
     * Overload that names one codec, unlike the no-argument stopRecord.
     */
    void stopRecord(MomoCodec codec);

    MomoSurfaceRender getRootRender();

    MomoSurfaceRender getRenderByFilter(GLRenderer filter);

    void addCodecFilter(MomoCodec codec);

    void setFaceDetectInterface(FaceDetectInterface faceDetectInterface);
}
