/*
 * Records camera frames drawn onto a surface, plus microphone audio, into an MPEG-4 file using
 * Android's MediaRecorder. This codec filter's room, muxer and raw-data hooks do nothing.
 * prepareRecord or startRecord builds a recorder from the parameters and keeps it in
 * currentRecorder, with isPrepared marking it ready. codecSurface hands out that recorder's input
 * surface for rendering. startRecord starts the recorder and sets startTime, which drawFrame turns
 * into elapsed microseconds for the listener. stopRecord stops and releases the recorder, so each
 * recording needs a fresh setup, and orientation or location set beforehand apply only to the next
 * setup.
 */
package com.dorviria.pipline.codec;

import android.content.Context;
import android.media.MediaRecorder;
import android.opengl.EGLContext;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Surface;

import com.immomo.baseutil.DebugLog;
import com.immomo.baseutil.SavedFrames;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.meidautil.MediaEncoderWrapper;
import com.dorviria.pipline.meidautil.MuxerWrapper;

import java.nio.ByteBuffer;

public class MediaRecorderFilter extends MediaCodecFilter {

    public static final String TAG = "MediaRecorderFilter";
    /**
     * Every recorder this filter sets up writes to this one path from the constructor.
     */
    String mTempOutputFile;
    MediaRecorder currentRecorder;
    MRRecordParameters mRecordParameters;
    private boolean isStartEncoding;
    String currentFilePath;
    /**
     * Orientation hint for the next setup; changing it does not touch a recorder that is already
     * prepared.
     */
    private int mDegree = 0;
    /**
     * Zero means no report is due; a positive value is the wall-clock millisecond treated as the
     * start of recording.
     */
    private long startTime = 0;
    /**
     * Set only through setLocation, and written into the file only when both coordinates are
     * nonzero.
     */
    private float latitude;
    private float longitude;

    public MediaRecorderFilter(Context context, String mFilePath, MRRecordParameters mrRecordParameters) {
        super(context);
        this.mTempOutputFile = mFilePath;
        this.mRecordParameters = mrRecordParameters;
    }

    /**
     * Takes the angle last given to setVideoOrientation, 0 by default.
     */
    public void setUpMediaRecorder(MRRecordParameters mrCoreParameters) {
        setUpMediaRecorder(mrCoreParameters, mDegree);
    }

    /**
     * 获取相应角度的文件
     */
    private String getOritationFile(String path, int degree) {
        // Every ".mp4" in the path is replaced, not only a trailing one: "clip.mp4" with 90
        // becomes "clip_90.mp4".
        path = path.replace(".mp4", "_" + degree + ".mp4");
        return path;
    }

    /**
     * 根据角度 设置 mediarecorder 的输出方向
     */
    private void setUpMediaRecorder(MRRecordParameters mrCoreParameters, int degree) {
        // The recorder that this one replaces is released first, so a failed prepare() leaves none.
        releaseCurrentRecorder();
        MediaRecorder mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // 设置流保存的位置信息
        mMediaRecorder.setOutputFile(mTempOutputFile);
        // 设置视频编码格式
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Bitrate and frame size come from the parameters, while the frame rate below is fixed at
        // 30 whatever they hold.
        mMediaRecorder.setVideoEncodingBitRate(mrCoreParameters.videoBitrate);
        mMediaRecorder.setVideoSize(mrCoreParameters.encodeWidth, mrCoreParameters.encodeHeight);
        mMediaRecorder.setVideoFrameRate(30);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setAudioEncodingBitRate(mrCoreParameters.audioBitrate);
        mMediaRecorder.setAudioSamplingRate(mrCoreParameters.audioRecoderSampleRate);
        // Audio is recorded in mono.
        mMediaRecorder.setAudioChannels(1);

        mMediaRecorder.setOrientationHint(degree);
        // A coordinate of exactly 0 skips tagging, so a point on the equator or the prime meridian
        // is not written.
        if (latitude != 0 && longitude != 0) {
            mMediaRecorder.setLocation(latitude, longitude);
        }
        DebugLog.e("zk", "setOrientationHint" + mDegree);

        try {
            mMediaRecorder.prepare();
            Log.e("OBSERVER", "event PREPARE, time " + System.currentTimeMillis());

            // The recorder is only kept after prepare() succeeds. On failure it is released.
            currentRecorder = mMediaRecorder;
        } catch (Exception e) {
            Log.e(TAG, "MediaRecorder failed on prepare() " + e.getMessage());
            mMediaRecorder.release();
        }
    }


    @Override
    public MuxerWrapper generateMuxerWrapper() {
        return null;
    }

    /**
     * The argument is ignored; the result is currentRecorder, which is null if no prepare has
     * succeeded.
     */
    private MediaRecorder getCurrentRecorder(MRRecordParameters mrCoreParameters) {
        return currentRecorder;
    }

    /**
     * Releases the recorder, which is never started again, so the next start sets one up.
     */
    private void releaseCurrentRecorder() {
        if (null != currentRecorder) {
            currentRecorder.release();
            currentRecorder = null;
            // Clearing this makes the next startRecord build a new recorder instead of reusing a
            // released one.
            isPrepared = false;
        }
    }

    private void stopCurrentRecorder() {
        // stop() is only called on a recorder that started. If it throws, state is still reset and
        // onRecordStopFail is reported instead of onRecordStop. Either way the recorder is released.
        if (null != currentRecorder && isStartEncoding) {
            try {
                currentRecorder.stop();
                releaseCurrentRecorder();
                onLocalRecordStateListener.onRecordStop();
            } catch (Exception e) {
                releaseCurrentRecorder();
                isStartEncoding = false;
                startTime = 0;
                onLocalRecordStateListener.onRecordStopFail(e);
                return;
            }
            isStartEncoding = false;
        }


        // Reached after a clean stop or when nothing was recording, so drawFrame stops reporting.
        startTime = 0;
    }

    @Override
    public void startRecord(MRRecordParameters mrCoreParameters, EGLContext context) {
        try {
            // After prepareRecord succeeds, the recorder it built is started as is; after a stop,
            // isPrepared is false, so a new recorder is built here.
            if (!isPrepared) {
                setUpMediaRecorder(mrCoreParameters);
            }

            getCurrentRecorder(mrCoreParameters).start();
            // The start time is set 100 ms ahead of now and, once positive, makes drawFrame report
            // elapsed time, which is 0 at the start. Any failure in this block resets it to 0 and
            // goes to onError, including a null recorder left by a failed prepare().
            startTime = System.currentTimeMillis() + 100;
            Log.e("OBSERVER", " start " + System.currentTimeMillis());
            // The listener hears 0 right away, before any frame is drawn.
            onLocalRecordStateListener.onRecord(0);
            isStartEncoding = true;
        } catch (Exception e) {
            isStartEncoding = false;
            startTime = 0;
            onLocalRecordStateListener.onError(e);
        }
    }

    @Override
    public void prepareRecord(MRRecordParameters mrCoreParameters) {
        setUpMediaRecorder(mrCoreParameters);
        // True only when prepare() succeeded and left a recorder in place.
        isPrepared = null != currentRecorder;
    }

    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters mrCoreParameters, EGLContext context) {

    }

    @Override
    public void stopRecord() {
        DebugLog.e("zk", "stopRecording");
        stopCurrentRecorder();
    }

    @Override
    public MomoCodec.MomoCodecState getPlayState() {
        return null;
    }

    @Override
    public boolean writeFakeFrame(ByteBuffer byteBuffer) {
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Surface codecSurface() {
        // Null before any setup, after a failed prepare() and after a release, so callers must
        // handle having no surface.
        if(null != currentRecorder){
            return currentRecorder.getSurface();
        }
        return null;
    }

    @Override
    public MediaEncoderWrapper getEncoderWrapper() {
        // Each call returns a new, unconfigured wrapper, and this filter keeps none of them.
        return new MediaEncoderWrapper();
    }

    @Override
    public void stopCodec() {

    }

    @Override
    public void JoinRoom(String roomId, int platformId) {

    }

    @Override
    public void stopConf() {

    }

    @Override
    public void LeaveRoom() {

    }

    @Override
    public boolean isSupportAudioRecord() {
        return true;
    }

    @Override
    public void writeAudioSample(SavedFrames savedFrames) {

    }

    @Override
    public void writeSoftEncodeData(ByteBuffer byteBuffer) {

    }

    @Override
    public void writeExternEncodeData(ByteBuffer byteBuffer) {

    }

    @Override
    public void rendFrameBufferToCodec() {
        super.rendFrameBufferToCodec();

    }

    @Override
    public void setMergeSei(String sei) {

    }

    @Override
    public void clearSei() {
    }

    @Override
    public void stopRecordWithNotLeaveRoom() {

    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return this;
    }


    @Override
    protected void drawFrame() {
        super.drawFrame();
        if (null != onLocalRecordStateListener && startTime > 0) {
            // Milliseconds are scaled to microseconds: 1,500 ms past startTime gives 1,500,000.
            long durationUsTime = (System.currentTimeMillis() - startTime) * 1000L;
            // For the first 100 ms after start(), startTime is still ahead of the clock, so the
            // negative difference is clamped to 0.
            durationUsTime = Math.max(durationUsTime, 0);
            onLocalRecordStateListener.onRecord(durationUsTime);
        }
    }


    @Override
    public void setVideoOrientation(int degree) {
        // Only stored; it reaches a recorder at the next setUpMediaRecorder call.
        mDegree = degree;
        DebugLog.e("zk", "setVideoOrientation" + mDegree);
    }

    /**
     * Wraps a cause together with the stage it belongs to: stop, record or prepare.
     */
    public static class RecordException extends Exception {
        private ExceptionType exceptionType;

        public enum ExceptionType {
            STOP, RECORD, PREPARE;
        }


        public RecordException(Exception e, ExceptionType type) {
            super(e);
            exceptionType = type;
        }

        public ExceptionType getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(ExceptionType exceptionType) {
            this.exceptionType = exceptionType;
        }
    }

    @Override
    public void setLocation(float latitude, float longitude) {
        // Passing 0 for either value turns location tagging off for later setups.
        this.latitude = latitude;
        this.longitude = longitude;
    }


}
