/*
 * Declares an encoder contract. It exposes a Surface through codecSurface and starts recording
 * from record parameters plus a shared EGLContext. It accepts SEI strings, ByteBuffer data and
 * audio frames, and reports its state as a MomoCodecState. Start and stop calls come in pairs, and
 * room entry and exit are split out into separate calls.
 */
package com.dorviria.pipline.MomoInterface;

import android.opengl.EGLContext;
import android.view.Surface;

import com.immomo.baseutil.SavedFrames;
import com.immomo.medialog.SimpleHeartBeatUpload;
import com.immomo.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoInterface.audio.ISurroundMusic;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.codec.MediaBaseCodecFilter;
import com.dorviria.pipline.config.MRRecordParameters;

import java.nio.ByteBuffer;

public interface MomoCodec {
    Surface codecSurface();

    /**
     * Takes a shared EGLContext in addition to the parameters, while prepareRecord takes the
     * parameters alone.
     */
    void startRecord(MRRecordParameters parameters, EGLContext _sharedContext);

    void prepareRecord(MRRecordParameters parameters);

    void stopCodec();

    void stopConf();

    void stopRecord();

    void rendFrameBufferToCodec();

    void setNetAnchorTime(long anchorTime);

    long getNetAnchorTime();

    void setSei(String sei);

    /**
     * Two setSei overloads, one with an extra string; setMergeSei and clearSei are separate entry
     * points.
     */
    void setSei(String sei, String extra);

    void setMergeSei(String sei);

    void clearSei();

    void enableAudioVolumeIndication(int interval, int smooth);

    void ignoreWriterSEI(boolean ignore);

    /**
     * The only ByteBuffer writer that returns a result; writeSoftEncodeData and
     * writeExternEncodeData return nothing.
     */
    boolean writeFakeFrame(ByteBuffer frame);

    void writeSoftEncodeData(ByteBuffer data);

    int getCodecType();

    void writeExternEncodeData(ByteBuffer data);

    void writeAudioSample(SavedFrames frames);

    void addExtAudio(ISurroundMusic music);

    MediaBaseCodecFilter getFilter();

    void resetCodec(MomoSurfaceRender render, MRRecordParameters parameters);

    MomoCodecState getPlayState();

    void destroy();

    boolean isCameraCodec();

    /**
     * notifyCodecSync and waitCodecSync are declared as a pair; the signatures leave what is
     * waited on to the implementation.
     */
    void notifyCodecSync();

    void waitCodecSync();

    void setSimpleMediaLogsUpload(int type, int interval, SimpleMediaLogsUpload upload);

    void setSimpleHeartBeatUpload(SimpleHeartBeatUpload upload);

    /**
     * Pairs with JoinRoom, stopRecordWithNotLeaveRoom and LeaveRoom, so starting and stopping a
     * recording is declared apart from joining and leaving a room.
     */
    void startRecordWithNotJoinRoom(MRRecordParameters parameters, EGLContext sharedContext);

    void JoinRoom(String roomId, int userId);

    void stopRecordWithNotLeaveRoom();

    void LeaveRoom();

    /**
     * getPlayState returns one of these three values.
     */
    enum MomoCodecState {
        START,
        STOP,
        WAIT
    }
}
