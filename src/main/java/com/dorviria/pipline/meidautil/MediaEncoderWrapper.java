package com.dorviria.pipline.meidautil;

/**
 * The encoder a MediaCodecFilter hands out; no file calls a member of it.
 */
public class MediaEncoderWrapper {
}
