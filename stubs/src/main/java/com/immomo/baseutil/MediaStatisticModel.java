/*
 * Stand-in for the maker's statistics model (outside code that no registry serves): a singleton
 * holding the processing figures that the media logs read. Nothing in this library feeds it, so
 * the figures stay at their defaults.
 */
package com.immomo.baseutil;

import android.util.Log;

/**
 * Every getter returns its field unchanged, and resetFeatureTimeCost is the only method that
 * writes them; print logs the six figures it zeroes as count/cost pairs at debug level.
 */
public class MediaStatisticModel {
    private static final MediaStatisticModel INSTANCE = new MediaStatisticModel();

    private long faceDetectCount;
    private long faceDetect;
    private long cpuProcessCount;
    private long cpuProcessCost;
    private long filterCount;
    private long filterCost;
    private long captureFrame;
    private float faceSmooth;
    private float faceLighting;
    private float bigEye;
    private float thinFace;
    private long cameraId;
    private long bodyDetect;
    private long expressDetect;
    private long gestureDetect;
    private long imageDetect;
    private long useDoki;
    private long signalStrength;
    private boolean haveFaces;
    private long useCamera2;
    private String wifiOrOther = "unknow";
    private String faceRect = "";
    private String cameraFocusPosition = "";
    private String cameraExposurePosition = "";
    private String cameraISO = "";
    private String filterName = "";

    public static MediaStatisticModel getInstance() {
        return INSTANCE;
    }

    /** Zeroes the per-interval feature counts and costs. */
    public synchronized void resetFeatureTimeCost() {
        faceDetectCount = 0;
        faceDetect = 0;
        cpuProcessCount = 0;
        cpuProcessCost = 0;
        filterCount = 0;
        filterCost = 0;
    }

    public void print() {
        Log.d("MediaStatisticModel", "faceDetect " + faceDetectCount + "/" + faceDetect
                + " cpu " + cpuProcessCount + "/" + cpuProcessCost + " filter " + filterCount + "/" + filterCost);
    }

    public long getFaceDetectCount() {
        return faceDetectCount;
    }

    public long getFaceDetect() {
        return faceDetect;
    }

    public long getCpuProcessCount() {
        return cpuProcessCount;
    }

    public long getCpuProcessCost() {
        return cpuProcessCost;
    }

    public long getFilterCount() {
        return filterCount;
    }

    public long getFilterCost() {
        return filterCost;
    }

    public long getCaptureFrame() {
        return captureFrame;
    }

    public float getFaceSmooth() {
        return faceSmooth;
    }

    public float getFaceLighting() {
        return faceLighting;
    }

    public float getBigEye() {
        return bigEye;
    }

    public float getThinFace() {
        return thinFace;
    }

    public long getCameraId() {
        return cameraId;
    }

    public long getBodyDetect() {
        return bodyDetect;
    }

    public long getExpressDetect() {
        return expressDetect;
    }

    public long getGestureDetect() {
        return gestureDetect;
    }

    public long getImageDetect() {
        return imageDetect;
    }

    public long getUseDoki() {
        return useDoki;
    }

    public long getSignalStrength() {
        return signalStrength;
    }

    public boolean getHaveFaces() {
        return haveFaces;
    }

    public long getUseCamera2() {
        return useCamera2;
    }

    public String getWifiOrOther() {
        return wifiOrOther;
    }

    public String getFaceRect() {
        return faceRect;
    }

    public String getCameraFocusPosition() {
        return cameraFocusPosition;
    }

    public String getCameraExposurePosition() {
        return cameraExposurePosition;
    }

    public String getCameraISO() {
        return cameraISO;
    }

    public String getFilterName() {
        return filterName;
    }
}
