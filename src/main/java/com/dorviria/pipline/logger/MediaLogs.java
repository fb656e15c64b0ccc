/*
 * Builds one-line text records for media streaming events. Each nested class is a mutable holder
 * whose package-private fields are filled in by code in this package, and whose toString passes
 * those fields, in a fixed order, to makeLogItem. makeLogItem joins the values with commas inside
 * braces, with no field names, quoting or type tag, so a record's meaning rests entirely on column
 * position. The classes share no state and need no call order: an instance is filled in and then
 * turned into a string. Unset numeric fields print 0 and unset Strings print null, except
 * thermalState, which starts at -1.
 */
package com.dorviria.pipline.logger;

public final class MediaLogs {
    /**
     * Private and empty so the outer class is never instantiated; the nested classes are static,
     * so they can be created directly, for example new MediaLogs.V3PullStop(), without an outer
     * instance.
     */
    private MediaLogs(){}
    /**
     * Formats any number of values as {v1,v2,...} using each value's string form; the long fields
     * passed by the toString methods arrive autoboxed and print in decimal. Example:
     * makeLogItem(12L, "wifi", null) returns {12,wifi,null}, and a call with no arguments returns
     * {}.
     */
    public static String makeLogItem(Object... fields){
        final StringBuilder sb = new StringBuilder();
        sb.append("{");
        // The varargs array is null only when a caller passes a null array explicitly; then the
        // loop is skipped and the result is {}. A single null argument, makeLogItem((Object)
        // null), instead arrives as a one-element array and prints {null}.
        if(null != fields){
            for (int i = 0; i < fields.length; i++) {
                // The comma goes before every value except the first, so n values get n-1
                // separators and no trailing comma; three values a, b, c become a,b,c.
                if(0 != i){
                    sb.append(",");
                }
                // StringBuilder.append(Object) writes String.valueOf of the value, so a null
                // element becomes the text null, and commas or braces inside a String value are
                // copied as they are.
                sb.append(fields[i]);
            }
        }
        // The closing brace is added even when no values were written, so every result is
        // bracketed.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Pull-start event record; toString emits nine columns, and flag-like values such as
     * isHardDecoder and isSimulators are longs, so they print as plain digits.
     */
    public static class V3PullStart {
        /**
         * Always the first column of the record; nothing in this file assigns it, so it prints 0
         * unless a caller sets it before toString.
         */
        long timestamp;
        /*拉流加入房间耗时，从开始拉流到第一次收到
         数据包的耗时，单位ms*/
        long joinDuration;
        /*从开始拉流到音频开始播放的耗时*/
        long audioRenderTime;
        /*网络类型wifi/4g/3g/2g/unknow*/
        String nettype;
        /*是否硬件解码 0:libvtdec，1:mediacodec*/
        long isHardDecoder;
        /*拉流的ip*/
        String serverIP;
        /*用户id*/
        long userid;
        /*房间号*/
        String channelID;
        /*是否模拟器*/
        long isSimulators;

        @Override
        public String toString() {
            // On a freshly created instance this returns {0,0,0,null,0,null,0,null,0}, because
            // longs default to 0 and Strings to null.
            return makeLogItem(timestamp, joinDuration,
                    audioRenderTime, nettype, isHardDecoder,
                    serverIP, userid, channelID, isSimulators);
        }
    }
    /**
     * Pull-stop record that ends with the same userid, channelID and isSimulators columns as
     * V3PullStart, but carries errcode, receivesize and duration in place of the start timings.
     */
    public static class V3PullStop {
        long timestamp;
        /*0为正常，其他为异常*/
        long errcode;
        /*拉流接收总大小*/
        long receivesize;
        /*拉流server ip*/
        String serverIP;
        /*本次拉流时长*/
        long duration;
        /*网络类型wifi/4g/3g/2g/unknow*/
        String nettype;
        /*用户id*/
        long userid;
        /*房间号*/
        String channelID;
        /*是否模拟器*/
        long isSimulators;

        @Override
        public String toString() {
            // The argument order matches the field declaration order; a new field prints only if
            // it is also added to this list, and where it is inserted decides its column.
            return makeLogItem(timestamp, errcode,
                    receivesize, serverIP, duration,
                    nettype, userid, channelID, isSimulators);
        }
    }
    /**
     * Periodic pull-side statistics record that combines stream byte counts, device load, battery
     * and thermal state; it is the only pull record with a thermalState column.
     */
    public static class V3PullWatch {
        long timestamp;
        /*码流内包含的数据标记，1：视频，2：音频，3：视频+音频*/
        long avFlag;
        /*拉流接收总大小*/
        long receiveSize;
        /*视频接收总大小*/
        long vReceiveSize;
        /*音频接收总大小*/
        long aReceiveSize;
        /*拉流SDKVersion*/
        String sdkVersion;
        /*解析播放音频的DSP层buffer大小*/
        long audioPlayLag;
        /*拉流详细信息*/
        String pullDetailData;
        /*整机总cpu*/
        long cpu;
        /* 整机内存使用占比*/
        long mem;
        /*主进程cpu*/
        long mCpu;
        /*主进程内存*/
        long mMem;

        //业务有需求，取正在播流
        //业务通过S/S/P标识区分是什么类型的流:0:主播;
        //1:观众;2:专业模式流;3:超级玩家流;4:福利间流;5:商业化改造;6:连麦流;7:音视频连麦;
        long businessType;
        /*用户id*/
        long userid;
        /*房间号*/
        String channelID;
        /*系统帧率*/
        long systemFPS;
        /*电池电量，Android取百分比，iOS使用0-10作为192-202的别名，192表示没电，202表示满电*/
        long batteryRemain;
        /*电池状态，Android使用枚举，"Unknown" :-1,"Discharging":0,"Charging":1,"Charged":2
        iOS使用UIDeviceBatteryState，"Unknown" :0,"Unplugged":1,"Charging":2,"Full":3*/
        String batteryStatus;
        /*可用内存*/
        long physMem;
        /*热状态Level iOS NSProcessInfoThermalState -1无数据 0:1:2:3:*/
        long thermalState = -1;

        @Override
        public String toString() {
            // A fresh instance prints a line that starts {0,0,0,0,0,null,0,null and ends
            // 0,null,0,-1}: the final -1 comes from the thermalState initializer, while every
            // other unset long prints 0.
            return makeLogItem(timestamp, avFlag, receiveSize,
                    vReceiveSize, aReceiveSize,
                    sdkVersion, audioPlayLag, pullDetailData,
                    cpu, mem, mCpu, mMem, businessType,
                    userid, channelID, systemFPS,
                    batteryRemain, batteryStatus, physMem, thermalState);
        }
    }

    /**
     * Push-start record; beyond the V3PullStart kind of data it holds the codec, encoded and CDN
     * frame sizes, the url and an isUdpLink flag.
     */
    public static class V3PushStart {
        long timestamp;
        /*推流加入房间耗时，从初始化到第一次发送数据包的耗时*/
        long joinDuration;
        /*推流网络类型，"wifi"/"cell2g"/"cell3g"/"cell4g"/"unknow"*/
        String nettype;
        /**音视频编码类型，0 : 264/aac  1 : 265/aac  2 : 264/pcmu 3:801/aac  4:892/aac*/
        long codecType;
        /*IP地址，对应URL参数里的IP字段*/
        String serverIP;
        /*推流视频编码宽度*/
        long videoWidth;
        /*推流视频编码高度*/
        long videoHeight;
        /*推流URL地址*/
        String url;
        /*CDN上的虚拟推流宽度*/
        long cdnVideoWidth;
        /* CDN上的虚拟推流高度 */
        long cdnVideoHeight;
        /*用户id*/
        long userid;
        /*房间号*/
        String channelID;
        /*是否模拟器*/
        long isSimulators;

        /*是否UDP模式,0:TCP连接，1:UDP连接*/
        long isUdpLink;

        @Override
        public String toString() {
            // Fourteen columns ending with isUdpLink. nettype is the third column here but the
            // fourth in V3PullStart, so a field with the same name does not sit in the same column
            // across event types.
            return makeLogItem(timestamp, joinDuration,
                    nettype, codecType,
                    serverIP, videoWidth, videoHeight,
                    url, cdnVideoWidth, cdnVideoHeight,
                    userid, channelID,
                    isSimulators, isUdpLink);
        }
    }

    /**
     * Push-stop record that mirrors V3PullStop, with sendsize in place of receivesize, the last
     * url after serverIP and an isUdpLink column at the end.
     */
    public static class V3PushStop {
        long timestamp;
        /*0为正常，其他为异常 iOS*/
        long errcode;
        /*推流发送总大小*/
        long sendsize;
        /*推流server ip*/
        String serverIP;
        /*最后推流的URL地址*/
        String url;
        /*本次直播时长*/
        long duration;
        /*网络类型wifi/4g/3g/2g/unknow*/
        String nettype;
        /*用户id*/
        long userid;
        /*房间号*/
        String channelID;
        /*是否模拟器*/
        long isSimulators;

        /*是否UDP模式,0:TCP连接，1:UDP连接*/
        long isUdpLink;

        @Override
        public String toString() {
            // Eleven columns; because url sits between serverIP and duration, duration is the
            // sixth column here but the fifth in V3PullStop.
            return makeLogItem(timestamp, errcode,
                    sendsize, serverIP,
                    url,
                    duration,
                    nettype, userid, channelID,
                    isSimulators, isUdpLink
            );
        }
    }

    /**
     * Periodic push-side statistics record: capture, encode and send counters, beauty and
     * detection settings, camera state strings and bitrates set by the user, plus the pull
     * counters avFlag through pullDetailData.
     */
    public static class V3PushWatch{
        /*打点时间(从1970年1月1日到现在相隔的毫秒数)*/
        long timestamp;
        /*音频采集数*/
        long aCaptureSize;
        /*视频采集数*/
        long vCaptureCount;
        /*音频编码数*/
        long aEncodeSize;
        /*视频编码数*/
        long vEncodeSize;
        /*视频编码帧率*/
        long vEncodeCount;
        /*发包数*/
        long sendSize;
        /*整机总cpu*/
        long cpu;
        /*整机内存使用占比*/
        long mem;

        //主播：professional，standard
        //超级：VR，2D
        /*会场类型*/
        String conferenceType;
        /*面部检测数*/
        long faceDetectionCount;
        /*面部平均耗时*/
        long faceDetectionDuration;
        /*cpu抠图数*/
        long cpuVideoProcessingCount;
        /*cpu抠图平均耗时*/
        long cpuVideoProcessingDuration;
        /*gpu抠图数*/
        long gpuVideoProcessingCount;
        /*gpu抠图平均耗时*/
        long gpuVideoProcessingDuration;
        /*音频码率*/
        long audioBitrate;
        /*视频码率*/
        long videoBitrate;
        /*视频帧率*/
        long videoFramerate;
        /*视频宽度*/
        long videowidth;
        /*视频高度*/
        long videoheight;

        /*拉流的相关信息*/
        /*码流内包含的数据标记，1：视频，2：音频，3：视频+音频*/
        long avFlag;
        /*拉流接收总大小*/
        long receiveSize;
        /*视频接收总大小*/
        long vReceiveSize;
        /*音频接收总大小*/
        long aReceiveSize;
        /*拉流SDKVersion*/
        String sdkVersion;
        /*拉流详细信息*/
        String pullDetailData;

        /*GOP時長，ms单位*/
        long gopDuration;
        /*主进程cpu*/
        long mCpu;
        /*主进程内存*/
        long mMem;
        /*电池电量，Android取百分比，iOS使用0-10作为192-202的别名，192表示没电，202表示满电*/
        long batteryRemain;
        /*电池状态，Android使用枚举，"Unknown" :-1,"Discharging":0,"Charging":1,"Charged":2
        iOS使用UIDeviceBatteryState，"Unknown" :0,"Unplugged":1,"Charging":2,"Full":3*/
        String batteryStatus;

        //业务有需求，取正在播流
        //业务通过S/S/P标识区分是什么类型的流:0:主播;
        //1:观众;2:专业模式流;3:超级玩家流;4:福利间流;5:商业化改造;6:连麦流;7:音视频连麦;
        long businessType;

        /*美颜处理时长*/
        long smoothing;
        /*磨皮美白强度*/
        long whiten;
        /*大眼强度*/
        long bigEye;
        /*瘦脸强度*/
        long thinFace;
        /*是否为低功耗模式*/
        long lowPowerMode;

        /*采集分辨率数(宽)*/
        long capWidth;
        /*采集分辨率数(高)*/
        long capHeight;

        /*是否正在使用全身特效*/
        long bodyDetect;
        /*是否正在使用表情特效*/
        long expressDetect;
        /*是否正在使用手势动效*/
        long gestureDetect;
        /*是否正在使用背景分割*/
        long imageSeg;

        /*是否正在使用直播间特效*/
        long useDoki;
        /*视频采集是否静音*/
        long videoMute;
        /*音频采集是否静音*/
        long audioMute;

        /*用户id*/
        long userid;
        /*房间号*/
        String channelID;
        /*网络信号强度*/
        long signalStrength;
        /*可用内存*/
        long physMem;

        /*业务码率*/
        /*码率已经转换过，单位为bps*/

        /*audio码率*/
        long audioBitrateSetByUser;
        /*video码率*/
        long videoBitrateSetByuser;

        /*麦克音量*/
        long micVolume;
        /*音频真实发包大小*/
        long aSendSize;
        /*视频真实发包大小*/
        long vSendSize;

        /* 是否支持二开能力：0：rtmp, 1：快直播 */
        long transOpt;

        /*是否在检测人脸*/
        long haveFaces;
        /*音频动态码率*/
        long audioDynamicBitrate;

        /*人脸位置*/
        String cameraFaceRect;
        /*聚焦点*/
        String cameraFocusPoint;
        /*曝光点*/
        String cameraExposurePoint;
        /*ISO，返回iOS的格式如:24.0，Android的格式如:24*/
        String cameraISO;
        /*当前颜色和滤镜资源名*/
        String cameraLutName;
        /*系统帧率*/
        long systemFPS;

        /*是否UDP模式,0:TCP连接，1:UDP连接*/
        long isUdpLink;
        
        /*摄像头是否使用Camera2*/
        long isCamera2;
        /*热状态Level iOS NSProcessInfoThermalState -1无数据 0:1:2:3:*/
        long thermalState = -1;

        @Override
        public String toString() {
            // Unlike V2PushWatch, this line includes userid, channelID and isUdpLink, and it
            // carries sdkVersion and pullDetailData where V2PushWatch has roomtype and
            // lmDetailData; the line names neither type, so a parser must know which event
            // produced it to choose the column layout.
            return makeLogItem(timestamp, aCaptureSize, vCaptureCount,
                    aEncodeSize, vEncodeSize, vEncodeCount,
                    sendSize, cpu, mem, conferenceType,
                    faceDetectionCount, faceDetectionDuration,
                    cpuVideoProcessingCount,cpuVideoProcessingDuration,
                    gpuVideoProcessingCount, gpuVideoProcessingDuration,
                    audioBitrate, videoBitrate,videoFramerate,videowidth,videoheight,
                    avFlag, receiveSize,vReceiveSize, aReceiveSize,
                    sdkVersion, pullDetailData,
                    gopDuration, mCpu, mMem, batteryRemain, batteryStatus, businessType,
                    smoothing, whiten, bigEye, thinFace, lowPowerMode, capWidth, capHeight,
                    bodyDetect, expressDetect, gestureDetect, imageSeg, useDoki,
                    videoMute, audioMute, userid, channelID,
                    signalStrength, physMem,
                    audioBitrateSetByUser, videoBitrateSetByuser, micVolume,
                    aSendSize, vSendSize, transOpt, haveFaces,audioDynamicBitrate,
                    cameraFaceRect, cameraFocusPoint, cameraExposurePoint, cameraISO, cameraLutName,
                    systemFPS, isUdpLink, isCamera2, thermalState);
        }
    }

    /**
     * Push statistics record with extra pipeline columns that V3PushWatch lacks (raw, cache and
     * mux sizes, encode and preview durations, audio-video time differences, videoFreezeCount,
     * transferType), and with no userid, channelID or isUdpLink.
     */
    public static class V2PushWatch {
        /*打点时间(从1970年1月1日到现在相隔的毫秒数)*/
        long timestamp;
        /*音频采集数*/
        long aCaptureSize;
        /*视频采集数*/
        long vCaptureCount;
        /*音频缓存帧数*/
        long aRawSize;
        /*音频编码数*/
        long aEncodeSize;
        /*视频编码数*/
        long vEncodeSize;
        /*视频编码帧率*/
        long vEncodeCount;
        /*音频缓存数*/
        long aCacheSize;
        /*视频缓存数*/
        long vCacheSize;
        /*视频缓存帧率*/
        long vCacheCount;
        /*混包数*/
        long muxSize;
        /*发包数*/
        long sendSize;
        /*(单位s)编码时长*/
        long encodeDuration;
        /*(单位s)预览显示时长*/
        long previewDuration;
        /*整机总cpu*/
        long cpu;
        /*整机内存使用占比*/
        long mem;
        /*REServer推流前5秒的平均音视频时间差*/
        long avtimediff;
        /*和推流时间的差值*/
        long pushdiff;
        /*缓存Buffer时长*/
        long cacheduration;

        //主播：professional，standard
        //超级：VR，2D
        /*会场类型*/
        String conferenceType;
        /*面部检测数*/
        long faceDetectionCount;
        /*面部平均耗时*/
        long faceDetectionDuration;
        /*cpu抠图数*/
        long cpuVideoProcessingCount;
        /*cpu抠图平均耗时*/
        long cpuVideoProcessingDuration;
        /*gpu抠图数*/
        long gpuVideoProcessingCount;
        /*gpu抠图平均耗时*/
        long gpuVideoProcessingDuration;
        /*音频码率*/
        long audioBitrate;
        /*视频码率*/
        long videoBitrate;
        /*视频帧率*/
        long videoFramerate;
        /*视频卡顿数*/
        long videoFreezeCount;
        /*视频宽度*/
        long videowidth;
        /*视频高度*/
        long videoheight;

        /*拉流的相关信息*/
        /*码流内包含的数据标记，1：视频，2：音频，3：视频+音频*/
        long avFlag;
        /*连麦类型*/
        long roomtype;
        /*拉流接收总大小*/
        long receiveSize;
        /*视频接收总大小*/
        long vReceiveSize;
        /*音频接收总大小*/
        long aReceiveSize;
        /*连麦详细信息*/
        String lmDetailData;

        /*GOP時長，ms单位*/
        long gopDuration;
        /*主进程cpu*/
        long mCpu;
        /*主进程内存*/
        long mMem;
        /*电池电量，Android取百分比，iOS使用0-10作为192-202的别名，192表示没电，202表示满电*/
        long batteryRemain;
        /*电池状态，Android使用枚举，"Unknown" :-1,"Discharging":0,"Charging":1,"Charged":2
        iOS使用UIDeviceBatteryState，"Unknown" :0,"Unplugged":1,"Charging":2,"Full":3*/
        String batteryStatus;

        //业务有需求，取正在播流
        //业务通过S/S/P标识区分是什么类型的流:0:主播;
        //1:观众;2:专业模式流;3:超级玩家流;4:福利间流;5:商业化改造;6:连麦流;7:音视频连麦;
        long businessType;

        /*美颜处理时长*/
        long smoothing;
        /*磨皮美白强度*/
        long whiten;
        /*大眼强度*/
        long bigEye;
        /*瘦脸强度*/
        long thinFace;
        /*是否为低功耗模式*/
        long lowPowerMode;

        /*采集分辨率数(宽)*/
        long capWidth;
        /*采集分辨率数(高)*/
        long capHeight;

        /*是否正在使用全身特效*/
        long bodyDetect;
        /*是否正在使用表情特效*/
        long expressDetect;
        /*是否正在使用手势动效*/
        long gestureDetect;
        /*是否正在使用背景分割*/
        long imageSeg;

        /*是否正在使用直播间特效*/
        long useDoki;
        /*视频采集是否静音*/
        long videoMute;

        /*网络信号强度*/
        long signalStrength;
        /*可用内存*/
        long physMem;

        /*音频采集是否静音*/
        long audioMute;

        /* 快直播新增：连麦方式 1:快直播连麦 其它为rtmp*/
        long transferType;
        /* 快直播新增：媒体连麦码率设置 audio*/
        long audioBitrateSetByuser;
        /* 快直播新增：媒体连麦码率设置 video*/
        long videoBitrateSetByuser;

        /* 快直播新增：麦克音量设置 大小0-150*/
        long micVolume;
        /* 快直播新增：音频真实发包大小*/
        long aSendSize;
        /* 快直播新增：视频真实发包大小*/
        long vSendSize;
        /* 是否支持二开能力：0：rtmp, 1：快直播 */
        long transOpt;

        /* 是否在检测人脸*/
        long haveFaces;
        /*音频动态码率*/
        long audioDynamicBitrate;

        /* Camera Detect*/
        /* 人脸位置*/
        String cameraFaceRect;
        /* 聚焦点*/
        String cameraFocusPoint;
        /* 曝光点*/
        String cameraExposurePoint;
        /* ISO，返回iOS的格式如:24.0，Android的格式如:24*/
        String cameraISO;
        /* 当前颜色和滤镜资源名*/
        String cameraLutName;
        /*系统帧率*/
        long systemFPS;
        /*摄像头是否使用Camera2*/
        long isCamera2;
        /*热状态Level iOS NSProcessInfoThermalState -1无数据 0:1:2:3:*/
        long thermalState = -1;

        @Override
        public String toString() {
            // signalStrength, physMem and audioMute print in that order, following the
            // declarations here, whereas V3PushWatch prints audioMute before userid and
            // signalStrength; matching names in the two watch records therefore land in different
            // columns.
            return makeLogItem(timestamp,
                    aCaptureSize, vCaptureCount,
                    aRawSize, aEncodeSize, vEncodeSize, vEncodeCount,
                    aCacheSize, vCacheSize, vCacheCount,
                    muxSize, sendSize,
                    encodeDuration, previewDuration,
                    cpu, mem,
                    avtimediff, pushdiff, cacheduration,
                    conferenceType, faceDetectionCount, faceDetectionDuration,
                    cpuVideoProcessingCount,cpuVideoProcessingDuration,
                    gpuVideoProcessingCount, gpuVideoProcessingDuration,
                    audioBitrate, videoBitrate,videoFramerate,videoFreezeCount,
                    videowidth,videoheight,
                    avFlag, roomtype, receiveSize,vReceiveSize, aReceiveSize, lmDetailData,
                    gopDuration, mCpu, mMem, batteryRemain, batteryStatus, businessType,
                    smoothing, whiten, bigEye, thinFace, lowPowerMode, capWidth, capHeight,
                    bodyDetect, expressDetect, gestureDetect, imageSeg, useDoki, videoMute,
                    signalStrength, physMem, audioMute,
                    transferType, audioBitrateSetByuser, videoBitrateSetByuser,
                    micVolume, aSendSize, vSendSize, transOpt, haveFaces,audioDynamicBitrate,
                    cameraFaceRect, cameraFocusPoint, cameraExposurePoint, cameraISO, cameraLutName,
                    systemFPS, isCamera2, thermalState);
        }
    }
    /**
     * Push-start record keyed by cdnip rather than serverIP, with connection and first-encode and
     * first-send timings and the videocall fields; it has no userid or channelID column.
     */
    public static class V2PushStart{
        long timestamp;
        /*和服务端交互的ip地址*/
        String cdnip;
        /*和服务端的连接时长(ms)*/
        long connduration;
        /*音频首帧编码耗时*/
        long aFirstEncodeDuration;
        /*视频首帧编码耗时*/
        long vFirstEncodeDuration;
        /*首包发送耗时*/
        long firstSendDuration;
        /*网络类型wifi/4g/3g/2g/unknow*/
        String nettype;
        /**音视频编码类型，0 : 264/aac  1 : 265/aac  2 : 264/pcmu 3:801/aac  4:892/aac*/
        long codecType;
        /*当前的主推流地址*/
        String url;

        /**
         * 对接第三方连麦
         * 0:为默认。1:表示第三方连麦
         */
        long videocall;

        /*对接第三方连麦服务的ip*/
        String videocallServerIP;
        /*推流视频编码宽度*/
        long videoWidth;
        /*推流视频编码高度*/
        long videoHeight;
        /*手机是否硬编  0为硬编，1为软编*/
        long isSupportHevcEncoder;

        /*CDN上的虚拟推流宽度*/
        long cdnVideoWidth;
        /* CDN上的虚拟推流高度 */
        long cdnVideoHeight;
        /*私有化环境使用的本地IP地址*/
        String priLocalIpAddr;
        /*是否模拟器*/
        long isSimulators;

        @Override
        public String toString() {
            // Eighteen columns in declaration order; videocallServerIP and priLocalIpAddr print
            // null unless they are set, which keeps the column count fixed.
            return makeLogItem(timestamp, cdnip, connduration,
                    aFirstEncodeDuration, vFirstEncodeDuration, firstSendDuration, nettype, codecType, url,
                    videocall, videocallServerIP, videoWidth, videoHeight, isSupportHevcEncoder, cdnVideoWidth, cdnVideoHeight,
                    priLocalIpAddr, isSimulators);
        }
    }
    /**
     * Push-stop record that adds dnsIp next to cdnip and url; like V2PushStart, it carries no user
     * or room id.
     */
    public static class V2PushStop{
        long timestamp;
        /*0为正常，其他为异常 iOS*/
        long errcode;
        /*发包总大小*/
        long sendsize;
        /*和服务端交互的ip地址*/
        String cdnip;
        /*当前的主推流地址*/
        String url;
        /*DNS解析的ip*/
        String dnsIp;
        /*本次直播时长*/
        long duration;
        /*网络类型wifi/4g/3g/2g/unknow*/
        String nettype;
        /*是否模拟器*/
        long isSimulators;

        @Override
        public String toString() {
            // Nine columns; a fresh instance prints {0,0,0,null,null,null,0,null,0}.
            return makeLogItem(timestamp, errcode, sendsize,
                    cdnip, url, dnsIp, duration, nettype, isSimulators);
        }
    }
    /**
     * Level-change record made up only of longs, so even an unset instance prints twelve numbers,
     * all 0.
     */
    public static class V2PushLevelChange{
        long timestamp;
        /*视频缓存队列大小*/
        long videoCache;
        /*视频的包数*/
        long videoPacket;
        /*音频缓存队列大小*/
        long audioCache;
        /*音频的包数*/
        long audioPacket;
        /**
         * Printed as the sixth column, between audioPacket and newWidth.
         */
        long levelChange;
        /*编码传到native的宽*/
        long newWidth;
        /*编码传到native的高*/
        long newHeight;
        /**
         * newBitrate, realBitrate, curBitrate and newFramerate fill columns nine to twelve, in the
         * order declared.
         */
        long newBitrate;
        long realBitrate;
        long curBitrate;
        long newFramerate;

        @Override
        public String toString() {
            return makeLogItem(timestamp, videoCache, videoPacket,
                    audioCache, audioPacket, levelChange,
                    newWidth, newHeight, newBitrate, realBitrate, curBitrate, newFramerate);
        }
    }

    /**
     * Three-column record with the same shape as V2ConfRenderStart, so the two lines cannot be
     * told apart from their text alone.
     */
    public static class V2ConferenceStart{
        long timestamp;
        /*当前是观众001034，超级007031*/
        long role;
        /*混音/混画用户的momoid*/
        long mixedMomoid;

        @Override
        public String toString() {
            // With timestamp 100, role 2 and mixedMomoid 15, this returns {100,2,15}.
            return makeLogItem(timestamp, role, mixedMomoid);
        }
    }

    /**
     * Conference stop record; its two byte totals come before errcode, so errcode is the fifth of
     * six columns and mixedMomoid is last.
     */
    public static class V2conferenceStop{
        long timestamp;
        /*0 - 普通观众，1 - 连麦观众，2 超级用户*/
        long role;
        /*拉流接收总大小*/
        long receivesize;
        /*推流发送总大小*/
        long sendSize;
        /*0为正常，其他为异常 iOS*/
        long errcode;
        /*混音/混画用户的momoid*/
        long mixedMomoid;

        @Override
        public String toString() {
            return makeLogItem(timestamp, role, receivesize, sendSize, errcode, mixedMomoid);
        }
    }

    public static class V2ConfRenderStart{
        long timestamp;
        /*当前是观众001034，超级007031*/
        long role;
        /*混音/混画用户的momoid*/
        long mixedMomoid;

        @Override
        public String toString() {
            return makeLogItem(timestamp, role, mixedMomoid);
        }
    }

    /**
     * Same three leading columns as V2ConfRenderStart plus errcode as a fourth; errcode is the
     * fourth column here but the fifth in V2conferenceStop.
     */
    public static class V2ConfRenderStop{
        long timestamp;
        /*当前是观众001034，超级007031*/
        long role;
        /*混音/混画用户的momoid*/
        long mixedMomoid;
        /*是否混音成功*/
        long errcode;

        @Override
        public String toString() {
            return makeLogItem(timestamp, role, mixedMomoid, errcode);
        }
    }
}
