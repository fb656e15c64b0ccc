/*
 * Holds the integer event, key, log, module and role codes exchanged across the pipeline, plus
 * three static helpers that classify a code. Most event groups sit in their own 0x1000 band, and
 * most bands put their error codes at 0x?100 and up, but several groups reuse another group's
 * values, so equal ints can carry different names. The helpers read only the lowest hex digit and
 * nothing else in the code: 0 for system, 1 for network and 5 for QUIC. Callers should therefore
 * pass codes they already know are errors.
 */
package com.dorviria.pipline;

public class MomoEvent {
    /**
     * Keeps the low byte, which for the AGORA, WEILA, MOMO and TX start and stop codes equals
     * MASK_START or MASK_STOP, e.g. MOMO_STOP 0x00003001 & 0xFF = 0x01.
     */
    public static final int MASK_TYPE=0X000000FF;
    /**
     * Keeps bits 8 to 11, which are 0x100 in the module error codes (0x00001101 & 0xF00 = 0x100)
     * and 0 in the module start and stop codes.
     */
    public static final int MASK_ERROR=0X00000F00;
    public static final int MASK_START=0X00000000;
    public static final int MASK_STOP=0X00000001;
    //声网

    public static final int AGORA_START=0X00001000;
    public static final int AGORA_STOP=0X00001001;
    public static final int AGORA_STARS_UPDATE=0X00001002;
    public static final int AGORA_BUFFERING_START=0X00001003;
    public static final int AGORA_BUFFERING_END=0X00001004;
    public static final int AGORA_QUALITY_UPDATE=0X00001005;
    public static final int AGORA_FIRST_REMTE_VIDEO=0X00001006;
    public static final int AGORA_PUBLISHING=0X00001007;
    public static final int AGORA_RTMP_PUBLISHED=0X00001008;//推流读取信息
    /**
     * Error codes set the 0x100 nibble; this one ends in 0, so getIsSyetemError returns true, and
     * the next one ends in 1, so getIsNetWorkError does.
     */
    public static final int AGORA_ERROR_SYSTEM=0X00001100;
    public static final int AGORA_ERROR_NETWORK=0X00001101;
    //微拉

    public static final int WEILA_START=0X00002000;
    public static final int WEILA_STOP=0X00002001;
    public static final int WEILA_BUFFERING_START=0X00002002;
    public static final int WEILA_BUFFERING_END=0X00002003;
    public static final int WEILA_PUBLISHING=0X00002004;
    public static final int WEILA_DYNAMIC_SCALING=0X00002005;
    public static final int WEILA_AGORA_LINKED_RENDERSTART =0X00002006;
    public static final int WEILA_AGORA_LINKED_STOP =0X00002007;
    /**
     * Same value as AGORA_RTMP_PUBLISHED and TX_RTMP_PUBLISHED, outside the 0x2xxx band of its
     * neighbours, so the three cannot be told apart by value.
     */
    public static final int WEILA_RTMP_PUBLISHED=0X00001008;//推流读取信息

    public static final int WEILA_ERROR_SYSTEM=0X00002100;
    public static final int WEILA_ERROR_NETWORK=0X00002101;
    //魔拍

    public static final int MOMO_START=0X00003000;
    public static final int MOMO_STOP=0X00003001;
    public static final int MOMO_FLUSH=0X00003002;
    public static final int MOMO_INFO=0X00003003;
    public static final int MOMO_PUBLISHING=0X00003004;
    public static final int MOMO_ADAPT_START=0X00003005;//降级
    public static final int MOMO_ADAPT_STOP=0X00003006;//升级
    public static final int MOMO_BUFFERING_START = 0X00003007; // Momo ring buffer is not enough
    public static final int MOMO_BUFFERING_END = 0X00003008; // Momo ring buffer is getting enough
    public static final int MOMO_BUFFERING_UPDATE =0X00003009;
    public static final int MOMO_FRATERATE_UPDATE =0X0000300A;
    public static final int MOMO_FILTER_INFO=0X0000300B;
    public static final int MOMO_PUSH_DROP_FRAME_START=0X0000300C;
    public static final int MOMO_PUSH_DROP_FRAME_END=0X0000300D;
    public static final int MOMO_VIDEO_DYNAMIC_SCALING=0x0000300E;
    public static final int MOMO_FILTER_INFO_EXT1 = 0x0000300F;
    public static final int MOMO_CAMERA_AUTO_FOCUS = 0x00003010;

    public static final int MOMO_PUBLISHED=0X00003011;//开始推流
    public static final int MOMO_MEDIALOGS=0X00003012;

    public static final int MOMO_UPDATE_URL=0X00003014;

    //腾讯QQ

    public static final int TX_START=0X00002000;
    public static final int TX_STOP=0X00002001;
    public static final int TX_PUBLISHING=0X00002004;

    public static final int TX_RTMP_PUBLISHED=0X00001008;//推流读取信息

    public static final int TX_ERROR_SYSTEM=0X00002100;
    public static final int TX_ERROR_NETWORK=0X00002101;
    public static final int MOMO_ERROR_SYSTEM=0X00003100;
    public static final int MOMO_ERROR_NETWORK=0X00003101;
    /**
     * Has the 0x100 nibble like the MOMO errors above it, so a MASK_ERROR test alone puts this
     * info code in with them.
     */
    public static final int MOMO_INFO_RECSCREEN=0X00003102;
    //摄像头错误
    public static final int CAMERA_ERROR=0X00004100;
    //MediaCodec速率错误
    public static final int MEDIACODEC_ERROR=0X00005100;
    //Muxer 存储错误
    public static final int MUXER_ERROR=0X00006100;
    //Surface 错误
    public static final int SURFACE_ERROR=0X00007100;
    public static final int AID_INFO=0X00008002;

    //声网音频错误
    public static final int AUDIO_ERROR=0X00009100;
    /**
     * NULL_STOP's low byte is 0x01, matching MASK_STOP; SYSTEM_STOP's is 0x02.
     */
    public static final int NULL_STOP=0X00004001;
    public static final int SYSTEM_STOP=0X00004002;
    //sabine
    public static final int SABINE_READY=0X0000A000;
    public static final int SABINE_LOSS=0X0000A001;
    public static final int SABINE_FINISH=0X0000A002;

    /**
     * Plain decimals from 202 to 214, outside the hex bands, declared out of numeric order.
     */
    public static final int INFO_MSG_CAMERA_START=202;//摄像头开启
    public static final int INFO_MSG_CAMERA_COMPLETION=203;//摄像头组图完成
    public static final int INFO_MSG_CAMERA_ERROR=210;//摄像头错误
    public static final int INFO_MSG_CAMERA_STOP_FINISH=211;//摄像头停止完成
    public static final int INFO_MSG_CAST_VIDEO_START=204;//投屏开始
    public static final int INFO_MSG_CAST_IMAGE_COMPLETION=205;//投屏播放组图结束
    public static final int INFO_MSG_CAST_VIDEO_COMPLETION=206;//投屏播放视频播放结束
    public static final int INFO_MSG_CAST_VIDEO_STOP_FINISH=207;//投屏视频停止完成
    public static final int INFO_MSG_FIRST_FRAME_FINISH=208;//投屏播放第一帧完成
    public static final int INFO_MSG_CAST_VIDEO_ERROR=209;//投屏视频错误
    public static final int INFO_MSG_SEEK_COMPLETE=212;//seek完成
    public static final int INFO_MSG_AUDIO_TRACK_NUM=213;//音轨数量
    public static final int INFO_MSG_RENDER_FIRST_FRAME = 214;//首帧渲染完成

    /**
     * The MOMO_KEYS values 0x1001 to 0x100B overlap the AGORA codes, e.g. MOMO_KEYS_NET_EXT1
     * equals AGORA_STOP and MOMO_KEYS_CONFIG_JSON_DATA equals AGORA_RTMP_PUBLISHED.
     */
    public static final int MOMO_KEYS_NET_EXT1=0X00001001;
    public static final int MOMO_KEYS_SMOOTHING=0X00001002;
    public static final int MOMO_KEYS_WHITEN=0X00001003;
    public static final int MOMO_KEYS_BIGEYE=0X00001004;
    public static final int MOMO_KEYS_THINFACE=0X00001005;
    public static final int MOMO_KEYS_AUTOFOCUS=0X00001006;
    public static final int MOMO_KEYS_DYNAMIC_SCALING=0X00001007;
    public static final int MOMO_KEYS_CONFIG_JSON_DATA=0X00001008;

    public static final int MOMO_KEYS_LINKED_RENDER_AND_STOP=0X00001009;
    public static final int MOMO_KEYS_CAMERA_W_H=0X0000100A;
    public static final int MOMO_KEYS_VIDEO_MUTE=0X0000100B;



    /**
     * The LOG codes continue the 0x10xx run after the key codes, skipping 0x100D to 0x100F and
     * 0x1019.
     */
    public static final int LOG_SENDERROR_14 = 0X0000100C;
    public static final int LOG_GET_ROLE = 0X00001010;
    public static final int LOG_GET_UID = 0X00001011;
    public static final int LOG_GET_CID = 0X00001012;
    public static final int LOG_GET_FILTER = 0X00001013;
    public static final int LOG_GET_SDKVERSION = 0X00001014;
    public static final int LOG_GET_AVDOFUSERS = 0X00001015;
    public static final int LOG_GET_DUUROFGOP = 0X00001016;
    public static final int LOG_GET_CPUMEMSTA = 0X00001017;
    public static final int LOG_GET_BATTERYIN = 0X00001018;
    public static final int LOG_GET_CONFTYFLT = 0X0000101A;
    public static final int LOG_GET_BUSINESST = 0X0000101B;
    public static final int LOG_GET_PUSHSTATT = 0X0000101C;
    public static final int LOG_GET_ENTERROOM = 0X0000101D;
    public static final int LOG_GET_ASENDSIZE = 0X0000101E;
    public static final int LOG_GET_VSENDSIZE = 0X0000101F;
    public static final int LOG_GET_MICVOLUME = 0X00001020;
    public static final int LOG_EXIT_WATCHER_BASE_LOOPER = 0X00001021;
    public static final int LOG_GET_TRANSOPT = 0X00001022;
    public static final int LOG_GET_AUDYNBIT = 0X00001023;
    public static final int LOG_GET_AUDIOMUTE = 0X00001024;
    public static final int LOG_GET_AUDIOBITRATE_SETBYUSER = 0X00001025;
    public static final int LOG_GET_VIDEOBITRATE_SETBYUSER = 0X00001026;
    public static final int LOG_GET_IGNOREMONITOR = 0X00001027;

    public static final int LOG_GET_QUICPUSHSTAR = 0X00001030;
    public static final int LOG_GET_QUICPUSHSTOP = 0X00001031;
    public static final int LOG_GET_QUICPUSHCONN = 0X00001032;
    public static final int LOG_GET_QUICPUSHWATC = 0X00001033;
    public static final int LOG_GET_QUICPUSHCLOS = 0X00001034;

    //设置模块
    public static final int TOPR_MOMO=0X00000100;
    public static final int TOPR_WEILA=0X00000101;
    public static final int TOPR_AGORA=0X00000102;
    public static final int TOPR_TXQQ=0X00000103;
    public static final int TOPR_MOMORTC=0X00000104;
    public static final int ROLE_BROADCASTER=0X00000001;
    public static final int ROLE_AUDIENCE=0X00000002;

    /**
     * Tests bits 0 to 3 only: MOMO_ERROR_SYSTEM 0x00003100 & 0xF = 0 gives true,
     * MOMO_ERROR_NETWORK gives false, and any code ending in hex 0 gives true.
     */
    public static boolean getIsSyetemError(int eventid){
        if((eventid &0X0000000F)==0X00000000){
            return true;
        }
        return  false;
    }
    /**
     * Same low-digit test for 1: WEILA_ERROR_NETWORK 0x00002101 & 0xF = 1 gives true.
     */
    public static boolean getIsNetWorkError(int eventid){
        if((eventid &0X0000000F)==0X00000001){
            return true;
        }
        return  false;
    }

    /**
     * QUIC_PUSH_ERROR 0x000011A5 & 0xF = 5, so it is true here and false in both other helpers.
     */
    public static boolean getIsQuicError(int eventid){
        if((eventid &0X0000000F)==0X00000005){
            return true;
        }
        return  false;
    }

    public static final int PUSH_LEVEL_CHANGE_DOWN=0X00000001;
    public static final int PUSH_LEVEL_CHANGE_UP=0X00000000;

    /**
     * This is the only String constant. The RECORD_FILE codes under it reuse 0x2xxx values, e.g.
     * RECORD_FILE_PLAY_MUSIC_START equals WEILA_DYNAMIC_SCALING and RECORD_FILE_PLAY_MUSIC_STOP
     * equals WEILA_AGORA_LINKED_STOP.
     */
    public static final String RECORD_FILE_EVENT_DESC = "RecordDesc";
    public static final int RECORD_FILE_PLAY_MUSIC_START = 0X00002005; // Start playing music
    /**
     * 0xFFFFDFFA has the sign bit set, so as a Java int it is negative, -8198.
     */
    public static final int RECORD_FILE_PLAY_MUSIC_ERROR = 0XFFFFDFFA; // Music playback errors
    public static final int RECORD_FILE_PLAY_MUSIC_STOP = 0X00002007; // End of music
    public static final int RECORD_FILE_PLAY_MUSIC_PREPARE = 0X00002008; // Music preparation is complete startPlay can be called
    public static final int RECORD_FILE_PLAY_MUSIC_FINISH = 0X00002009; // Music end-of-play callback

    public static final int RECORD_FILE_RECORD_START = 0X00002010; // Start recording
    public static final int RECORD_FILE_RECORD_STOP = 0X00002011; // End of recording
    public static final int RECORD_FILE_RECORD_ERROR = 0X00002012; // Recording error callback
    public static final int RECORD_FILE_CAPTURE_START = 0X00002020; // The picture has been successfully truncated to start saving
    public static final int RECORD_FILE_CAPTURE_FINISH = 0X00002021; // The picture has been successfully saved to sdcard
    /**
     * Negative as an int too, -8226, like the music error code.
     */
    public static final int RECORD_FILE_CAPTURE_ERROR = 0XFFFFDFDE; // Picture save error
    //QUIC error

    public static final int QUIC_PUSH_ERROR=0X000011A5;

}
