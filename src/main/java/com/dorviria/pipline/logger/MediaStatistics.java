/*
 * Holds one media session's counters, settings and timings as public mutable fields that callers
 * read and write directly. Most traffic counters come in pairs: a running total and a pre_ field
 * beside it. reset() clears only the pre_ fields and leaves totals, settings and timings as they
 * are.
 */
package com.dorviria.pipline.logger;

public final class MediaStatistics {
    //临时数据
    //计算码率使用
    public long vReceiveSize;
    public long aReceiveSize;
    public long pre_receiveSize;
    public long pre_vReceiveSize;
    public long pre_aReceiveSize;

    public long sendsize;
    public long pre_sendsize;

    public long aCaptureSize;
    public long vCaptureCount;
    public long aEncodeSize;
    public long vEncodeSize;
    public long vEncodeCount;
    public long pre_aCaptureSize;
    public long pre_vCaptureCount;
    public long pre_aEncodeSize;
    public long pre_vEncodeSize;
    public long pre_vEncodeCount;

    public long aSendSize;
    public long vSendSize;
    public long pre_aSendSize;
    public long pre_vSendSize;

    public long aRawSize;
    public long muxSize;
    public long pre_aRawSize;
    public long pre_muxSize;

    /**
     * Zeroes exactly the thirteen pre_ fields and nothing else, so running totals such as
     * vReceiveSize, receiveSize and sendsize keep their values. Any difference taken between a
     * total and its pre_ field right after reset therefore spans the whole total.
     */
    public void reset() {
        this.pre_vReceiveSize = 0;
        this.pre_aReceiveSize = 0;
        this.pre_receiveSize = 0;
        this.pre_sendsize = 0;
        this.pre_aCaptureSize = 0;
        this.pre_vCaptureCount = 0;
        this.pre_aEncodeSize = 0;
        this.pre_vEncodeSize = 0;
        this.pre_vEncodeCount = 0;
        this.pre_aSendSize = 0;
        this.pre_vSendSize = 0;
        this.pre_aRawSize = 0;
        this.pre_muxSize = 0;
    }

    /**
     * Declared after reset(), yet its pre_receiveSize partner is among the fields reset() clears.
     */
    public long receiveSize;

    public long aCacheSize;
    public long vCacheSize;
    public long vCacheCount;

    //本地数据设置
    public long audioMute;
    public long videoMute;
    public long videoFreezeCount;

    public String conferenceType;
    /**
     * Starts at 1 rather than the default 0; transferType below likewise starts at 2.
     */
    public long clientRole = 1;

    public long isSimulators;

    public long audioBitrateSetByUser;
    public long videoBitrateSetByuser = 0;

    /**
     * Starts at 1.0f, where a float field would otherwise start at 0.
     */
    public float masterAudioLevel = 1.0f;

    public long userid;
    public long businessType;
    public long audioDynamicBitrate;
    public String newUrl;

    public String sdkVersion;
    public String channelID;

    public long videocall = 0;
    public long videoWidth;
    public long videoHeight;
    public long cdnVideoWidth;
    public long cdnVideoHeight;
    public long capWidth;
    public long capHeight;
    public long audioBitrate;
    public long videoBitrate;
    public long videoFramerate;
    public long gopDuration;

    public long transOpt;
    public long transferType = 2;

    public long avFlag;
    public long watchCount = 0;

    public long cacheduration;
    public long appCpu;
    public long sysCpu;

    public long pushdiff;
    public long avtimediff;
    public String pushUrl;

    public long aFirstEncodeDuration = 0;
    public long vFirstEncodeDuration = 0;
    public long firstSendDuration = 0;

    public long connduration = 0;
    public long previewDuration;
    public long encodeDuration;
    /**
     * Starts at -1, so a value never set can be told apart from a measured zero; innerStartTime
     * does the same.
     */
    public long duration = -1;

    public long codecType = 0;
    public long codecFilterType;
    public long isHardDecoder;
    public long isUdpLink;
    public long audioRenderTime;
    public long audioPlayLag;


    public long errcode;
    public long quicErrCode;
    public long joinDuration;
    /**
     * Starts as a non-null string, while dnsIp, pullDetailData and the other String fields start
     * as null.
     */
    public String serverIp = "0.0.0.0";
    public String dnsIp;
    public String pullDetailData;
    /**
     * The only volatile field, so a write to it is seen by other threads; the other fields have no
     * such guarantee.
     */
    public volatile String publishType;

    public long innerStartTime = -1;
    public boolean onEnterRoomSucced = false;

    public long onIsPublishing = 0;
}
