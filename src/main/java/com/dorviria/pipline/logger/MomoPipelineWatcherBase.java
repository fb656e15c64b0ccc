package com.dorviria.pipline.logger;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.dorviria.pipline.MomoEvent;
import com.dorviria.pipline.MomoInterface.logger.ICameraLogger;
import com.dorviria.pipline.MomoInterface.logger.IClientLogger;
import com.dorviria.pipline.MomoInterface.logger.IMediaLogger;
import com.dorviria.pipline.MomoInterface.logger.IMomoPipelineWatcher;
import com.dorviria.pipline.logger.model.PushLiveBitrateChangeModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns pipeline events and a periodic watch of each media logger into push-live log lines, which
 * leave through the LogStringCallback with their log type. Subclasses build the lines.
 */
public abstract class MomoPipelineWatcherBase implements IMomoPipelineWatcher {
    private static final int MSG_WATCH = 1;

    protected String LOG_TYPE_PUSH_WATCH = "v2.pushWatch";
    protected String LOG_TYPE_PULL_WATCH = "v2.pullWatch";
    protected String LOG_TYPE_PUSH_START = "v2.pushStart";
    protected String LOG_TYPE_PUSH_STOP = "v2.pushStop";
    protected String LOG_TYPE_PUSH_BITRATE_CHANGE = "v2.pushBitrateChange";
    protected String LOG_TYPE_PUSH_NETWORK_WARNING = "v2.pushNetworkWarning";
    protected String LOG_TYPE_PUSH_EXT = "v2.pushExt";

    protected int mType = 0;
    protected String codecString;
    protected IClientLogger clientLogger;
    protected ICameraLogger cameraLogger;
    protected final List<IMediaLogger> mediaLoggers = new CopyOnWriteArrayList<>();
    protected int watchTime = 5000;
    protected int watchCount;
    private LogStringCallback logStringCallback;
    private HandlerThread watchThread;
    private Handler watchHandler;

    /**
     * The one way a report leaves the watcher.
     */
    public interface LogStringCallback {
        void onLogString(String logType, String log);
    }

    public MomoPipelineWatcherBase(String filter) {
        codecString = filter;
    }

    protected boolean check(Object object) {
        return object != null;
    }

    protected abstract String startPush(Object object);

    protected abstract String watchPush(Object object);

    protected abstract String stopPush(Object object, int playerClose);

    protected abstract String pushNetworkWarning(Object object);

    protected abstract String pushSomethingExt(Object object, int optionType);

    protected abstract long getOption(Object object, int option);

    /** Hands a line on, unless it is empty. */
    protected void report(String logType, String log) {
        LogStringCallback callback = logStringCallback;
        if (callback != null && !TextUtils.isEmpty(log)) {
            callback.onLogString(logType, log);
        }
    }

    @Override
    public void setLogStringCallback(LogStringCallback logStringCallback) {
        this.logStringCallback = logStringCallback;
    }

    @Override
    public void setCameraLogger(ICameraLogger cameraWatcher) {
        cameraLogger = cameraWatcher;
    }

    @Override
    public void addMediaLogger(IMediaLogger mediaLogger) {
        mediaLoggers.add(mediaLogger);
        mediaLogger.setWatcher(this);
    }

    @Override
    public void setClientLogger(IClientLogger clientWatcher) {
        clientLogger = clientWatcher;
    }

    @Override
    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    @Override
    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    @Override
    public void setVideoBitRate(int size) {
        PushLiveBitrateChangeModel model = new PushLiveBitrateChangeModel();
        model.push(PushLiveBitrateChangeModel.LOG_KEY_TIMESTAMP, System.currentTimeMillis() + "");
        model.push(PushLiveBitrateChangeModel.LOG_KEY_BITRATE, size + "");
        report(LOG_TYPE_PUSH_BITRATE_CHANGE, model.toString());
    }

    /** Every watchTime ms, hands on each media logger's watch line, on the watcher's own looper. */
    @Override
    public synchronized void start() {
        if (watchThread != null) {
            return;
        }
        watchThread = new HandlerThread("MomoPipelineWatcher");
        watchThread.start();
        watchHandler = new Handler(watchThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MomoEvent.LOG_EXIT_WATCHER_BASE_LOOPER) {
                    removeMessages(MSG_WATCH);
                    getLooper().quit();
                    return;
                }
                for (IMediaLogger mediaLogger : mediaLoggers) {
                    report(LOG_TYPE_PUSH_WATCH, watchPush(mediaLogger));
                }
                sendEmptyMessageDelayed(MSG_WATCH, watchTime);
            }
        };
        watchHandler.sendEmptyMessageDelayed(MSG_WATCH, watchTime);
    }

    @Override
    public synchronized void stop() {
        if (watchThread == null) {
            return;
        }
        watchHandler.sendEmptyMessage(MomoEvent.LOG_EXIT_WATCHER_BASE_LOOPER);
        watchThread = null;
        watchHandler = null;
    }

    @Override
    public void onInfo(int what, int message1, Object message2) {
        switch (what) {
            case MomoEvent.MOMO_PUBLISHED:
                report(LOG_TYPE_PUSH_START, startPush(message2));
                break;
            case MomoEvent.MOMO_BUFFERING_START:
                report(LOG_TYPE_PUSH_NETWORK_WARNING, pushNetworkWarning(message2));
                break;
            case MomoEvent.MOMO_MEDIALOGS:
                report(LOG_TYPE_PUSH_EXT, pushSomethingExt(message2, message1));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordPrepared(Object message1) {
    }

    @Override
    public void onRecordStop(Object message1) {
        report(LOG_TYPE_PUSH_STOP, stopPush(message1, 0));
    }
}
