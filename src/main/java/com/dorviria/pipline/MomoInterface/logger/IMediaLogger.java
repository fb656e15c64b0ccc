/*
 * Exposes statistics of a media push session. These include connection and first-packet times,
 * byte and bitrate totals, encoder output, frame and packet cache levels, capture counts, render
 * costs, video and canvas size, frame rate, and room state. setWatcher links the logger to an
 * IMomoPipelineWatcher, which collects media loggers through addMediaLogger. Two generic getters
 * take option codes to reach values that have no dedicated method.
 */
package com.dorviria.pipline.MomoInterface.logger;

public interface IMediaLogger {

    void setWatcher(IMomoPipelineWatcher watcher);

    public String getPushPath();

    public long getAVDiff();

    public long getConnectTime();

    public long getFirstSendPacketTime();

    public String getServerIpAddr();

    public long getWriteByte();

    public long getAcodecSendSize();

    public long getVcodecSendSize();

    public long getRtmpSendSize();

    public long getAverageSendBitRateB();

    public long getVideoPacketCache();

    public long getVideoCacheSize();

    public long getAudioCacheSize();

    public long getVideoPts();

    public int getAudioBitRate();

    public long getTxbytes();

    public long getRxbytes();

    public int getVideoBitRate();

    public long getVideoEncoderSize();

    public long getVideoEncoderPackets();

    public long getAudioEncoderSize();

    public long getFirstAuidoPacketTime();

    public long getFirstVideoPacketTime();

    public long getAudioFrameCache();

    public long getAudioPacketCache();

    public long getPacketCacheDuration();

    public long getVideoCacheDuration();

    public int getReConnectTimes();

    public long getVideoFrameCapture();

    public long getAudioFrameCapture();

    public int getRenderToDisplayCost();

    public int getRenderToCodecSurfaceCost();

    public int getVideoFrameRate();

    public int getVideoFreezeCount();

    public int getVideoWidth();

    public int getVideoHight();

    public int getMergeCanvasWidth();

    public int getMergeCanvasHight();

    //音视频状态
    public int getAvFlag();

    //连麦状态
    public int getRoomType();

    //接收的流数量
    public int getReceiveSize();

    //joinlive模式下单独获取视频流数量
    public int getVReceiveSize();

    //joinlive模式下单独获取音频流数量
    public int getAReceiveSize();

    /**
     * Host status is returned as a String, not a boolean.
     */
    public String getIsHost();

    /**
     * Returns a long selected by type and option, with var as an extra argument; the option codes
     * are not defined in this interface.
     */
    public long getIntValByOption(int type, int option,Object var);

    /**
     * String counterpart of getIntValByOption, selected by two option codes plus var.
     */
    public String getStrValByOption(int option1, int option2, Object var);
}
