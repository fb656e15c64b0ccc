package com.dorviria.pipline.MomoInterface.logger;

/**
 * The push-live aid's watcher.
 */
public interface IMomoPipelineWatcherAid extends IMomoPipelineWatcher {
}
