/*
 * Tests MomoPipelineWatcherAid, which turns pipeline events and polled logger counters into
 * comma-separated log lines delivered through a callback. A dynamic proxy stands in for
 * IMediaLogger, with fixed values and a write-byte counter that grows by a settable step on each
 * read. A fixed IClientLogger supplies the network and error fields. Lines are collected as type
 * and text pairs, and slots() splits the text so fields are checked by the model classes' LOG_KEY
 * indices. Event lines come through a handler on the main looper, while periodic watch lines need
 * the clock to advance.
 */
package com.dorviria.pipline.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorviria.pipline.MomoEvent;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.logger.IClientLogger;
import com.dorviria.pipline.MomoInterface.logger.IMediaLogger;
import com.dorviria.pipline.MomoInterface.logger.IMomoPipelineWatcher;
import com.dorviria.pipline.logger.model.PushLiveAidStartModel;
import com.dorviria.pipline.logger.model.PushLiveAidStopModel;
import com.dorviria.pipline.logger.model.PushLiveAidWatchModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class WatcherTest {
    private final BlockingQueue<String[]> lines = new LinkedBlockingQueue<>();
    /**
     * Built with the name "codec"; the last test shows that onInfo ignores a logger whose toString
     * gives another name.
     */
    private final MomoPipelineWatcherAid watcher = new MomoPipelineWatcherAid("codec");
    private final AtomicLong writeByte = new AtomicLong();
    private final AtomicLong writeByteStep = new AtomicLong();
    private final AtomicInteger sendErrorQueries = new AtomicInteger();

    /** A media logger whose write count grows by writeByteStep on each read. */
    private IMediaLogger logger(final String name) {
        return (IMediaLogger) Proxy.newProxyInstance(IMediaLogger.class.getClassLoader(),
                new Class<?>[]{IMediaLogger.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "toString":
                            return name;
                        case "getServerIpAddr":
                            return "10.1.2.3";
                        case "getVideoWidth":
                            return 720;
                        case "getVideoHight":
                            return 1280;
                        case "getTxbytes":
                            return 4096L;
                        case "getWriteByte":
                            // Each read adds the step first. With a step of 100, reads return 100,
                            // 200 and 300, so every watch sees a growth of 100.
                            return writeByte.addAndGet(writeByteStep.get());
                        case "getIntValByOption":
                            // Only LOG_GET_FILTER answers with TOPR_MOMO; every other option gives
                            // 0.
                            return (int) args[0] == MomoEvent.LOG_GET_FILTER ? (long) MomoEvent.TOPR_MOMO : 0L;
                        case "getStrValByOption":
                            if ((int) args[0] == MomoEvent.LOG_SENDERROR_14) {
                                // Counts how often the watcher asks for the send error, which the
                                // empty-watch test checks.
                                sendErrorQueries.incrementAndGet();
                            }
                            return "0";
                        case "hashCode":
                            // Identity-based hashCode and equals let the proxy be stored and found
                            // again in collections.
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            Class<?> type = method.getReturnType();
                            // Zero or empty defaults follow the return type, because returning
                            // null for a primitive return type would make the proxy call throw.
                            return type == long.class ? 0L : type == int.class ? 0 : type == String.class ? "" : null;
                    }
                });
    }

    /**
     * The error code 14 returned here reappears as the stop line's error code.
     */
    private final IClientLogger client = new IClientLogger() {
        @Override
        public String getWifi() {
            return "wifi";
        }

        @Override
        public String getMemory() {
            return "512";
        }

        @Override
        public int getError() {
            return 14;
        }

        @Override
        public String getPushType() {
            return "0";
        }

        @Override
        public String getServerIP() {
            return "0.0.0.0";
        }

        @Override
        public String getUa() {
            return "";
        }

        @Override
        public String getUUId() {
            return "";
        }
    };

    @Before
    public void setUp() {
        watcher.setClientLogger(client);
        watcher.setLogStringCallback((logType, log) -> lines.add(new String[]{logType, log}));
    }

    private static String[] slots(String[] line) {
        // Drops the first and last characters around the fields, then splits with limit -1, so
        // trailing empty fields stay and the LOG_KEY indices still line up.
        return line[1].substring(1, line[1].length() - 1).split(",", -1);
    }

    @Test
    public void publishedAndStoppedEventsGiveStartAndStopLines() {
        IMomoPipelineWatcher registered = watcher;
        // The watcher is registered for both info and record-state messages on a handler bound to
        // the main looper.
        MomoEventHandler handler = new MomoEventHandler(Looper.getMainLooper());
        handler.addOnInfoListener(registered);
        handler.addOnRecordStateListener(registered);
        IMediaLogger logger = logger("codec");

        // Both messages queue on the paused main looper, and idle() runs them in order, so the
        // start line comes before the stop line.
        handler.obtainMessage(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO, MomoEvent.MOMO_PUBLISHED, 0, logger).sendToTarget();
        handler.obtainMessage(MomoEventHandler.MEDIA_RECORDER_EVENT_STOPED, logger).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        String[] start = lines.poll();
        assertEquals("v2.pushLiveAidStart", start[0]);
        assertEquals("10.1.2.3", slots(start)[PushLiveAidStartModel.LOG_KEY_CDNIP]);
        assertEquals("720", slots(start)[PushLiveAidStartModel.LOG_KEY_WIDTH]);
        assertEquals("1280", slots(start)[PushLiveAidStartModel.LOG_KEY_HEIGHT]);
        assertEquals("wifi", slots(start)[PushLiveAidStartModel.LOG_KEY_NETTYPE]);
        String[] stop = lines.poll();
        assertEquals("v2.pushLiveAidStop", stop[0]);
        // The send size is the logger's tx byte count, and the error code is the client logger's
        // 14.
        assertEquals("4096", slots(stop)[PushLiveAidStopModel.LOG_KEY_SENDSIZE]);
        assertEquals("14", slots(stop)[PushLiveAidStopModel.LOG_KEY_ERRCODE]);
        // Exactly two lines were produced.
        assertNull(lines.poll());
    }

    /** The watcher's looper runs on Robolectric's clock, which moves only when told to. */
    private String[] nextLineAsTimePasses() throws InterruptedException {
        // Up to 50 steps of 20 ms of clock time, each followed by a 10 ms real wait for the looper
        // to deliver. Returns null after about a second of clock time with no line.
        for (int i = 0; i < 50; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            String[] line = lines.poll(10, TimeUnit.MILLISECONDS);
            if (line != null) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void startReportsTheWatchEveryWatchTimeUntilStop() throws Exception {
        writeByteStep.set(100);
        watcher.addMediaLogger(logger("codec"));
        // A 20 ms watch time matches the 20 ms clock step, so each step can bring one watch line.
        watcher.setWatchTime(20);
        watcher.start();
        for (int i = 0; i < 3; i++) {
            String[] watch = nextLineAsTimePasses();
            assertNotNull(watch);
            assertEquals("v2.pushLiveAidWatch", watch[0]);
            // Each line reports 100, the growth of the write count between successive reads.
            assertEquals("100", slots(watch)[PushLiveAidWatchModel.LOG_KEY_SENDSIZE]);
        }
        // One line may already be scheduled when stop runs, so it is drained first; after that, no
        // line arrives.
        watcher.stop();
        nextLineAsTimePasses();
        lines.clear();
        assertNull(nextLineAsTimePasses());
    }

    @Test
    public void threeEmptyWatchesAskTheLoggerForTheSendErrorOnce() {
        IMediaLogger logger = logger("codec");
        watcher.addMediaLogger(logger);
        // The step is still 0, so the write count never moves: four flat watches lead to exactly
        // one send-error query.
        for (int i = 0; i < 4; i++) {
            watcher.watchPush(logger);
        }
        assertEquals(1, sendErrorQueries.get());

        // A watch with growth restarts the count: the next two flat watches add no query, and the
        // third adds one.
        writeByteStep.set(10);
        watcher.watchPush(logger);
        writeByteStep.set(0);
        watcher.watchPush(logger);
        watcher.watchPush(logger);
        assertEquals(1, sendErrorQueries.get());
        watcher.watchPush(logger);
        assertEquals(2, sendErrorQueries.get());
    }

    @Test
    public void bitrateChangesAndNetworkWarningsAreHandedOn() {
        // The bitrate line is delivered at once, with the rate in slot 1.
        watcher.setVideoBitRate(800);
        String[] bitrate = lines.poll();
        assertEquals("v2.pushBitrateChange", bitrate[0]);
        assertEquals("800", slots(bitrate)[1]);

        // A buffering start from a logger named "another codec" yields nothing, while one from
        // "codec" gives a single network-warning line.
        watcher.onInfo(MomoEvent.MOMO_BUFFERING_START, 0, logger("another codec"));
        assertNull(lines.poll());
        watcher.onInfo(MomoEvent.MOMO_BUFFERING_START, 0, logger("codec"));
        assertEquals(List.of("v2.pushNetworkWarning"), List.of(lines.poll()[0]));
    }
}
