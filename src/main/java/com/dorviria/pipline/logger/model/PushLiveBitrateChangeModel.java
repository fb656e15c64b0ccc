/*
 * Two-slot log record, with the timestamp at index 0 and the bitrate at 1, both starting as a
 * space.
 */
package com.dorviria.pipline.logger.model;

public class PushLiveBitrateChangeModel extends MomoLogModel {
    public static int LOG_KEY_TIMESTAMP = 0;//            时间
    public static int LOG_KEY_BITRATE = 1;//            码率

    public PushLiveBitrateChangeModel() {
        super();
        parmeter = new String[]{" ", " "};
    }
}
