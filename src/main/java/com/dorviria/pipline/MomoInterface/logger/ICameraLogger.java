/*
 * Exposes a count and a duration for each of three measures: face detection, CPU video processing
 * and GPU video processing.
 */
package com.dorviria.pipline.MomoInterface.logger;

public interface ICameraLogger {
    public long getFaceDetectionCount();

    public long getFaceDetectionDuration();

    public long getCpuVideoProcessingCount();

    public long getCpuVideoProcessingDuration();

    public long getGpuVideoProcessingCount();

    public long getGpuVideoProcessingDuration();
}
