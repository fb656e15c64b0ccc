/* Stand-in for the maker's codec probe (outside code that no registry serves): asks MediaCodecList. */
package com.immomo.baseutil.hw;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class EncoderDebugger {
    public static boolean isCodecSupportedTypes(boolean encoder, String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder() != encoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
