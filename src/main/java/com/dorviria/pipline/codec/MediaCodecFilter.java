/*
 * Abstract base for locally recording codec filters: subclasses supply the muxer and encoder
 * wrappers, audio support, orientation and location. It keeps the context and a state listener,
 * and destroy stops recording, releases a MediaRecorderFilter's recorder and then tears down the
 * GL endpoint. SEI, anchor time, volume indication, log upload and codec sync calls are accepted
 * and ignored.
 */
package com.dorviria.pipline.codec;

import android.content.Context;

import com.dorviria.pipline.MomoInterface.audio.ISurroundMusic;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.meidautil.MediaEncoderWrapper;
import com.dorviria.pipline.meidautil.MuxerWrapper;
import com.immomo.medialog.SimpleHeartBeatUpload;
import com.immomo.medialog.SimpleMediaLogsUpload;

/**
 * A codec filter that records locally and reports its state to its OnLocalRecordStateListener.
 * The codec calls that have no meaning for local recording do nothing here.
 */
public abstract class MediaCodecFilter extends MediaBaseCodecFilter {

    public interface OnLocalRecordStateListener {
        /**
         * Gets 0 when recording starts, then the elapsed microseconds of each frame.
         */
        void onRecord(long time);

        void onRecordStop();

        void onRecordStopFail(Exception e);

        void onError(Exception e);
    }

    protected Context mContext;
    protected boolean isPrepared = false;
    /**
     * Starts as a listener that ignores every call, so subclasses can report state before one is
     * set; passing null to the setter replaces it with null.
     */
    protected OnLocalRecordStateListener onLocalRecordStateListener = new OnLocalRecordStateListener() {
        @Override
        public void onRecord(long time) {
        }

        @Override
        public void onRecordStop() {
        }

        @Override
        public void onRecordStopFail(Exception e) {
        }

        @Override
        public void onError(Exception e) {
        }
    };

    public MediaCodecFilter(Context context) {
        mContext = context;
    }

    public void setOnLocalRecordStateListener(OnLocalRecordStateListener listener) {
        onLocalRecordStateListener = listener;
    }

    public abstract MuxerWrapper generateMuxerWrapper();

    public abstract MediaEncoderWrapper getEncoderWrapper();

    public abstract boolean isSupportAudioRecord();

    public abstract void setVideoOrientation(int degree);

    public abstract void setLocation(float latitude, float longitude);

    /**
     * Stops a running recording, releases the recorder, then the GL endpoint.
     */
    @Override
    public void destroy() {
        stopRecord();
        // Clearing the field after release makes a second destroy skip the release.
        if (this instanceof MediaRecorderFilter && ((MediaRecorderFilter) this).currentRecorder != null) {
            ((MediaRecorderFilter) this).currentRecorder.release();
            ((MediaRecorderFilter) this).currentRecorder = null;
        }
        super.destroy();
    }

    @Override
    public void setNetAnchorTime(long anchorTime) {
    }

    @Override
    public long getNetAnchorTime() {
        // Always 0, since setNetAnchorTime keeps nothing.
        return 0;
    }

    @Override
    public void setSei(String sei) {
    }

    @Override
    public void setSei(String sei, String extra) {
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
    }

    @Override
    public void ignoreWriterSEI(boolean ignore) {
    }

    @Override
    public int getCodecType() {
        return 0;
    }

    @Override
    public void addExtAudio(ISurroundMusic music) {
    }

    @Override
    public void resetCodec(MomoSurfaceRender render, MRRecordParameters parameters) {
    }

    @Override
    public boolean isCameraCodec() {
        return false;
    }

    @Override
    public void notifyCodecSync() {
    }

    @Override
    public void waitCodecSync() {
    }

    @Override
    public void setSimpleMediaLogsUpload(int type, int interval, SimpleMediaLogsUpload upload) {
    }

    @Override
    public void setSimpleHeartBeatUpload(SimpleHeartBeatUpload upload) {
    }
}
