/*
 * Implements MomoCodec with no behaviour, so a pipeline holding it encodes, sends and records
 * nothing. Each void method does nothing, and each getter returns a fixed value: null for the
 * surface, filter and state, 0 for anchor time and -1 for type. writeFakeFrame reports true.
 * Unlike BitmapOutputCodec, it extends no class and takes no part in GL drawing.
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

public class EmptyCodec implements MomoCodec {

    @Override
    public Surface codecSurface() {
        // Returns null, so a caller that wants an encoder input surface gets none.
        return null;
    }

    @Override
    public void startRecord(MRRecordParameters parameters, EGLContext eglContext) {
    }

    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters parameters, EGLContext eglContext) {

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
        // -1 differs from BitmapOutputCodec's 0, so code that branches on codec type can tell the
        // two apart.
        return -1;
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
        // Always 0, because setNetAnchorTime stores nothing.
        return 0;
    }


    @Override
    public void setSei(String seiJson) {

    }

    @Override
    public void setSei(String unityJson, String backJson) {

    }

    @Override
    public void clearSei() {
    }

    @Override
    public void setMergeSei(String unityJson) {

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
        // Null filter; callers must check it before use.
        return null;
    }

    @Override
    public void resetCodec(MomoSurfaceRender render, MRRecordParameters parameters) {

    }

    @Override
    public boolean writeFakeFrame(ByteBuffer datas) {
        // Reports success even though the buffer is ignored, so callers see each fake frame as
        // written.
        return true;
    }

    @Override
    public MomoCodecState getPlayState() {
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

    /**
     * Returns at once, so a caller that pairs it with notifyCodecSync never blocks.
     */
    @Override
    public void waitCodecSync() {
    }

    @Override
    public void setSimpleMediaLogsUpload(int upload, int clearLogAfterUpload, SimpleMediaLogsUpload uploadCallback) {

    }

    @Override
    public void setSimpleHeartBeatUpload(SimpleHeartBeatUpload simpleHeartBeat) {

    }
}
