/*
 * Bundles recording and push settings on top of the core parameters, mostly as public fields set
 * directly, with defaults such as render rate 20 and codec rate 15. The level-change limits and
 * the UDP flag are private, and their accessors filter or convert values.
 */
package com.dorviria.pipline.config;

import com.core.glcore.config.MRCoreParameters;
import com.dorviria.pipline.MomoInterface.MomoPipeline;

public class MRRecordParameters extends MRCoreParameters {
    public float  downSampleScale;//降采样比例
    public String mRtmpPath;
    public String mPlayUrlExt;
    public int mScreenRecordWidth;
    public int mScreenRecordHeight;
    public int mScreenOrientation;
    public int mRenderRate = 20; //渲染帧率，默认20
    public int mCodecRate = 15;  //编码帧率，默认15
    public boolean isLandMode = false;
    public boolean isCameraCodec = false;
    public MomoPipeline.DecodeType mType;
    public int mUid;
    public String mUserSig;

    public boolean mPolicyDropFrameEnable = false;
    /**
     * Drop-frame markers default to 2000 and 5000, with the base below the high marker.
     */
    public long mPolicyDropFrameBaseMarker = 2000;
    public long mPolicyDropFrameHighMarker = 5000;
    public long mPolicyBufferCheckCount = 5;

    public boolean mPolicyVideoDynamicScaling = false;
    public int mPolicyVideoResolutionLevel = -1;
    private int mLevelChangeMax = 5;
    private int mLevelChangeScaling = 6;

    public boolean isEnablePushWarning() {
        return enable_push_warning;
    }

    public void setEnablePushWarning(boolean enablePushWarning) {
        this.enable_push_warning = enablePushWarning;
    }

    private boolean enable_push_warning = false;

    public int getLevelChangeMax() {
        return mLevelChangeMax;
    }

    // 仅接受正值
    public void setLevelChangeMax(int max) {
        // A call with 0 leaves the limit unchanged, so the getter still returns the default 5.
        if (max > 0) {
            mLevelChangeMax = max;
        }
    }

    public int getLevelChangeScaling() {
        return mLevelChangeScaling;
    }

    // 仅接受正值
    public void setLevelChangeScaling(int scaling) {
        // Applies the same filter as setLevelChangeMax, so -2 keeps the default 6.
        if (scaling > 0) {
            mLevelChangeScaling = scaling;
        }
    }

    public boolean mLinkMicEnableLog = false;
    public String mLinkMicLogPath = null;

    private boolean isUdpPush = false;

    public void setUdpLink(boolean isUdpLink){
        isUdpPush = isUdpLink;
    }

    /**
     * Returns the flag as an int: after setUdpLink(true) it yields 1, and when false or never set
     * it yields 0.
     */
    public int isUdpLink(){
        return isUdpPush ? 1 : 0;
    }

    public int[] cutVer;
}
