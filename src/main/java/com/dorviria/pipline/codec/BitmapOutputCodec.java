/*
 * Adapts BitmapOutput to the MomoCodec contract so that a bitmap capture endpoint can stand where
 * a codec is expected. Each codec method is empty or returns a fixed value (null, 0 or false), so
 * nothing is encoded, sent or recorded. The one live behaviour is drawFrame. It draws through
 * BitmapOutput only after enableDrawBitmap(true), then clears the flag, so each request yields one
 * frame.
 */
package com.dorviria.pipline.codec;

import android.opengl.EGLContext;
import android.view.Surface;

import com.immomo.baseutil.SavedFrames;
import com.immomo.medialog.SimpleHeartBeatUpload;
import com.immomo.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.ISurroundMusic;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;

import java.nio.ByteBuffer;

import project.android.imageprocessing.output.BitmapOutput;

public class BitmapOutputCodec extends BitmapOutput implements MomoCodec {

    /**
     * Static, so the flag is shared by every instance: enabling it on one instance lets whichever
     * instance draws next consume it.
     */
    private static boolean mEnableBitmap = false;

    /**
     * Passing true arms one draw and passing false cancels a pending one; the flag stays set until
     * the next drawFrame consumes it.
     */
    public void enableDrawBitmap(boolean enableBitmap) {
        mEnableBitmap = enableBitmap;
    }

    @Override
    public Surface codecSurface() {
        // Returns null because there is no encoder input surface, so callers must handle null.
        return null;
    }

    @Override
    public void startRecord(MRRecordParameters parameters, EGLContext egl) {

    }

    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters parameters, EGLContext egl) {

    }

    @Override
    public void JoinRoom(String channelid, int uid) {

    }

    @Override
    public void prepareRecord(MRRecordParameters parameters) {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public void stopRecordWithNotLeaveRoom() {

    }

    @Override
    public void stopCodec() {

    }

    @Override
    public void stopConf() {

    }

    @Override
    public int getCodecType() {
        // Reports codec type 0, which differs from EmptyCodec's -1.
        return 0;
    }

    @Override
    public void LeaveRoom() {

    }

    @Override
    public void rendFrameBufferToCodec() {

    }

    @Override
    public void setNetAnchorTime(long time) {

    }

    @Override
    public long getNetAnchorTime() {
        return 0;
    }

    @Override
    public void setSei(String seiJson) {
    }

    @Override
    public void setSei(String unityJson, String backJson) {
    }

    @Override
    public void setMergeSei(String unityJson) {
    }

    @Override
    public void clearSei() {

    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
    }

    @Override
    public void ignoreWriterSEI(boolean b) {
    }

    @Override
    public void writeSoftEncodeData(ByteBuffer byteBuffer) {

    }

    @Override
    public void writeExternEncodeData(ByteBuffer byteBuffer) {

    }

    @Override
    public void writeAudioSample(SavedFrames byteBuffer) {

    }

    @Override
    public void addExtAudio(ISurroundMusic wrap) {

    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        // No MediaBaseCodecFilter is attached.
        return null;
    }

    @Override
    public void resetCodec(MomoSurfaceRender render, MRRecordParameters parameters) {

    }

    @Override
    public boolean writeFakeFrame(ByteBuffer datas) {
        // Returns false, whereas EmptyCodec returns true for the same call.
        return false;
    }

    // draws a single frame only after enableDrawBitmap(true)
    @Override
    public void drawFrame(){
        // Example: after enableDrawBitmap(true), three drawFrame calls draw on the first call and
        // skip the next two, until the flag is set again.
        if ( mEnableBitmap ) {
            super.drawFrame();
            mEnableBitmap = false;
        }
    }

    @Override
    public MomoCodecState getPlayState() {
        // Returns null instead of a MomoCodecState, so callers must check before using it.
        return null;
    }

    @Override
    public void destroy() {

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
    public void setSimpleMediaLogsUpload(int interval, int queueSize, SimpleMediaLogsUpload simpleLogs) {

    }

    @Override
    public void setSimpleHeartBeatUpload(SimpleHeartBeatUpload simpleHeartBeat) {

    }
}
