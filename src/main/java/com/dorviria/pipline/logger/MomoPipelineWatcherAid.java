package com.dorviria.pipline.logger;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.immomo.baseutil.DebugLog;
import com.immomo.baseutil.hw.EncoderDebugger;
import com.immomo.baseutil.BatteryMetrics;
import com.immomo.baseutil.MediaStatisticModel;
import com.immomo.baseutil.MemAndCpuStatistics;
import com.dorviria.pipline.MomoEvent;
import com.dorviria.pipline.MomoInterface.logger.IMediaLogger;
import com.dorviria.pipline.MomoInterface.logger.IMomoPipelineWatcherAid;
import com.dorviria.pipline.logger.model.PushLiveAidStartModel;
import com.dorviria.pipline.logger.model.PushLiveAidStopModel;
import com.dorviria.pipline.logger.model.PushLiveAidWatchModel;

/**
 * Apart from errCode14cnt, which is volatile, the baseline fields below are plain per-instance
 * state with no locking, so the record builders are expected to run one at a time.
 */
public class MomoPipelineWatcherAid extends MomoPipelineWatcherBase implements IMomoPipelineWatcherAid {

    /**
     * Holds the same string that the constructor assigns to LOG_TYPE_PUSH_STOP.
     */
    protected String LOG_TYPE_PUSH_AID_STOP = "v2.pushLiveAidStop";

    /**
     * Looked up once at construction and reported unchanged in every stop record, so a later DNS
     * change is not reflected.
     */
    private String mLocalDNSip = "";

    /**
     * After super(filter), the inherited log type names are replaced. Push watch, start and stop
     * get the aid variants, while pull watch and bitrate change get the plain v2 names.
     */
    public MomoPipelineWatcherAid(String filter) {
        super(filter);
        LOG_TYPE_PUSH_WATCH = "v2.pushLiveAidWatch";
        LOG_TYPE_PULL_WATCH = "v2.pullWatch";
        LOG_TYPE_PUSH_START = "v2.pushLiveAidStart";
        LOG_TYPE_PUSH_STOP = "v2.pushLiveAidStop";
        LOG_TYPE_PUSH_BITRATE_CHANGE = "v2.pushBitrateChange";
        // Seeds the wall-clock baseline so the first watch record's push diff is measured from
        // construction.
        lastRecordTime = System.currentTimeMillis();
        mLocalDNSip = MediaLogTools.getLocalDNS();
    }

    @Override
    public void addMediaLogger(IMediaLogger logger) {
        super.addMediaLogger(logger);
        lastAudioFrameCapture = 0;
        lastVideoFrameCapture = 0;
        lastAudioEncoderSizes = 0;
        lastVideoEncoderSize = 0;
        lastVideoEncoderPackets = 0;
        lastRtmpSendSize = 0;
        lastWriteByte = 0;
        lastVideoPts = 0;
        errCode14cnt = 0;
        lastRecordTime = System.currentTimeMillis();
        pre_TotalRecv = 0L;
        pre_vRecv = 0L;
        pre_aRecv = 0L;
    }

    @Override
    protected String startPush(Object object) {
        DebugLog.pf("watchaid", ""+object);
        MediaStatisticModel.getInstance().resetFeatureTimeCost();
        if (object == null || !(object instanceof IMediaLogger)){
            return "";
        }

        PushLiveAidStartModel startAidModel = new PushLiveAidStartModel();
        // The URL falls back to codecString when the logger reports an empty push path.
        String pushPath = codecString;
        if(check(object) && !TextUtils.isEmpty(((IMediaLogger)object).getPushPath())) {
            pushPath = ((IMediaLogger)object).getPushPath();
        }

        // The HEVC support answer from EncoderDebugger becomes LOG_KEY_CODEC as "1" or "0".
        // LOG_KEY_CODECTYPE is pushed as a fixed "0" regardless.
        boolean codecType = EncoderDebugger.isCodecSupportedTypes(true, MediaFormat.MIMETYPE_VIDEO_HEVC);

        startAidModel.push(PushLiveAidStartModel.LOG_KEY_TIMESTAMP, System.currentTimeMillis() + "");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_CDNIP,
                check(object) ? ((IMediaLogger) object).getServerIpAddr() : "0.0.0.0");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_CONNDURATION,
                check(object) ? ((IMediaLogger) object).getConnectTime() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_AFIRSTENCODEDURATION,
                check(object) ? ((IMediaLogger) object).getFirstAuidoPacketTime() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_VFIRSTENCODEDURATION,
                check(object) ? ((IMediaLogger) object).getFirstVideoPacketTime() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_FIRSTSENDDURATION,
                check(object) ? ((IMediaLogger) object).getFirstSendPacketTime() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_NETTYPE,
                check(clientLogger) ? clientLogger.getWifi() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_CODECTYPE, "0");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_URL, pushPath);
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_VIDEOCALL,
                check(clientLogger) ? clientLogger.getPushType() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_VIDEOCALLSERVERIP,
                check(clientLogger) ? clientLogger.getServerIP() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_WIDTH,
                check(object) ? ((IMediaLogger) object).getVideoWidth() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_HEIGHT,
                check(object) ? ((IMediaLogger) object).getVideoHight() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_CODEC, codecType ? "1" : "0");
        // Merge canvas width and height are pushed under raw keys 14 and 15 instead of named
        // constants.
        startAidModel.push(14, check(object) ? ((IMediaLogger) object).getMergeCanvasWidth() + "" : " ");
        startAidModel.push(15, check(object) ? ((IMediaLogger) object).getMergeCanvasHight() + "" : " ");
        startAidModel.push(PushLiveAidStartModel.LOG_KEY_LIVEAIDPUSHTYPE,
                BatteryMetrics.getInstance().getIpAddr());
        DebugLog.d("aidlog", "startPush [" + object.toString() + "] " + startAidModel.toString());
        return startAidModel.toString();
    }

    @Override
    protected long getOption(Object object, int option){
        long ret = 0;
        switch (option){
            case 100:
                if(errCode14cnt >= 2){
                    ret = 1;
                }
                break;
        }
        return ret;
    }

    /**
     * Counts consecutive watch intervals with zero written bytes on a momo-filtered logger. It is
     * reset to 0 by addMediaLogger and by any interval that fails that test.
     */
    private volatile long errCode14cnt = 0;
    /**
     * Gates the empty-interval counter in watchPush, so loggers with any other filter value keep
     * errCode14cnt at 0.
     */
    private boolean isMomoFilter(Object object){
        if(object == null || !(object instanceof IMediaLogger)){
            return false;
        }

        // This is an exact comparison with TOPR_MOMO (256). A value with any other bit set also
        // returns false, as do null and non-logger objects.
        if(((IMediaLogger)object).getIntValByOption(
                MomoEvent.LOG_GET_FILTER,
                0, null) == MomoEvent.TOPR_MOMO){
            return true;
        }

        return false;
    }

    /**
     * Cumulative counters seen at the previous watchPush. Each watch reports current minus
     * baseline, clamped at 0, and then stores current.
     */
    private long lastAudioFrameCapture;
    private long lastVideoFrameCapture;
    private long lastAudioEncoderSizes;
    private long lastVideoEncoderSize;
    private long lastVideoEncoderPackets;
    private long lastRtmpSendSize;
    private long lastWriteByte;
    private long lastVideoPts;
    /**
     * Wall-clock time of the previous watch, paired with lastVideoPts to compute the push diff.
     */
    private long lastRecordTime;

    /**
     * Reported before it is incremented, so the first watch record carries 0.
     */
    private long watchPushCount = 0;

    /**
     * Receive-size baselines. They use the same delta scheme but are updated mid-method, right
     * after their deltas are pushed.
     */
    private long pre_TotalRecv = 0L;
    private long pre_vRecv = 0L;
    private long pre_aRecv = 0L;
    @Override
    protected String watchPush(Object object){
        DebugLog.pf("watchaid", ""+object);
        MediaStatisticModel.getInstance().print();
        PushLiveAidWatchModel watchAidModel = new PushLiveAidWatchModel();
        if(object != null && object instanceof IMediaLogger){
            long audioFrameCapture = check(object) ? ((IMediaLogger)object).getAudioFrameCapture() : 0;
            long videoFrameCapture = check(object) ? ((IMediaLogger)object).getVideoFrameCapture() : 0;
            long audioEncoderSizes = check(object) ? ((IMediaLogger)object).getAudioEncoderSize() : 0;
            long videoEncoderSize = check(object) ? ((IMediaLogger)object).getVideoEncoderSize() : 0;
            long videoEncoderPackets = check(object) ? ((IMediaLogger)object).getVideoEncoderPackets() : 0;
            long rtmpSendSize = check(object) ? ((IMediaLogger)object).getRtmpSendSize() : 0;
            long writeByte = check(object) ? ((IMediaLogger)object).getWriteByte() : 0;
            long curVideoPts = check(object) ? ((IMediaLogger)object).getVideoPts() : 0;
            String haveVideo = check(object) ? ((IMediaLogger)object).getStrValByOption(MomoEvent.MOMO_KEYS_VIDEO_MUTE, 0, null) : "0";
            String haveAudio = check(object) ? ((IMediaLogger)object).getStrValByOption(MomoEvent.LOG_GET_AUDIOMUTE, 0, null) : "0";

            long curTime = System.currentTimeMillis();

            // The delta is clamped so a counter that goes backwards gives 0. For example,
            // writeByte 5000 after 3000 gives 2000, and 1000 after 3000 gives 0.
            long sendSize = writeByte > lastWriteByte ? writeByte - lastWriteByte : 0;

            // An interval increments the counter only if nothing was written and the filter is
            // exactly momo. Any interval that wrote bytes resets it.
            if(sendSize == 0 && isMomoFilter(object)){
                errCode14cnt ++;
            }else{
                errCode14cnt = 0;
            }

            // Joins the four face-processing values with commas into a single field.
            String processingParams = String.valueOf(MediaStatisticModel.getInstance().getFaceSmooth())
                    + "," + MediaStatisticModel.getInstance().getFaceLighting()
                    + "," + MediaStatisticModel.getInstance().getBigEye()
                    + "," + MediaStatisticModel.getInstance().getThinFace();

            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_TIMESTAMP, System.currentTimeMillis()+ "");
            // Same clamped delta as sendSize: 1200 captured audio frames against a baseline of 900
            // reports 300.
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_ACAPTURESIZE,
                    String.valueOf((audioFrameCapture > lastAudioFrameCapture ?audioFrameCapture - lastAudioFrameCapture : 0)));
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VCAPTURECOUNT,
                    String.valueOf((videoFrameCapture > lastVideoFrameCapture ? videoFrameCapture - lastVideoFrameCapture : 0)));
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_ARAWSIZE,
                    check(object) ? ((IMediaLogger)object).getAudioFrameCache()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_AENCODESIZE,
                    String.valueOf(audioEncoderSizes > lastAudioEncoderSizes ? audioEncoderSizes - lastAudioEncoderSizes : 0));
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VENCODESIZE,
                    String.valueOf(videoEncoderSize > lastVideoEncoderSize ? videoEncoderSize - lastVideoEncoderSize : 0));
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VENCODECOUNT,
                    String.valueOf(videoEncoderPackets > lastVideoEncoderPackets ? videoEncoderPackets - lastVideoEncoderPackets : 0));
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_ACACHESIZE,
                    check(object) ? ((IMediaLogger)object).getAudioCacheSize()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VCACHESIZE,
                    check(object) ? ((IMediaLogger)object).getVideoCacheSize()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VCACHECOUNT,
                    check(object) ? ((IMediaLogger)object).getVideoPacketCache()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_MUXSIZE,
                    String.valueOf((rtmpSendSize > lastRtmpSendSize ? rtmpSendSize - lastRtmpSendSize: 0)));
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_SENDSIZE, String.valueOf(sendSize));
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_ENCODEDURATION,
                    check(object) ? ((IMediaLogger)object).getRenderToCodecSurfaceCost()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_PREVIEWDURATION,
                    check(object) ? ((IMediaLogger)object).getRenderToDisplayCost()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_CPU, "" + MemAndCpuStatistics.getInstance().getCpu());
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_MEM,
                    check(clientLogger) ? clientLogger.getMemory() : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_AVTIMEDIFF,
                    check(object) ? ((IMediaLogger)object).getAVDiff()+ "" : " ");
            // How far the video pts advanced beyond the wall-clock time that passed. A pts going
            // from 10000 to 12000 while 2500 ms elapsed gives 2000 - 2500 = -500. A current pts of
            // 0 reports 0 instead.
            long pushWaitDuration = curVideoPts != 0 ? (curVideoPts - lastVideoPts - (curTime - lastRecordTime)) : 0;
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_PUSHDIFF, pushWaitDuration + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_CACHEDURATION,
                    check(object) ? ((IMediaLogger)object).getPacketCacheDuration()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_CONFERENCETYPE,
                    check(object) ? ((IMediaLogger)object).getIsHost()+ "" : " ");

            long faceDetectCount = MediaStatisticModel.getInstance().getFaceDetectCount();
            long faceDetectDuration = MediaStatisticModel.getInstance().getFaceDetect();
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_FACEDETECTIONCOUNT, faceDetectCount + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_FACEDETECTIONDURATION, faceDetectDuration + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_CPUVIDEOPROCESSINGCOUNT,
                    check(cameraLogger) ? cameraLogger.getCpuVideoProcessingCount()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_CPUVIDEOPROCESSINGDURATION,
                    check(cameraLogger) ? cameraLogger.getCpuVideoProcessingDuration()+ "" : " ");
            long filterCount = MediaStatisticModel.getInstance().getFilterCount();
            long filterDuration = MediaStatisticModel.getInstance().getFilterCost();
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_GPUVIDEOPROCESSINGCOUNT, filterCount + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_GPUVIDEOPROCESSINGDURATION, filterDuration + "");

            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_AUDIOBITRATE,
                    check(object) ? ((IMediaLogger)object).getAudioBitRate()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOBITRATE,
                    check(object) ? ((IMediaLogger)object).getVideoBitRate()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOFRAMERATE,
                    check(object) ? ((IMediaLogger)object).getVideoFrameRate()+ "" : " ");

            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOFREEZECOUNT,
                    check(object) ? ((IMediaLogger)object).getVideoFreezeCount()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOWIDTH,
                    check(object) ? ((IMediaLogger)object).getVideoWidth()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOHEIGHT,
                    check(object) ? ((IMediaLogger)object).getVideoHight()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_AVFLAG,
                    check(object) ? ((IMediaLogger)object).getAvFlag()+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_ROOMTYPE,
                    check(object) ? ((IMediaLogger)object).getRoomType()+ "" : " ");

            // Receive sizes follow the same clamped delta scheme, so 8000 against a stored 6000
            // reports 2000.
            long curTotalRecvSize = check(object) ? ((IMediaLogger)object).getReceiveSize() : 0;
            long curVideoRecv = check(object) ? ((IMediaLogger)object).getVReceiveSize() : 0;
            long curAudioRecv = check(object) ? ((IMediaLogger)object).getAReceiveSize() : 0;
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_RECEIVESIZE,
                    String.valueOf((curTotalRecvSize > pre_TotalRecv ? curTotalRecvSize-pre_TotalRecv : 0)));
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VRECEIVESIZE,
                    String.valueOf((curVideoRecv > pre_vRecv ? curVideoRecv-pre_vRecv : 0)));
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_ARECEIVESIZE,
                    String.valueOf((curAudioRecv > pre_aRecv ? curAudioRecv-pre_aRecv : 0)));
            pre_TotalRecv = curTotalRecvSize;
            pre_vRecv = curVideoRecv;
            pre_aRecv = curAudioRecv;

            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_MEMBERSTATICS,
                    check(object) ? ((IMediaLogger)object).getStrValByOption(MomoEvent.LOG_GET_AVDOFUSERS, 0, null) : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_DURATIONOFGOP,
                    check(object) ? ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_DUUROFGOP, 0, null)+ "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_APP_CPU_MEM,
                    check(object) ? ((IMediaLogger)object).getStrValByOption(MomoEvent.LOG_GET_CPUMEMSTA, 0, null) + "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_APP_BATTERY_INFO,
                    check(object) ? ((IMediaLogger)object).getStrValByOption(MomoEvent.LOG_GET_BATTERYIN, 0, null) + ""  : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_APP_BUSINESS_TYPE,
                    check(object) ? ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_BUSINESST, 0, null) + "" : " ");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_APP_FACE_PROCESS_PARM, processingParams);
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_SAVE_POWER_MODE, "-1");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_CAMERA_W_H,
                    check(object) ? ((IMediaLogger)object).getStrValByOption(MomoEvent.MOMO_KEYS_CAMERA_W_H, 0, null) : " ");

            String objectExpressBodyImage = MediaStatisticModel.getInstance().getBodyDetect()
                    + "," + MediaStatisticModel.getInstance().getExpressDetect()
                    + "," + MediaStatisticModel.getInstance().getGestureDetect()
                    + "," + MediaStatisticModel.getInstance().getImageDetect();
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_OBJECT_EXP_BODY_IMAGE, objectExpressBodyImage);
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_USEDOKI,
                    MediaStatisticModel.getInstance().getUseDoki() + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_HAVE_VIDEO, haveVideo);
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_SIGNALSTRENGTH,
                    MediaStatisticModel.getInstance().getSignalStrength() + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_WATCHCOUNT, watchPushCount + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_HAVE_AUDIO, haveAudio);
            long videoBitrateSetByUser = check(object) ?
                    ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_VIDEOBITRATE_SETBYUSER, 0, null) : 0;
            long audioBitrateSetByUser = check(object) ?
                    ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_AUDIOBITRATE_SETBYUSER, 0, null) : 0;
            // Positive bitrates are divided by 1000, so 5000 becomes 5. Zero and negative
            // values pass through unchanged.
            audioBitrateSetByUser = audioBitrateSetByUser > 0 ? audioBitrateSetByUser/1000 : audioBitrateSetByUser;
            videoBitrateSetByUser = videoBitrateSetByUser > 0 ? videoBitrateSetByUser/1000 : videoBitrateSetByUser;
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_AUDIOBITRATE_SETBYUSER, audioBitrateSetByUser + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOBITRATE_SETBYUSER, videoBitrateSetByUser + "");
            // Falls back to "100" rather than " " when the logger check fails.
            String volume = check(object) ?
                    ((IMediaLogger)object).getStrValByOption(MomoEvent.LOG_GET_MICVOLUME, 0, null) : "100";
            long audioSentSize = check(object) ?
                    ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_ASENDSIZE, 0, null) : 0;
            long videoSentSize = check(object) ?
                    ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_VSENDSIZE, 0, null) : 0;
            long trans_opt = check(object) ?
                    ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_TRANSOPT, 0, null) : 0;
            long aud_dynamic_bitrate = check(object) ?
                    ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_AUDYNBIT, 0, null) : 0;

            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_MICVOLUME, volume + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_ASENDSIZE, audioSentSize + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_VSENDSIZE, videoSentSize + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_TRANSOPT, trans_opt + "");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_HAVEFACES, MediaStatisticModel.getInstance().getHaveFaces() ? "1" : "0");
            watchAidModel.push(PushLiveAidWatchModel.LOG_KEY_AUDIODYNAMICBITRATE, aud_dynamic_bitrate + "");

            // Runs after every MediaStatisticModel value for this interval has been read, so the
            // next interval accumulates fresh feature costs.
            MediaStatisticModel.getInstance().resetFeatureTimeCost();

            // Baselines are stored only after every delta above is computed. Storing them earlier
            // would make all those deltas 0.
            lastAudioFrameCapture = audioFrameCapture;
            lastVideoFrameCapture = videoFrameCapture;
            lastAudioEncoderSizes = audioEncoderSizes;
            lastVideoEncoderSize = videoEncoderSize;
            lastVideoEncoderPackets = videoEncoderPackets;
            lastRtmpSendSize = rtmpSendSize;
            lastWriteByte = writeByte;
            lastVideoPts = curVideoPts;
            lastRecordTime = curTime;
            watchPushCount ++;

            DebugLog.d("NetUtils", "pushWatch "+ watchAidModel.toString());
        }

        // Read outside the logger branch, so it runs on every call. For a non-logger object,
        // errCode14cnt keeps its previous value because the branch that updates it was skipped.
        long needIgnoreMonitor = check(object) ?
                ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_IGNOREMONITOR, 0, null) : 0;
        // The test is == 3, not >= 3, so this call is made once per run of empty intervals, on the
        // third one. The counter keeps rising after that, and only returns to 0 after an interval
        // that sends bytes or whose filter check fails. A nonzero LOG_GET_IGNOREMONITOR suppresses
        // the call even on that third interval.
        if(needIgnoreMonitor == 0 && errCode14cnt == 3 && check(object)){
            // three consecutive intervals without any sent bytes
            ((IMediaLogger) object).getStrValByOption(MomoEvent.LOG_SENDERROR_14, 0, null);
        }
        // Rejected objects get the string of an empty watch model rather than "".
        return watchAidModel.toString();
    }

    @Override
    protected String stopPush(Object object, int playerClose) {
        DebugLog.pf("watchaid", "" + object);
        PushLiveAidStopModel stopAidModel = new PushLiveAidStopModel();
        if(object != null && object instanceof IMediaLogger){
            long sendSize = 0;
            // Zero or negative tx byte counts leave sendSize at 0.
            if(check(object)
                    && ((IMediaLogger)object).getTxbytes() > 0){
                sendSize = ((IMediaLogger)object).getTxbytes();
            }

            // Same push path fallback to codecString as in startPush.
            String pushPath = codecString;
            if(check(object) && !TextUtils.isEmpty(((IMediaLogger)object).getPushPath())) {
                pushPath = ((IMediaLogger)object).getPushPath();
            }

            // The value stays -1 when LOG_GET_ENTERROOM does not report success. On success, a start
            // time of 0 is reported as 0. Otherwise it is treated as a millisecond timestamp and
            // turned into elapsed time: now 100000 with start 40000 gives 60000.
            long pushStartTime = -1;
            // Push success requires the enter-room value to be exactly 1. Any other value leaves
            // pushStartTime at -1.
            boolean b_push_succ = ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_ENTERROOM, 0, null) == 1;
            if(b_push_succ){
                pushStartTime = check(object) ?
                        ((IMediaLogger)object).getIntValByOption(MomoEvent.LOG_GET_PUSHSTATT, 0, null) : 0;
                if(pushStartTime != 0) {
                    pushStartTime = System.currentTimeMillis() - pushStartTime;
                }
            }

            stopAidModel.push(PushLiveAidStopModel.LOG_KEY_TIMESTAMP, System.currentTimeMillis() + "");
            stopAidModel.push(PushLiveAidStopModel.LOG_KEY_ERRCODE,
                    check(clientLogger) ? clientLogger.getError() + "" : " ");
            stopAidModel.push(PushLiveAidStopModel.LOG_KEY_SENDSIZE, sendSize + "");
            stopAidModel.push(PushLiveAidStopModel.LOG_KEY_CDNIP,
                    check(object) ? ((IMediaLogger) object).getServerIpAddr() : "0.0.0.0");
            stopAidModel.push(PushLiveAidStopModel.LOG_KEY_URL, pushPath);
            stopAidModel.push(PushLiveAidStopModel.LOG_KEY_LOCALDNS, mLocalDNSip);
            stopAidModel.push(PushLiveAidStopModel.LOG_KEY_PUSHSTART_TIMESTAMP, pushStartTime + "");
            stopAidModel.push(PushLiveAidStopModel.LOG_KEY_NETTYPE,
                    check(clientLogger) ? clientLogger.getWifi() + "" : " ");
        }

        // Logged and returned even for rejected objects, in which case the stop record is empty.
        DebugLog.d("aidlog", "stopPush ["+object+"] "+stopAidModel.toString());

        return stopAidModel.toString();

    }

    /**
     * Empty body, so connection errors produce nothing from this watcher.
     */
    @Override
    public void onConnectError(int what, int status, Object object) {
    }

    @Override
    protected String pushNetworkWarning(Object object){
        String msgStr = "";
        if (mType == 0 && check(object) && codecString.equals(object.toString()) && object instanceof IMediaLogger) {
            // {timestamp ms, packet cache duration, video cache duration, audio frame cache, audio packet cache}
            int adt = (int)((IMediaLogger)object).getPacketCacheDuration();
            int vdt = (int)((IMediaLogger)object).getVideoCacheDuration();
            int adurtion = (int)((IMediaLogger)object).getAudioFrameCache();
            int apdurtion = (int)((IMediaLogger)object).getAudioPacketCache();
            long curt = System.currentTimeMillis();
            msgStr = "{" + curt + "," + adt + "," + vdt + "," + adurtion + "," + apdurtion + "}";
        }
        return msgStr;
    }

    /**
     * Empty body, so errors reported here produce no record.
     */
    @Override
    public void onError(int what, int status, Object object) {
    }

    @Override
    public void onInfo(int what, int status, Object object) {
        super.onInfo(what, status, object);
    }

    @Override
    protected String pushSomethingExt(Object object, int optionType){
        String ret = null;
        if(check(object) && codecString.equals(object.toString()) && object instanceof IMediaLogger){
            String data = ((IMediaLogger)object).getStrValByOption(optionType, 0, null);
            long curt = System.currentTimeMillis();
            if(data != null ) {
                ret = "{" + curt + "," + data + "}";
            }
        }
        DebugLog.d("aidlog","pushSomethingExt "+ ret);
        return ret;
    }
}
