/*
 * Holds camera-input settings for face detection, body detection, face warping, beauty and scaling
 * as plain fields, each with a matching getter and setter. No setter checks its argument, so any
 * value, including a null list or a negative number, is stored as given. CameraInputFilter offers
 * get and set calls for an object of this type, and those calls go straight to its preview input.
 */
package com.dorviria.pipline.input;

import java.util.List;

public class CameraInputParameters {

    private boolean fdTimeoutSwitch = false;
    /**
     * Defaults to 150; this class attaches no unit or range to the value.
     */
    private int adjustBrightnessInterval = 150;
    private boolean doFaceDetect = false;
    /**
     * Null until it is set. The setter keeps the list reference it is given and the getter returns
     * that same list, so later changes made by the caller show through.
     */
    private List<String> faceDetectModelPath;
    private String bodyModelPath;
    private boolean bodyWhiteList;
    private int warpType = 9;
    /**
     * Both levels start at 0.0f, the float default, because neither field has an initializer.
     */
    private float bigEyeLevel;
    private float thinFaceLevel;
    private boolean mStableSwitchPoint = true;
    private boolean eyeClassifySwitch = false;
    private boolean expressionSwitch = false;
    private boolean beautySwitch = true;
    /**
     * Starts at 1; the setter accepts 0 or negative values unchanged.
     */
    private int faceDetectFrameSkip = 1;
    /**
     * The -1.0 default is not positive, so if it is passed to
     * CameraInputFilter.setFilterScaleFactor the target size stays unscaled.
     */
    private float scaleFactor = -1.0f;

    public boolean isFdTimeoutSwitch() {
        return fdTimeoutSwitch;
    }

    public void setFdTimeoutSwitch(boolean fdTimeoutSwitch) {
        this.fdTimeoutSwitch = fdTimeoutSwitch;
    }

    public int getAdjustBrightnessInterval() {
        return adjustBrightnessInterval;
    }

    public void setAdjustBrightnessInterval(int adjustBrightnessInterval) {
        this.adjustBrightnessInterval = adjustBrightnessInterval;
    }

    public boolean isDoFaceDetect() {
        return doFaceDetect;
    }

    public void setDoFaceDetect(boolean doFaceDetect) {
        this.doFaceDetect = doFaceDetect;
    }

    public List<String> getFaceDetectModelPath() {
        return faceDetectModelPath;
    }

    public void setFaceDetectModelPath(List<String> faceDetectModelPath) {
        this.faceDetectModelPath = faceDetectModelPath;
    }

    public String getBodyModelPath() {
        return bodyModelPath;
    }

    public void setBodyModelPath(String bodyModelPath) {
        this.bodyModelPath = bodyModelPath;
    }

    public boolean isBodyWhiteList() {
        return bodyWhiteList;
    }

    public void setBodyWhiteList(boolean bodyWhiteList) {
        this.bodyWhiteList = bodyWhiteList;
    }

    public int getWarpType() {
        return warpType;
    }

    public void setWarpType(int warpType) {
        this.warpType = warpType;
    }

    public float getBigEyeLevel() {
        return bigEyeLevel;
    }

    public void setBigEyeLevel(float bigEyeLevel) {
        this.bigEyeLevel = bigEyeLevel;
    }

    public float getThinFaceLevel() {
        return thinFaceLevel;
    }

    public void setThinFaceLevel(float thinFaceLevel) {
        this.thinFaceLevel = thinFaceLevel;
    }

    public boolean isStableSwitchPoint() {
        return mStableSwitchPoint;
    }

    public void setStableSwitchPoint(boolean stableSwitchPoint) {
        this.mStableSwitchPoint = stableSwitchPoint;
    }

    public boolean isEyeClassifySwitch() {
        return eyeClassifySwitch;
    }

    public void setEyeClassifySwitch(boolean eyeClassifySwitch) {
        this.eyeClassifySwitch = eyeClassifySwitch;
    }

    public boolean isExpressionSwitch() {
        return expressionSwitch;
    }

    public void setExpressionSwitch(boolean expressionSwitch) {
        this.expressionSwitch = expressionSwitch;
    }

    public boolean isBeautySwitch() {
        return beautySwitch;
    }

    public void setBeautySwitch(boolean beautySwitch) {
        this.beautySwitch = beautySwitch;
    }

    public int getFaceDetectFrameSkip() {
        return faceDetectFrameSkip;
    }

    public void setFaceDetectFrameSkip(int faceDetectFrameSkip) {
        this.faceDetectFrameSkip = faceDetectFrameSkip;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
