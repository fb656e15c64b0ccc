/*
 * Stand-in for the camera core's capture and encode parameters (outside code that no registry
 * serves): the fields the pipeline reads.
 */
package com.core.glcore.config;

public class MRCoreParameters {
    public boolean useCameraV2;
    public int previewVideoWidth;
    public int previewVideoHeight;
    public int targetWidth;
    public int targetHeight;
    public int encodeWidth;
    public int encodeHeight;
    public int videoBitrate;
    public int audioBitrate;
    public int audioRecoderSampleRate;
}
