/*
 * Lays out a fixed-length record of string values whose slots are addressed by the LOG_KEY
 * constants. Each constant is an index into the inherited parmeter array, derived by adding one to
 * the key declared before it. The constructor sizes that array from the last key and blanks every
 * slot, so each key names one slot that exists from construction on.
 */
package com.dorviria.pipline.logger.model;

/**
 * Slot order is the field order in the toString output.
 */
public class PushLiveAidWatchModel extends MomoLogModel {
    /**
     * Indices run contiguously from 0, so LOG_KEY_SIGNALSTRENGTH works out to 48.
     */
    public static int LOG_KEY_TIMESTAMP = 0;//            时间
    /**
     * Each key is its predecessor plus one, evaluated once in declaration order during class
     * initialization; inserting a key anywhere shifts every later index by one, for example
     * MUXSIZE would move from 10 to 11.
     */
    public static int LOG_KEY_ACAPTURESIZE = LOG_KEY_TIMESTAMP + 1;//            音频采集数量(内置麦克风播放速度，单位:字节/秒)
    public static int LOG_KEY_VCAPTURECOUNT = LOG_KEY_ACAPTURESIZE + 1;//                    视频采集数量(摄像头采集速度，单位:帧/秒)
    public static int LOG_KEY_ARAWSIZE = LOG_KEY_VCAPTURECOUNT + 1;//                音频原始数据编码速度(未编码音频数据速度，单位:kbps)
    public static int LOG_KEY_AENCODESIZE = LOG_KEY_ARAWSIZE + 1;//                音频编码数据编码速度(编码器编码音频数据速度，单位:kbps)
    public static int LOG_KEY_VENCODESIZE = LOG_KEY_AENCODESIZE + 1;//                    视频编码数据编码速度(编码器编码视频数据速度，单位:kbps)
    public static int LOG_KEY_VENCODECOUNT = LOG_KEY_VENCODESIZE + 1;//                    视频编码数据编码数量(单位:帧/秒)
    public static int LOG_KEY_ACACHESIZE = LOG_KEY_VENCODECOUNT + 1;//                    音频Cache推流大小(待推流数据,未接受到服务器响应的数据大小,推流cache中)
    public static int LOG_KEY_VCACHESIZE = LOG_KEY_ACACHESIZE + 1;//                    视频Cache推流大小(待推流数据,未接受到服务器响应的数据大小,推流cache中)
    public static int LOG_KEY_VCACHECOUNT = LOG_KEY_VCACHESIZE + 1;//                    视频Cache推流数量(单位:帧/秒)
    public static int LOG_KEY_MUXSIZE = LOG_KEY_VCACHECOUNT + 1;//                    Muxer推流大小(待推流数据,未接受到服务器响应的数据大小,推流cache中)
    public static int LOG_KEY_SENDSIZE = LOG_KEY_MUXSIZE + 1;//                   Mux推流速度(已推流数据,已接收到服务器响应的数据大小)
    public static int LOG_KEY_ENCODEDURATION = LOG_KEY_SENDSIZE + 1;//                视频编码数据编码时长(编码器编码视频数据时长)
    public static int LOG_KEY_PREVIEWDURATION = LOG_KEY_ENCODEDURATION + 1;//                视频采集预览时长(摄像头采集预览时长)
    /**
     * CPU lands at 14 and MEM at 15.
     */
    public static int LOG_KEY_CPU = LOG_KEY_PREVIEWDURATION + 1;//                    占用cpu比例
    public static int LOG_KEY_MEM = LOG_KEY_CPU + 1;//                         占用内存大小
    public static int LOG_KEY_AVTIMEDIFF = LOG_KEY_MEM + 1;//                        音视频时间差
    public static int LOG_KEY_PUSHDIFF = LOG_KEY_AVTIMEDIFF + 1;//                        音视频收发差
    public static int LOG_KEY_CACHEDURATION = LOG_KEY_PUSHDIFF + 1;//                缓冲时长（推流为cache总时长，播放为最后一帧cache时长）
    /**
     * CONFERENCETYPE sits at 19, directly after CACHEDURATION at 18.
     */
    public static int LOG_KEY_CONFERENCETYPE = LOG_KEY_CACHEDURATION + 1;//                1视频2.0   2视频1.0
    public static int LOG_KEY_FACEDETECTIONCOUNT = LOG_KEY_CONFERENCETYPE + 1;//            AI美颜帧数
    public static int LOG_KEY_FACEDETECTIONDURATION = LOG_KEY_FACEDETECTIONCOUNT + 1;//            AI美颜耗时
    public static int LOG_KEY_CPUVIDEOPROCESSINGCOUNT = LOG_KEY_FACEDETECTIONDURATION + 1;//    CPU视频识别帧数
    public static int LOG_KEY_CPUVIDEOPROCESSINGDURATION = LOG_KEY_CPUVIDEOPROCESSINGCOUNT + 1;//    CPU视频识别耗时
    public static int LOG_KEY_GPUVIDEOPROCESSINGCOUNT = LOG_KEY_CPUVIDEOPROCESSINGDURATION + 1;//   GPU视频识别帧数
    public static int LOG_KEY_GPUVIDEOPROCESSINGDURATION = LOG_KEY_GPUVIDEOPROCESSINGCOUNT + 1;//    GPU视频识别耗时

    /**
     * Numbering carries on across the blank line: AUDIOBITRATE is 26, one past
     * GPUVIDEOPROCESSINGDURATION at 25.
     */
    public static int LOG_KEY_AUDIOBITRATE = LOG_KEY_GPUVIDEOPROCESSINGDURATION + 1; //音频传输码率 KB/s
    public static int LOG_KEY_VIDEOBITRATE = LOG_KEY_AUDIOBITRATE + 1; //视频传输码率 KB/s
    public static int LOG_KEY_VIDEOFRAMERATE = LOG_KEY_VIDEOBITRATE + 1; //视频传输帧率 帧/s
    public static int LOG_KEY_VIDEOFREEZECOUNT = LOG_KEY_VIDEOFRAMERATE + 1; //视频卡顿计数
    public static int LOG_KEY_VIDEOWIDTH = LOG_KEY_VIDEOFREEZECOUNT + 1; //视频宽
    public static int LOG_KEY_VIDEOHEIGHT = LOG_KEY_VIDEOWIDTH + 1; //视频高
    /**
     * AVFLAG and ROOMTYPE, at 32 and 33, close the block that began at AUDIOBITRATE.
     */
    public static int LOG_KEY_AVFLAG = LOG_KEY_VIDEOHEIGHT + 1;
    public static int LOG_KEY_ROOMTYPE = LOG_KEY_AVFLAG + 1;

    /**
     * RECEIVESIZE takes 34, right after ROOMTYPE at 33, and MEMBERSTATICS ends this group at 37.
     */
    public static int LOG_KEY_RECEIVESIZE = LOG_KEY_ROOMTYPE + 1;//总下行量，包括音频、视频、发送的cmd
    public static int LOG_KEY_VRECEIVESIZE = LOG_KEY_RECEIVESIZE + 1;// 视频下行量 KB/s
    public static int LOG_KEY_ARECEIVESIZE = LOG_KEY_VRECEIVESIZE + 1;// 音频下行量 KB/s
    public static int LOG_KEY_MEMBERSTATICS = LOG_KEY_ARECEIVESIZE + 1;// 各参会方码率 kb/s

    /**
     * DURATIONOFGOP is 38; the APP_ keys follow at 39 through 42.
     */
    public static int LOG_KEY_DURATIONOFGOP = LOG_KEY_MEMBERSTATICS + 1;// gop时长，查看gop间隔/帧率 得到的时长  ms
    public static int LOG_KEY_APP_CPU_MEM = LOG_KEY_DURATIONOFGOP + 1;
    public static int LOG_KEY_APP_BATTERY_INFO = LOG_KEY_APP_CPU_MEM + 1; //电池信息
    public static int LOG_KEY_APP_BUSINESS_TYPE = LOG_KEY_APP_BATTERY_INFO + 1; //业务类型
    public static int LOG_KEY_APP_FACE_PROCESS_PARM = LOG_KEY_APP_BUSINESS_TYPE + 1; //美颜参数
    public static int LOG_KEY_SAVE_POWER_MODE = LOG_KEY_APP_FACE_PROCESS_PARM + 1;  //是否是省电模式
    public static int LOG_KEY_CAMERA_W_H = LOG_KEY_SAVE_POWER_MODE + 1;  //camera的宽和高
    public static int LOG_KEY_OBJECT_EXP_BODY_IMAGE = LOG_KEY_CAMERA_W_H + 1;
    public static int LOG_KEY_USEDOKI = LOG_KEY_OBJECT_EXP_BODY_IMAGE + 1; //是否用过doki
    public static int LOG_KEY_HAVE_VIDEO = LOG_KEY_USEDOKI + 1;
    public static int LOG_KEY_SIGNALSTRENGTH = LOG_KEY_HAVE_VIDEO + 1;     // 信号强度

    /**
     * LOG_KEY_51, which nothing here fills, is named by its value; the name matches only while
     * exactly 51 keys come before it.
     */
    public static int LOG_KEY_WATCHCOUNT = LOG_KEY_SIGNALSTRENGTH + 1;
    /**
     * HAVE_AUDIO is 50, so the key after it evaluates to 51.
     */
    public static int LOG_KEY_HAVE_AUDIO = LOG_KEY_WATCHCOUNT + 1;
    public static int LOG_KEY_51 = LOG_KEY_HAVE_AUDIO + 1;
    /**
     * The user-set audio and video bitrates take 52 and 53, after slot 51.
     */
    public static int LOG_KEY_AUDIOBITRATE_SETBYUSER = LOG_KEY_51 + 1;
    public static int LOG_KEY_VIDEOBITRATE_SETBYUSER = LOG_KEY_AUDIOBITRATE_SETBYUSER + 1;
    public static int LOG_KEY_MICVOLUME = LOG_KEY_VIDEOBITRATE_SETBYUSER + 1;
    public static int LOG_KEY_ASENDSIZE = LOG_KEY_MICVOLUME + 1;
    public static int LOG_KEY_VSENDSIZE = LOG_KEY_ASENDSIZE + 1;
    public static int LOG_KEY_TRANSOPT = LOG_KEY_VSENDSIZE + 1;
    public static int LOG_KEY_HAVEFACES = LOG_KEY_TRANSOPT + 1;
    /**
     * This last key is 59, and the constructor sizes the slot array from it. A key appended after
     * it falls inside the array only if the constructor is changed to use the new last key;
     * otherwise indexing its slot throws ArrayIndexOutOfBoundsException.
     */
    public static int LOG_KEY_AUDIODYNAMICBITRATE = LOG_KEY_HAVEFACES + 1;

    public PushLiveAidWatchModel() {
        // The parent constructor runs before the slot array is built, so any parmeter array it
        // sets up is replaced below.
        super();
        // 60 slots (0 to 59), each preset to a space so fields never pushed print as a blank
        // instead of null.
        parmeter = new String[LOG_KEY_AUDIODYNAMICBITRATE + 1];
        for (int i = 0; i < parmeter.length; i++) {
            // All 60 slots share one literal; a later write replaces only that slot's reference.
            parmeter[i] = " ";
        }
    }
}
