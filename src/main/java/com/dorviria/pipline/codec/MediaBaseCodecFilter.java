package com.dorviria.pipline.codec;

import com.dorviria.pipline.MomoInterface.MomoCodec;

/**
 * The GL endpoint of a codec: a GLCodecFilter the pipeline draws into the codec's surface.
 */
public abstract class MediaBaseCodecFilter extends GLCodecFilter implements MomoCodec {
}
