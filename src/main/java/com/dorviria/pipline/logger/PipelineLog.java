package com.dorviria.pipline.logger;

import android.util.Log;

/**
 * The pipeline's log lines, written to android.util.Log.
 */
public class PipelineLog {
    private static final PipelineLog INSTANCE = new PipelineLog();

    public static PipelineLog getInstance() {
        return INSTANCE;
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
