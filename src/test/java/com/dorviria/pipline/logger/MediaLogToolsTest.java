/*
 * Checks how MediaLogTools fills V2 and V3 push log records from MediaStatistics. Watch records
 * report each counter as its change since the matching pre_ mark, clamped at zero, and then move
 * the mark to the current value. Stop records copy the totals and zero the marks. A null input
 * yields null.
 */
package com.dorviria.pipline.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaLogToolsTest {

    @Test
    public void v3PushWatchReportsClampedIntervalDeltasAndMovesTheMarks() {
        MediaStatistics stats = new MediaStatistics();
        stats.sendsize = 150000;
        stats.pre_sendsize = 100000;
        stats.aEncodeSize = 10;
        stats.pre_aEncodeSize = 40;
        stats.vReceiveSize = 700;

        MediaLogs.V3PushWatch log = new MediaLogs.V3PushWatch();
        MediaLogTools.fillV3PushWatch(stats, log);
        // 150000 − 100000 = 50000. 10 − 40 is negative and clamps to 0. vReceiveSize has a zero
        // mark, so all 700 is reported. The marks now hold 150000 and 10.
        assertEquals(50000, log.sendSize);
        assertEquals(0, log.aEncodeSize);
        assertEquals(700, log.vReceiveSize);
        assertEquals(150000, stats.pre_sendsize);
        assertEquals(10, stats.pre_aEncodeSize);

        stats.sendsize = 150500;
        MediaLogs.V3PushWatch next = new MediaLogs.V3PushWatch();
        MediaLogTools.fillV3PushWatch(stats, next);
        // Since the moved mark, only 500 is new. vReceiveSize has not changed, so it reports 0.
        assertEquals(500, next.sendSize);
        assertEquals(0, next.vReceiveSize);
        assertEquals(1, next.physMem);
    }

    @Test
    public void v2PushWatchReportsMuxAndRawDeltas() {
        MediaStatistics stats = new MediaStatistics();
        stats.muxSize = 900;
        stats.pre_muxSize = 300;
        stats.aRawSize = 5;
        stats.pre_aRawSize = 8;

        MediaLogs.V2PushWatch log = new MediaLogs.V2PushWatch();
        MediaLogTools.fillV2PushWatch(stats, log);
        // 900 − 300 = 600, and 5 − 8 clamps to 0; both marks then move up to the current values.
        assertEquals(600, log.muxSize);
        assertEquals(0, log.aRawSize);
        assertEquals(900, stats.pre_muxSize);
        assertEquals(5, stats.pre_aRawSize);
    }

    @Test
    public void pushStopResetsTheMarksAfterCopyingTheTotals() {
        MediaStatistics stats = new MediaStatistics();
        stats.sendsize = 4000;
        stats.pre_sendsize = 3000;
        stats.pre_muxSize = 20;

        MediaLogs.V3PushStop log = new MediaLogs.V3PushStop();
        MediaLogTools.fillV3PushStop(stats, log);
        assertEquals(4000, log.sendsize);
        // Both marks shown reset to 0 once the record is filled, while the total stays 4000.
        assertEquals(0, stats.pre_sendsize);
        assertEquals(0, stats.pre_muxSize);
        assertEquals(4000, stats.sendsize);
    }

    @Test
    public void aNullArgumentGivesNull() {
        // A null statistics or log argument, on either side, returns null instead of a filled
        // record.
        assertNull(MediaLogTools.fillV3PushWatch(null, new MediaLogs.V3PushWatch()));
        assertNull(MediaLogTools.fillV2PushStop(new MediaStatistics(), null));
        assertNull(MediaLogTools.fillV3PullStart(null, null));
    }
}
