/*
 * Builds the text records for pull and push start, stop and periodic watch events by copying a
 * MediaStatistics object's fields, plus device figures from singleton monitors, into a MediaLogs
 * record and returning that record's toString(). Every fill method returns null when either
 * argument is null and otherwise stamps the current wall-clock time first. Watch methods turn
 * cumulative counters into per-interval deltas: each subtracts a pre_ snapshot held on the same
 * stats object, clamps most results at zero, then moves the snapshot forward. The stop methods and
 * the V2 push start end by calling stats.reset(). getLocalDNS reads the system DNS property
 * through a shell process.
 */
package com.dorviria.pipline.logger;

import android.media.MediaFormat;

import com.immomo.baseutil.BatteryMetrics;
import com.immomo.baseutil.FPSMonitor;
import com.immomo.baseutil.MediaConfigsForIJK;
import com.immomo.baseutil.MediaStatisticModel;
import com.immomo.baseutil.MemAndCpuStatistics;
import com.immomo.baseutil.hw.EncoderDebugger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Holds only static methods; the stats object passed in is the shared state, and the watch methods
 * mutate it.
 */
public final class MediaLogTools {
    /**
     * Private so the class is never instantiated.
     */
    private MediaLogTools() {
    }

    /**
     * Copies the join figures for a pull session and returns the record text, or null when either
     * argument is null.
     */
    public static String fillV3PullStart(MediaStatistics stats, MediaLogs.V3PullStart log) {
        if (stats == null || log == null) {
            return null;
        }
        log.timestamp = System.currentTimeMillis();
        log.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        log.joinDuration = stats.joinDuration;
        log.audioRenderTime = stats.audioRenderTime;
        log.isHardDecoder = stats.isHardDecoder;
        log.userid = stats.userid;
        log.channelID = stats.channelID;
        log.serverIP = stats.serverIp;
        log.isSimulators =  stats.isSimulators;
        // Runs after the copy so whatever the model clears has already been read; the next watch
        // starts from that cleared state.
        MediaStatisticModel.getInstance().resetFeatureTimeCost();
        return log.toString();
    }

    /**
     * Unlike the start method, this one resets the stats object, so it must run after the final
     * watch of a session.
     */
    public static String fillV3PullStop(MediaStatistics stats, MediaLogs.V3PullStop log) {
        if (stats == null || log == null) {
            return null;
        }
        log.timestamp = System.currentTimeMillis();
        log.errcode = stats.errcode;
        log.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        log.receivesize = stats.receiveSize;
        log.duration = stats.duration;
        log.userid = stats.userid;
        log.channelID = stats.channelID;
        log.serverIP = stats.serverIp;
        log.isSimulators =  stats.isSimulators;
        // Called after every field is copied, since the returned text is built from the log and
        // not from stats.
        stats.reset();
        return log.toString();
    }

    /**
     * Reports one interval of a pull session; each call advances the snapshots, so two calls in a
     * row give the second a near-zero interval.
     */
    public static String fillV3PullWatch(MediaStatistics stats, MediaLogs.V3PullWatch log) {
        if (stats == null || log == null) {
            return null;
        }
        log.timestamp = System.currentTimeMillis();

        log.cpu = MemAndCpuStatistics.getInstance().getNumOfCores();
        log.mem = MemAndCpuStatistics.getInstance().getTotalMemory();
        log.mCpu = MemAndCpuStatistics.getInstance().getCpu();
        log.mMem = MemAndCpuStatistics.getInstance().getMem();

        log.avFlag = stats.avFlag;
        // The delta is the growth since the previous watch. For example, if vReceiveSize is 5000
        // and pre_vReceiveSize is 3000, the interval reports 2000.
        long aReceiveSize = stats.aReceiveSize - stats.pre_aReceiveSize;
        long vReceiveSize = stats.vReceiveSize - stats.pre_vReceiveSize;
        // A counter that falls below its snapshot, for instance after being reset elsewhere, gives
        // a negative difference, which is logged as 0 instead.
        log.aReceiveSize = aReceiveSize > 0 ? aReceiveSize : 0;
        log.vReceiveSize = vReceiveSize > 0 ? vReceiveSize : 0;
        // Summed from the clamped values, so the total is never negative.
        log.receiveSize = log.vReceiveSize + log.aReceiveSize;
        log.sdkVersion = stats.sdkVersion;
        log.audioPlayLag = stats.audioPlayLag;
        log.pullDetailData = stats.pullDetailData;
        log.businessType = stats.businessType;

        log.userid = stats.userid;
        log.channelID = stats.channelID;

        // When the option is off, systemFPS is left as the log already held it.
        if (MediaConfigsForIJK.getInstance().isEnableSystemFPS()) {
            log.systemFPS = FPSMonitor.get().getFPS();
        }
        log.batteryRemain = BatteryMetrics.getInstance().getBatteryRemin();
        log.batteryStatus = BatteryMetrics.getInstance().getBatteryStatus();
        // Post-increment: the log gets the count before this call and stats advances by one, so
        // consecutive watches carry consecutive numbers.
        log.physMem = stats.watchCount++;
        // Moves the snapshots only after the deltas above were taken; doing it earlier would make
        // every interval zero.
        stats.pre_vReceiveSize = stats.vReceiveSize;
        stats.pre_aReceiveSize = stats.aReceiveSize;
        // Cleared after copying so each watch reports only the lag gathered since the previous
        // one.
        stats.audioPlayLag = 0;
        return log.toString();
    }

    /**
     * Copies push session setup figures such as codec, capture and CDN sizes, and the link type,
     * without resetting stats.
     */
    public static String fillV3PushStart(MediaStatistics stats, MediaLogs.V3PushStart log) {
        if (stats == null || log == null) {
            return null;
        }

        log.timestamp = System.currentTimeMillis();
        log.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        log.joinDuration = stats.joinDuration;
        log.codecType = stats.codecType;
        log.videoWidth = stats.videoWidth;
        log.videoHeight = stats.videoHeight;

        log.url = stats.pushUrl;
        log.cdnVideoWidth = stats.cdnVideoWidth;
        log.cdnVideoHeight = stats.cdnVideoHeight;
        log.userid = stats.userid;
        log.channelID = stats.channelID;
        log.serverIP = stats.serverIp;
        log.isSimulators =  stats.isSimulators;
        log.isUdpLink = stats.isUdpLink;

        // Placed after all copies, like the pull start, so the record reflects the model before
        // the clear.
        MediaStatisticModel.getInstance().resetFeatureTimeCost();

        return log.toString();
    }

    /**
     * Final push record; the reset at the end means anything that reads stats afterwards sees the
     * state reset() leaves.
     */
    public static String fillV3PushStop(MediaStatistics stats, MediaLogs.V3PushStop log) {
        if (stats == null || log == null) {
            return null;
        }
        log.timestamp = System.currentTimeMillis();
        log.errcode = stats.errcode;
        log.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        log.sendsize = stats.sendsize;
        log.url = stats.pushUrl;
        log.duration = stats.duration;
        log.userid = stats.userid;
        log.channelID = stats.channelID;
        log.serverIP = stats.serverIp;
        log.isSimulators =  stats.isSimulators;
        log.isUdpLink = stats.isUdpLink;

        // Resetting here ends the session's accumulated totals, including sendsize and duration
        // just logged.
        stats.reset();
        return log.toString();
    }

    /**
     * Reports one push interval: capture, encode, send and receive deltas, encoder settings,
     * beauty and detection settings, camera state and device load.
     */
    public static String fillV3PushWatch(MediaStatistics stats, MediaLogs.V3PushWatch log) {
        if (stats == null || log == null) {
            return null;
        }

        log.timestamp = System.currentTimeMillis();
        // The capture frame total is taken from the model, not counted on stats, and is written
        // into stats so the delta below uses the same snapshot logic as the other counters.
        stats.vCaptureCount = MediaStatisticModel.getInstance().getCaptureFrame();

        // Every delta is computed before any snapshot moves, so each uses the previous watch's
        // value.
        long aCaptureSize = stats.aCaptureSize - stats.pre_aCaptureSize;
        long vCaptureCount = stats.vCaptureCount - stats.pre_vCaptureCount;
        long aEncodeSize = stats.aEncodeSize - stats.pre_aEncodeSize;
        long vEncodeSize = stats.vEncodeSize - stats.pre_vEncodeSize;
        long vEncodeCount = stats.vEncodeCount - stats.pre_vEncodeCount;
        long sendSize = stats.sendsize - stats.pre_sendsize;

        // Each interval value is clamped at zero; for example 1200 against a snapshot of 1500 is
        // logged as 0.
        log.aCaptureSize = aCaptureSize > 0 ? aCaptureSize : 0;
        log.vCaptureCount = vCaptureCount > 0 ? vCaptureCount : 0;
        log.aEncodeSize = aEncodeSize > 0 ? aEncodeSize : 0;
        log.vEncodeSize = vEncodeSize > 0 ? vEncodeSize : 0;
        log.vEncodeCount = vEncodeCount > 0 ? vEncodeCount : 0;
        log.sendSize = sendSize > 0 ? sendSize : 0;

        // Snapshots advance only after all clamped deltas are stored in the log.
        stats.pre_aCaptureSize = stats.aCaptureSize;
        stats.pre_vCaptureCount = stats.vCaptureCount;
        stats.pre_aEncodeSize = stats.aEncodeSize;
        stats.pre_vEncodeSize = stats.vEncodeSize;
        stats.pre_vEncodeCount = stats.vEncodeCount;
        stats.pre_sendsize = stats.sendsize;

        log.conferenceType = stats.conferenceType;
        log.audioBitrate = stats.audioBitrate;
        log.videoBitrate = stats.videoBitrate;
        log.videoFramerate = stats.videoFramerate;

        log.videowidth = stats.videoWidth;
        log.videoheight = stats.videoHeight;
        log.avFlag = stats.avFlag;

        // Receive deltas follow the same subtract, clamp and advance pattern as the pull watch.
        long vReceiveSize = stats.vReceiveSize - stats.pre_vReceiveSize;
        long aReceiveSize = stats.aReceiveSize - stats.pre_aReceiveSize;
        log.vReceiveSize = vReceiveSize > 0 ? vReceiveSize : 0;
        log.aReceiveSize = aReceiveSize > 0 ? aReceiveSize : 0;

        // Total receive size is the sum of the two clamped parts.
        log.receiveSize = log.vReceiveSize + log.aReceiveSize;
        stats.pre_vReceiveSize = stats.vReceiveSize;
        stats.pre_aReceiveSize = stats.aReceiveSize;

        log.sdkVersion = stats.sdkVersion;
        log.pullDetailData = stats.pullDetailData;
        log.gopDuration = stats.gopDuration;

        //硬件性能指标
        log.cpu = MemAndCpuStatistics.getInstance().getNumOfCores();
        log.mem = MemAndCpuStatistics.getInstance().getTotalMemory();
        log.mCpu = MemAndCpuStatistics.getInstance().getCpu();
        log.mMem = MemAndCpuStatistics.getInstance().getMem();

        log.batteryRemain = BatteryMetrics.getInstance().getBatteryRemin();
        log.batteryStatus = BatteryMetrics.getInstance().getBatteryStatus();

        log.businessType = stats.businessType;
        // Scaled by 100 before truncation, as in the V2 watch. For example, 0.35 is logged as 35.
        log.smoothing = (long) (MediaStatisticModel.getInstance().getFaceSmooth() * 100);
        log.whiten = (long) (MediaStatisticModel.getInstance().getFaceLighting() * 100);
        log.bigEye = (long) (MediaStatisticModel.getInstance().getBigEye() * 100);
        log.thinFace = (long) (MediaStatisticModel.getInstance().getThinFace() * 100);
        // lowPowerMode is filled with the model's camera id value.
        log.lowPowerMode = MediaStatisticModel.getInstance().getCameraId();
        log.capWidth = stats.capWidth;
        log.capHeight = stats.capHeight;
        log.bodyDetect = MediaStatisticModel.getInstance().getBodyDetect();
        log.expressDetect = MediaStatisticModel.getInstance().getExpressDetect();
        log.gestureDetect = MediaStatisticModel.getInstance().getGestureDetect();
        log.imageSeg = MediaStatisticModel.getInstance().getImageDetect();
        log.useDoki = MediaStatisticModel.getInstance().getUseDoki();

        log.videoMute = stats.videoMute;
        log.audioMute = stats.audioMute;
        log.userid = stats.userid;
        log.channelID = stats.channelID;
        log.signalStrength = MediaStatisticModel.getInstance().getSignalStrength();
        // Same post-increment counter as the pull watch; both watch paths advance the same stats
        // field.
        log.physMem = stats.watchCount++;

        log.faceDetectionCount = MediaStatisticModel.getInstance().getFaceDetectCount();
        log.faceDetectionDuration = MediaStatisticModel.getInstance().getFaceDetect();
        log.gpuVideoProcessingCount = MediaStatisticModel.getInstance().getFilterCount();
        log.gpuVideoProcessingDuration = MediaStatisticModel.getInstance().getFilterCost();

        // Dividing by 1000 maps a user bitrate of 800000 to 800 in the log.
        log.audioBitrateSetByUser = stats.audioBitrateSetByUser / 1000;
        log.videoBitrateSetByuser = stats.videoBitrateSetByuser / 1000;

        // The audio level is scaled by 100 and truncated, so 0.427 becomes 42.
        log.micVolume = (int) (stats.masterAudioLevel * 100);

        // Per-track send deltas use their own snapshots, separate from the total sendsize delta
        // above.
        long aSendSize = stats.aSendSize - stats.pre_aSendSize;
        long vSendSize = stats.vSendSize - stats.pre_vSendSize;

        log.aSendSize = aSendSize > 0 ? aSendSize : 0;
        log.vSendSize = vSendSize > 0 ? vSendSize : 0;
        stats.pre_aSendSize = stats.aSendSize;
        stats.pre_vSendSize = stats.vSendSize;
        log.transOpt = stats.transOpt;
        // The boolean becomes 1 or 0 in the record.
        log.haveFaces = MediaStatisticModel.getInstance().getHaveFaces() ? 1: 0;
        log.audioDynamicBitrate = stats.audioDynamicBitrate;

        log.cameraFaceRect = MediaStatisticModel.getInstance().getFaceRect();
        log.cameraFocusPoint = MediaStatisticModel.getInstance().getCameraFocusPosition();
        log.cameraExposurePoint = MediaStatisticModel.getInstance().getCameraExposurePosition();
        log.cameraISO = MediaStatisticModel.getInstance().getCameraISO();
        log.cameraLutName = MediaStatisticModel.getInstance().getFilterName();
        // Same optional FPS read as the pull watch; nothing is written when disabled.
        if (MediaConfigsForIJK.getInstance().isEnableSystemFPS()) {
            log.systemFPS = FPSMonitor.get().getFPS();
        }

        log.isUdpLink = stats.isUdpLink;
        log.isCamera2 = MediaStatisticModel.getInstance().getUseCamera2();

        // Runs last, after the face detection and filter counts and costs were read, so whatever
        // it clears is already in this log.
        MediaStatisticModel.getInstance().resetFeatureTimeCost();
        return log.toString();
    }

    /**
     * V2 push start record with connection and first-encode timings, the HEVC encoder probe and
     * the local IP address.
     */
    public static String fillV2PushStart(MediaStatistics stats, MediaLogs.V2PushStart log) {
        if (stats == null || log == null) {
            return null;
        }

        log.timestamp = System.currentTimeMillis();

        log.cdnip = stats.serverIp;
        log.connduration = stats.connduration;
        log.aFirstEncodeDuration = stats.aFirstEncodeDuration;
        log.vFirstEncodeDuration = stats.vFirstEncodeDuration;
        log.firstSendDuration = stats.firstSendDuration;
        log.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        // The codec type is always logged as 0 here, whatever stats holds.
        log.codecType = 0;
        log.url = stats.pushUrl;
        log.videocall = stats.videocall;
        // This field is a fixed literal and is not read from stats.
        log.videocallServerIP = "0.0.0.0";
        log.videoWidth = stats.videoWidth;
        log.videoHeight = stats.videoHeight;
        // 1 when EncoderDebugger reports support for the HEVC MIME type with the true flag,
        // otherwise 0; the probe runs on every call.
        log.isSupportHevcEncoder = EncoderDebugger.isCodecSupportedTypes(true, MediaFormat.MIMETYPE_VIDEO_HEVC)?1:0;
        log.cdnVideoWidth = stats.cdnVideoWidth;
        log.cdnVideoHeight = stats.cdnVideoHeight;
        log.priLocalIpAddr = BatteryMetrics.getInstance().getIpAddr();
        log.isSimulators = stats.isSimulators;
        // This start also resets stats after copying, so the first watch that follows spans each
        // whole counter.
        stats.reset();

        return log.toString();
    }

    /**
     * V2 push stop record, including the DNS address stored on stats.
     */
    public static String fillV2PushStop(MediaStatistics stats, MediaLogs.V2PushStop log) {
        if (stats == null || log == null) {
            return null;
        }
        log.timestamp = System.currentTimeMillis();
        log.errcode = stats.errcode;
        log.sendsize = stats.sendsize;
        log.cdnip = stats.serverIp;
        log.url = stats.pushUrl;
        log.dnsIp = stats.dnsIp;
        log.duration = stats.duration;
        log.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        log.isSimulators = stats.isSimulators;
        // Resets after copying, matching the V3 stop methods.
        stats.reset();
        return log.toString();
    }

    /**
     * V2 push interval record; it covers more counters than V3, adding raw audio, mux size, cache
     * figures and total receive size.
     */
    public static String fillV2PushWatch(MediaStatistics stats, MediaLogs.V2PushWatch log) {
        if (stats == null || log == null) {
            return null;
        }

        log.timestamp = System.currentTimeMillis();
        // As in the V3 watch, the capture total comes from the model and is stored on stats before
        // the delta.
        stats.vCaptureCount = MediaStatisticModel.getInstance().getCaptureFrame();

        long aCaptureSize = stats.aCaptureSize - stats.pre_aCaptureSize;
        long vCaptureCount = stats.vCaptureCount - stats.pre_vCaptureCount;
        long aRawSize = stats.aRawSize - stats.pre_aRawSize;
        long aEncodeSize = stats.aEncodeSize - stats.pre_aEncodeSize;
        long vEncodeSize = stats.vEncodeSize - stats.pre_vEncodeSize;
        long vEncodeCount = stats.vEncodeCount - stats.pre_vEncodeCount;
        long muxSize = stats.muxSize - stats.pre_muxSize;
        long sendSize = stats.sendsize - stats.pre_sendsize;

        log.aCaptureSize = aCaptureSize > 0 ? aCaptureSize : 0;
        log.vCaptureCount = vCaptureCount > 0 ? vCaptureCount : 0;
        log.aRawSize = aRawSize > 0 ? aRawSize : 0;
        log.aEncodeSize = aEncodeSize > 0 ? aEncodeSize : 0;
        log.vEncodeSize = vEncodeSize > 0 ? vEncodeSize : 0;
        log.vEncodeCount = vEncodeCount > 0 ? vEncodeCount : 0;
        // Cache sizes and count are logged as current values, not as deltas.
        log.aCacheSize = stats.aCacheSize;
        log.vCacheSize = stats.vCacheSize;
        log.vCacheCount = stats.vCacheCount;
        log.muxSize = muxSize > 0 ? muxSize : 0;
        log.sendSize = sendSize > 0 ? sendSize : 0;

        stats.pre_aCaptureSize = stats.aCaptureSize;
        stats.pre_vCaptureCount = stats.vCaptureCount;
        stats.pre_aRawSize = stats.aRawSize;
        stats.pre_aEncodeSize = stats.aEncodeSize;
        stats.pre_vEncodeSize = stats.vEncodeSize;
        stats.pre_vEncodeCount = stats.vEncodeCount;
        stats.pre_muxSize = stats.muxSize;
        stats.pre_sendsize = stats.sendsize;

        log.encodeDuration = stats.encodeDuration;
        log.previewDuration = stats.previewDuration;
        log.cpu = MemAndCpuStatistics.getInstance().getNumOfCores();
        log.mem = MemAndCpuStatistics.getInstance().getTotalMemory();
        log.avtimediff = stats.avtimediff;
        log.pushdiff = stats.pushdiff;
        log.cacheduration = stats.cacheduration;
        log.conferenceType = stats.conferenceType;

        log.faceDetectionCount = MediaStatisticModel.getInstance().getFaceDetectCount();
        log.faceDetectionDuration = MediaStatisticModel.getInstance().getFaceDetect();
        log.cpuVideoProcessingCount = MediaStatisticModel.getInstance().getCpuProcessCount();
        log.cpuVideoProcessingDuration = MediaStatisticModel.getInstance().getCpuProcessCost();
        log.gpuVideoProcessingCount = MediaStatisticModel.getInstance().getFilterCount();
        log.gpuVideoProcessingDuration = MediaStatisticModel.getInstance().getFilterCost();

        log.audioBitrate = stats.audioBitrate;
        log.videoBitrate = stats.videoBitrate;
        log.videoFramerate = stats.videoFramerate;

        log.videoFreezeCount = stats.videoFreezeCount;
        log.videowidth = stats.videoWidth;
        log.videoheight = stats.videoHeight;
        log.avFlag = stats.avFlag;
        // Room type is a constant -1 in this record.
        log.roomtype = -1;
        // Receive figures here are the plain difference from the snapshot, and the total receive
        // size has its own snapshot instead of being a sum of parts.
        log.receiveSize = stats.receiveSize - stats.pre_receiveSize;
        log.vReceiveSize = stats.vReceiveSize - stats.pre_vReceiveSize;
        log.aReceiveSize = stats.aReceiveSize - stats.pre_aReceiveSize;

        // Snapshots advance only after the three receive values are stored.
        stats.pre_receiveSize = stats.receiveSize;
        stats.pre_vReceiveSize = stats.vReceiveSize;
        stats.pre_aReceiveSize = stats.aReceiveSize;

        log.lmDetailData = stats.pullDetailData;
        log.gopDuration = stats.gopDuration;
        log.mCpu = MemAndCpuStatistics.getInstance().getCpu();
        log.mMem = MemAndCpuStatistics.getInstance().getMem();
        log.batteryRemain = BatteryMetrics.getInstance().getBatteryRemin();
        log.batteryStatus = BatteryMetrics.getInstance().getBatteryStatus();
        log.businessType = stats.businessType;

        // Beauty values are scaled by 100 and cast to int, so 0.35 becomes 35.
        log.smoothing = (int) (MediaStatisticModel.getInstance().getFaceSmooth() * 100);
        log.whiten = (int) (MediaStatisticModel.getInstance().getFaceLighting() * 100);
        log.bigEye = (int) (MediaStatisticModel.getInstance().getBigEye() * 100);
        log.thinFace = (int) (MediaStatisticModel.getInstance().getThinFace() * 100);
        log.lowPowerMode = MediaStatisticModel.getInstance().getCameraId();
        log.capWidth = stats.capWidth;
        log.capHeight = stats.capHeight;
        log.bodyDetect = MediaStatisticModel.getInstance().getBodyDetect();
        log.expressDetect = MediaStatisticModel.getInstance().getExpressDetect();
        log.gestureDetect = MediaStatisticModel.getInstance().getGestureDetect();
        log.imageSeg = MediaStatisticModel.getInstance().getImageDetect();
        log.useDoki = MediaStatisticModel.getInstance().getUseDoki();

        log.videoMute = stats.videoMute;
        log.signalStrength = MediaStatisticModel.getInstance().getSignalStrength();
        // Logs the watch counter, then advances it for the next watch.
        log.physMem = stats.watchCount++;

        log.audioMute = stats.audioMute;
        log.transferType = stats.transferType;
        // Integer-style scaling by 1000, as in the V3 watch.
        log.audioBitrateSetByuser = stats.audioBitrateSetByUser / 1000;
        log.videoBitrateSetByuser = stats.videoBitrateSetByuser / 1000;

        log.micVolume = (int) (stats.masterAudioLevel * 100);

        long aSendSize = stats.aSendSize - stats.pre_aSendSize;
        long vSendSize = stats.vSendSize - stats.pre_vSendSize;

        log.aSendSize = aSendSize > 0 ? aSendSize : 0;
        log.vSendSize = vSendSize > 0 ? vSendSize : 0;
        stats.pre_aSendSize = stats.aSendSize;
        stats.pre_vSendSize = stats.vSendSize;
        log.transOpt = stats.transOpt;
        log.haveFaces = MediaStatisticModel.getInstance().getHaveFaces() ? 1: 0;
        log.audioDynamicBitrate = stats.audioDynamicBitrate;

        log.cameraFaceRect = MediaStatisticModel.getInstance().getFaceRect();
        log.cameraFocusPoint = MediaStatisticModel.getInstance().getCameraFocusPosition();
        log.cameraExposurePoint = MediaStatisticModel.getInstance().getCameraExposurePosition();
        log.cameraISO = MediaStatisticModel.getInstance().getCameraISO();
        log.cameraLutName = MediaStatisticModel.getInstance().getFilterName();
        // FPS is recorded only when the config enables it.
        if (MediaConfigsForIJK.getInstance().isEnableSystemFPS()) {
            log.systemFPS = FPSMonitor.get().getFPS();
        }

        log.isCamera2 = MediaStatisticModel.getInstance().getUseCamera2();
        // Runs after every model value used above was read, so those readings come before the
        // clear.
        MediaStatisticModel.getInstance().resetFeatureTimeCost();
        return log.toString();
    }

    /**
     * Returns the first line printed by getprop for net.dns1, or null when the command or the read
     * throws IOException; the initial empty string is always overwritten by one of these.
     */
    public static String getLocalDNS() {
        String ret = "";
        Process mNetInfo = null;
        BufferedReader mNetInfoStream = null;
        try {
            // Spawns a shell process; the caller's thread blocks on the read below until a line or
            // end of output arrives.
            mNetInfo = Runtime.getRuntime().exec("getprop net.dns1");
            mNetInfoStream = new BufferedReader(new InputStreamReader(mNetInfo.getInputStream()));
            // readLine returns null when the command prints nothing, so callers must handle null
            // for both empty output and failure.
            ret = mNetInfoStream.readLine();
        } catch (IOException e) {
            // Failure is reported as null, not as an exception.
            ret = null;
        } finally {
            // Close errors are swallowed so cleanup never hides the value already read.
            try {
                if (mNetInfoStream != null) {
                    mNetInfoStream.close();
                }
            } catch (IOException e) {
            } catch (NullPointerException e2) {
            }
            // Destroys the process whether or not the read succeeded.
            if (mNetInfo != null) {
                mNetInfo.destroy();
            }
        }

        return ret;
    }



}
