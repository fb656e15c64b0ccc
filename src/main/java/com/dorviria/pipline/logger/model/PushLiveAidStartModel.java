/*
 * Log record for a start event. Index constants run 0 to 16 and name each slot. The constructor
 * sizes the array from the last index and fills every slot with one space. setPushSize can limit
 * how many leading slots toString prints.
 */
package com.dorviria.pipline.logger.model;

public class PushLiveAidStartModel extends MomoLogModel {
    public static int LOG_KEY_TIMESTAMP = 0;//            时间
    public static int LOG_KEY_CDNIP = LOG_KEY_TIMESTAMP + 1;//            推流CDN机器的解析地址
    public static int LOG_KEY_CONNDURATION = LOG_KEY_CDNIP + 1;//                    RTMP连接时长
    public static int LOG_KEY_AFIRSTENCODEDURATION = LOG_KEY_CONNDURATION + 1;//                音频首编码时长
    public static int LOG_KEY_VFIRSTENCODEDURATION = LOG_KEY_AFIRSTENCODEDURATION + 1;//                视频首编码时长
    public static int LOG_KEY_FIRSTSENDDURATION = LOG_KEY_VFIRSTENCODEDURATION + 1;//                首次成功发包时长
    public static int LOG_KEY_NETTYPE = LOG_KEY_FIRSTSENDDURATION + 1;//                    网络类型
    public static int LOG_KEY_CODECTYPE = LOG_KEY_NETTYPE + 1;                    //编码类型
    public static int LOG_KEY_URL = LOG_KEY_CODECTYPE + 1;//                            地址
    public static int LOG_KEY_VIDEOCALL = LOG_KEY_URL + 1;//                            视频2.0观众连接时长
    public static int LOG_KEY_VIDEOCALLSERVERIP = LOG_KEY_VIDEOCALL + 1;//                   视频2.0服务器不可用标识
    public static int LOG_KEY_WIDTH = LOG_KEY_VIDEOCALLSERVERIP + 1;//                    分辨率宽
    public static int LOG_KEY_HEIGHT = LOG_KEY_WIDTH + 1;//                 分辨率高
    public static int LOG_KEY_CODEC = LOG_KEY_HEIGHT + 1;
    public static int LOG_KEY_LIVEAIDUA = LOG_KEY_CODEC + 1;
    public static int LOG_KEY_LIVEAIDUUID = LOG_KEY_LIVEAIDUA + 1;
    public static int LOG_KEY_LIVEAIDPUSHTYPE = LOG_KEY_LIVEAIDUUID + 1;//                 推流类型

    /**
     * These are plain ints, and push takes only strings, so they must be turned into text before
     * being stored in the push-type slot.
     */
    public static int AID_PUSHTYPE_CAMERA = 0;
    public static int AID_PUSHTYPE_SCREEN = 1;
    public static int AID_PUSHTYPE_IMAGE = 2;

    public PushLiveAidStartModel() {
        super();
        // LOG_KEY_LIVEAIDPUSHTYPE is 16, so the array gets 17 slots; that constant must stay the
        // highest index, or push will drop values for any later key.
        parmeter = new String[LOG_KEY_LIVEAIDPUSHTYPE + 1];
        for (int i = 0; i < parmeter.length; i++) {
            // Each slot gets one space rather than empty text, so unset slots still take up a
            // place between the commas.
            parmeter[i] = " ";
        }
    }

    public void setPushSize(int i) {
        this.pushSize = i;
    }
}
