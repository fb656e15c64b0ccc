/*
 * Declares the top-level pipeline contract. It covers registering info, error and record-state
 * listeners, and logging and heartbeat upload hooks. It adds and removes source inputs, and
 * attaches codec, merge and capture filters either to a given ISourceInput or without one. It also
 * declares render and record lifecycle calls, and looks up the root render or the render for an
 * input.
 */
package com.dorviria.pipline.MomoInterface;

import com.core.glcore.cv.FaceDetectInterface;
import com.immomo.medialog.SimpleHeartBeatUpload;
import com.immomo.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.input.ICameraInputExt;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoInterface.logger.IClientLogger;
import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.audio.AudioInput;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;
import com.dorviria.pipline.manager.MergeManagerFilter;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public interface MomoPipeline {
    void setClientLogger(IClientLogger logger);

    /**
     * Each of the three listener kinds has an add call, a remove-one call and a remove-all call
     * declared below.
     */
    void addOnInfoListener(MomoEventHandler.OnInfoListener listener);

    void addOnErrorListener(MomoEventHandler.OnErrorListener listener);

    void addRecordStateListener(MomoEventHandler.OnRecordStateListener listener);

    void removeOnInfoListener(MomoEventHandler.OnInfoListener listener);

    void removeOnErrorListener(MomoEventHandler.OnErrorListener listener);

    void removeOnRecordStateListener(MomoEventHandler.OnRecordStateListener listener);

    void removeAllOnInfoListener();

    void removeAllOnErrorListener();

    void removeAllOnRecordStateListener();

    void setOnFPSRateListener(MomoProcessingPipeline.OnFPSRateListener listener);

    void setEglCreateListener(MomoProcessingPipeline.EglCreateListener listener);

    void setFaceDetectInterFace(FaceDetectInterface faceDetectInterface);

    void setSelectFilter(BasicFilter filter);

    void releaseCameraFrame(ICameraInputExt cameraInput);

    void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback callback);

    /**
     * Overload that ties the log callback to one codec instead of the pipeline as a whole.
     */
    void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback callback, MomoCodec codec);

    void setSimpleMediaLogsUpload(int type, int interval, SimpleMediaLogsUpload upload);

    void setSimpleHeartBeatUpload(SimpleHeartBeatUpload upload);

    /**
     * setWatchTime takes an int, while getWatchTime returns a long.
     */
    void setWatchTime(int watchTime);

    void setWatchCount(int watchCount);

    long getWatchTime();

    boolean getIsStart();

    void setAudioWrapper(AudioInput.OnAudioFrameAvailabel audioListener);

    int getCodecFilterListSize();

    void addSourceRenderer(ISourceInput input);

    void removeSourceRenderer(ISourceInput input);

    boolean isRendering();

    /**
     * The surface is typed Object here as in startRender, so the signature does not limit which
     * surface kinds are passed; the flag's meaning is not stated by the signature.
     */
    void changeRenderer(ISourceInput input, Object surface, boolean flag);

    void setSourceSound(IAudioCodecInput audioInput);

    void prepare(ISourceInput input);

    void startRender(Object surface);

    void addMergeFilter(MergeManagerFilter mergeFilter);

    void resetMergeFilter(MRRecordParameters parameters);

    /**
     * Codec attachment has append, addMedia and remove forms, each overloaded with and without an
     * ISourceInput.
     */
    void appendCodecFilter(ISourceInput input, MomoCodec codec, MRRecordParameters parameters);

    void appendCodecFilter(MomoCodec codec, MRRecordParameters parameters);

    void removeCodecFilter(ISourceInput input, MomoCodec codec);

    void removeCodecFilter(MomoCodec codec);

    void addMediaCodecFilter(ISourceInput input, MomoCodec codec, MRRecordParameters parameters);

    void addMediaCodecFilter(MomoCodec codec, MRRecordParameters parameters);

    /**
     * Capture filters have only the per-input form, unlike codec filters.
     */
    void addCaptureFilter(ISourceInput input, GLTextureInputRenderer captureFilter);

    void removeCaptureFilter(ISourceInput input, GLTextureInputRenderer captureFilter);

    /**
     * The no-argument startRecord and the form taking an ISourceInput mirror the codec overloads
     * above.
     */
    void startRecord();

    void startRecord(ISourceInput input);

    void stopRecord();

    void stopRecord(MomoCodec codec);

    void resetCodec(MomoCodec codec, MRRecordParameters parameters);

    MomoSurfaceRender getRootRender();

    MomoEventHandler.IMomoPostEvent getPostEvent();

    MomoSurfaceRender getRenderByInput(ISourceInput input);

    void stopRenderer();

    void resumeRendering(Object surface);

    /**
     * Shares resumeRendering's signature; the two differ only by name here.
     */
    void resumeRenderingEx(Object surface);

    void pauseRendering();

    void setIsChangeFixSize(boolean changeFixSize);

    void release();

    void setLandScape(boolean landScape);

    void addFilterToDestroy(GLRenderer filter, String tag);

    /**
     * Pairs with JoinRoom, stopRecordWithNotLeaveRoom and LeaveRoom, matching the room calls on
     * MomoCodec.
     */
    void startRecordWithNotJoinRoom(ISourceInput input);

    void JoinRoom(String roomId, int userId);

    void stopRecordWithNotLeaveRoom(MomoCodec codec);

    void LeaveRoom();

    /**
     * Two decode modes: HARD_DECODE and SOFT_DECODE.
     */
    enum DecodeType {
        HARD_DECODE,
        SOFT_DECODE
    }
}
