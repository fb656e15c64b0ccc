/*
 * Tracks GL root renderers, each with its own MomoSurfaceRender, and the codecs recorded from the
 * first root added. startRendering and finishRender fan out to every render and then notify the
 * RenderListener. startRecord gives each codec the first root's EGL context and has that render
 * draw into it, while stopRecord detaches a codec from the render before stopping it.
 */
package com.dorviria.pipline;

import com.core.glcore.cv.FaceDetectInterface;
import com.dorviria.pipline.MomoInterface.IMomoProcessingPipeline;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.audio.AudioInput;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.BitmapOutput;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * Keeps one MomoSurfaceRender per root renderer and the codecs fed from the first root.
 */
public class MomoProcessingPipeline implements IMomoProcessingPipeline {
    /**
     * Insertion order makes the first key the first root; adding the same renderer again puts a
     * new render in its place without moving it.
     */
    private final Map<GLRenderer, MomoSurfaceRender> mRenders = new LinkedHashMap<>();
    /**
     * Codecs stay listed after stopRecord, so the next startRecord starts all of them again.
     */
    private final List<MomoCodec> mCodecs = new CopyOnWriteArrayList<>();
    private RenderListener mRenderListener;
    private AudioInput.OnAudioFrameAvailabel mAudioListener;
    private FaceDetectInterface mFaceDetectInterface;

    public interface RenderListener {
        void onRenderStart();

        void onRenderStoped();
    }

    public interface OnFPSRateListener {
    }

    public interface EglCreateListener {
    }

    public void setRenderListener(RenderListener listener) {
        mRenderListener = listener;
    }

    @Override
    public void setAudioWrapper(AudioInput.OnAudioFrameAvailabel audioListener) {
        mAudioListener = audioListener;
    }

    @Override
    public void setFaceDetectInterface(FaceDetectInterface faceDetectInterface) {
        mFaceDetectInterface = faceDetectInterface;
    }

    @Override
    public void addRootRenderer(GLRenderer renderer) {
        mRenders.put(renderer, new MomoSurfaceRender(renderer));
    }

    @Override
    public MomoSurfaceRender getRootRender() {
        // Null before any root is added; startRecord and stopRecord use it without a check, so
        // they need a root added first.
        return mRenders.isEmpty() ? null : mRenders.values().iterator().next();
    }

    @Override
    public MomoSurfaceRender getRenderByFilter(GLRenderer filter) {
        return mRenders.get(filter);
    }

    /** The first root renders into surface, any other root into a pbuffer. */
    @Override
    public void startRendering(Object surface) {
        for (MomoSurfaceRender render : mRenders.values()) {
            // The reference check picks out the first render, so only it gets surface; for every
            // other render null means a 1x1 pbuffer.
            render.startRendering(render == getRootRender() ? surface : null);
        }
        // Each render's startRendering returns only once its EGL context is current, so this runs
        // after all of them are set up.
        if (mRenderListener != null) {
            mRenderListener.onRenderStart();
        }
    }

    public void finishRender() {
        for (MomoSurfaceRender render : mRenders.values()) {
            // finishRender only posts the release and quits the thread, so onRenderStoped can run
            // before the EGL objects are freed.
            render.finishRender();
        }
        if (mRenderListener != null) {
            mRenderListener.onRenderStoped();
        }
    }

    /** The codec's filter, or the codec itself where it is a BitmapOutput, follows the first root. */
    @Override
    public void addCodecFilter(MomoCodec codec) {
        GLTextureInputRenderer filter = codec.getFilter();
        if (filter == null && codec instanceof BitmapOutput) {
            filter = (BitmapOutput) codec;
        }
        // Needs a root already added whose renderer is a GLTextureOutputRenderer; the codec is
        // listed even when it has no filter.
        if (filter != null) {
            ((GLTextureOutputRenderer) mRenders.keySet().iterator().next()).addTarget(filter);
        }
        mCodecs.add(codec);
    }

    @Override
    public void startRecord(MRRecordParameters parameters) {
        MomoSurfaceRender render = getRootRender();
        for (MomoCodec codec : mCodecs) {
            codec.prepareRecord(parameters);
            codec.startRecord(parameters, render.getEglContext());
            // Added only after the codec has started, so the render thread draws into it from the
            // next frame on.
            render.addCodec(codec);
        }
    }

    @Override
    public void stopRecord() {
        for (MomoCodec codec : mCodecs) {
            stopRecord(codec);
        }
    }

    @Override
    public void stopRecord(MomoCodec codec) {
        // Removed first: removeCodec waits until the render thread no longer draws into the codec
        // and has freed its EGL surface, and only then is the codec stopped.
        getRootRender().removeCodec(codec);
        codec.stopRecord();
    }
}
