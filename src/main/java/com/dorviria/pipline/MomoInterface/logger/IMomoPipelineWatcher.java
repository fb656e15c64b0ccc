/*
 * Declares a watcher that receives pipeline error, record-state and info events and gathers
 * camera, media and client loggers. Its run is bounded by start and stop, configured by watch
 * time, watch count and video bitrate, and it passes log text to a LogStringCallback.
 */
package com.dorviria.pipline.MomoInterface.logger;

import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;

public interface IMomoPipelineWatcher extends MomoEventHandler.OnErrorListener, MomoEventHandler.OnRecordStateListener,
        MomoEventHandler.OnInfoListener {

    public void setLogStringCallback(MomoPipelineWatcherBase.LogStringCallback logStringCallback);

    public void setCameraLogger(ICameraLogger cameraWatcher);

    public void addMediaLogger(IMediaLogger mediaLogger);

    public void setClientLogger(IClientLogger clientWatcher);

    public void setWatchTime(int watchTime);

    public void setWatchCount(int watchCount);

    public void setVideoBitRate(int size);

    public void start();

    public void stop();
}
