/*
 * Declares the operations a muxer offers: adding codec tracks, writing codec samples with their
 * buffer info, writing audio and video samples and extradata passed as plain buffers, starting and
 * stopping, and reporting a status string.
 */
package com.dorviria.pipline.meidautil;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface MuxerWrapper {

	void prepared(int whereflag);
	
	public boolean writeSampleData(int trackIndex, ByteBuffer buf, MediaCodec.BufferInfo bufferInfo);
	
	public int addMediaTrack(MediaFormat fmt, int trackIndex);
	
	public boolean isStarting();
	
	public void stopMuxing();
	
	public void startMuxing();
	
	public boolean writeVideoExtradata(ByteBuffer extrabuf, long timestamp);
	
	public boolean writeAudioExtradata(ByteBuffer extrabuf, long timestamp);
	
	public boolean writeSoftAudioSample(ByteBuffer data);
	
	public boolean writeSoftVideoSample(ByteBuffer data);
	
	/**
	 * Unlike the other write methods, the two extern writes return nothing, so callers get no
	 * success flag.
	 */
	public void writeExternSoftVideoSample(ByteBuffer data);
	
	public void writeExternVideoExtradata(ByteBuffer data, long timeStamp);

	public String getCurStringInfo();


}
