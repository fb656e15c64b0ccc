/*
 * Log record for a stop event. It holds error-code values for the error-code slot and eight slot
 * indexes, from timestamp to network type. The constructor fills all eight slots with one space
 * each.
 */
package com.dorviria.pipline.logger.model;

public class PushLiveAidStopModel extends MomoLogModel {
    /**
     * Zero means success. The other codes fall in the ranges 1–21, 100, 201–206 and 2201, so they
     * are not contiguous and cannot index an array.
     */
    public static final int MLPublisherOK = 0;
    public static final int MLPublisherErrorNetwork = 1;
    public static final int MLPublisherErrorCamera = 2;
    public static final int MLPublisherErrorAudio = 3;
    public static final int MLPublisherErrorVideoCodec = 4;
    public static final int MLPublisherErrorAudioCodec = 5;
    public static final int MLPublisherErrorNetworkDelay = 6;

    public static final int MLPublisherErrorWeilaParameterInvalid = 7;
    public static final int MLPublisherErrorWeilaInstanceInitFailure = 8;
    public static final int MLPublisherErrorWeilaAPIInitFailure = 9;
    public static final int MLPublisherErrorWeilaNetworkFailure = 10;
    public static final int MLPublisherErrorRTMPInitFailure = 11;
    public static final int MLPublisherErrorRTMPNetworkFailure = 12;
    public static final int MLPublisherErrorStatusAlreadyStarted = 13;
    public static final int MLPublisherErrorSentDataAbnormal = 14;
    public static final int MLPublisherErrorAgoraJoinChannelFail = 15;
    public static final int MLPublisherErrorAgoraNoPermission = 16;
    public static final int MLPublisherErrorAgoraInitVideo = 17;
    public static final int MLPublisherErrorAgoraStartCall = 18;
    public static final int MLPublisherErrorAgoraAdmError = 19;
    public static final int MLPublisherErrorSwithingToConference = 20;
    public static final int MLPublisherErrorSwithingAgoraToIJK = 21;
    public static final int MLPublisherErrorAudioRender = 100;
    public static final int MLPublisherErrorDisconnectByMomo = 201;
    public static final int MLPublisherErrorDisconnectByLiveAid = 202;
    public static final int MLPublisherErrorDisconnectBySocketError = 203;
    public static final int MLPublisherErrorDisconnectByPlayFailed = 204;
    public static final int MLPublisherErrorDisconnectByPushStreamError = 205;
    public static final int MLPublisherErrorDisconnectByNetworkChange = 206;
    public static final int MLPublisherErrorLastPublisherDelayStop = 2201;
    /**
     * The indexes run from 0 to 7 (NETTYPE is 7), to match the eight entries made in the
     * constructor. A new key needs another entry there, or push silently drops its value.
     */
    public static int LOG_KEY_TIMESTAMP = 0;//            时间
    public static int LOG_KEY_ERRCODE = LOG_KEY_TIMESTAMP + 1;//            错误码
    public static int LOG_KEY_SENDSIZE = LOG_KEY_ERRCODE + 1;                    //累计发送数据大小
    public static int LOG_KEY_CDNIP = LOG_KEY_SENDSIZE + 1;//                            CDN机器的IP地址
    public static int LOG_KEY_URL = LOG_KEY_CDNIP + 1;
    public static int LOG_KEY_LOCALDNS = LOG_KEY_URL + 1;
    public static int LOG_KEY_PUSHSTART_TIMESTAMP = LOG_KEY_LOCALDNS + 1;
    public static int LOG_KEY_NETTYPE = LOG_KEY_PUSHSTART_TIMESTAMP + 1;

    public PushLiveAidStopModel() {
        super();
        // Nothing in this class sets pushSize, so toString prints all eight slots.
        parmeter = new String[]{" ", " ", " ", " ", " ", " ", " ", " "};
    }
}
