/*
 * Drives MediaRecorderFilter against Robolectric's MediaRecorder shadow. The shadow is extended
 * here to log each setParameter string and to make prepare() throw on demand. The recorder()
 * helper builds a filter that writes record.mp4 into the cache dir and turns every listener
 * callback into a string on one shared queue, so tests can assert the order of record, stop,
 * stopFail and error events. A recorder's lifecycle state is read back from its shadow to show
 * release and prepare. The shadow's fields are static, so the @After hook must clear them, or one
 * test's parameters and failure flag would carry into the next.
 */
package com.dorviria.pipline.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaRecorder;

import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.ImageResourceInput;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordTest.ParameterShadowMediaRecorder.class)
public class RecordTest {

    /** Keeps the parameters a recorder is given, and fails prepare() on request. */
    @Implements(MediaRecorder.class)
    public static class ParameterShadowMediaRecorder extends ShadowMediaRecorder {
        /**
         * Static so entries from every recorder instance land in one list, which tests then search
         * with contains().
         */
        static final List<String> parameters = new CopyOnWriteArrayList<>();
        /**
         * Volatile so a value set by the test thread is seen by whichever thread calls prepare().
         */
        static volatile boolean failPrepare;

        @Implementation
        protected void setParameter(String nameValuePair) {
            parameters.add(nameValuePair);
        }

        @Implementation
        @Override
        protected void prepare() {
            // When set, prepare() throws before the base shadow reaches the prepared state; the
            // failed-start test expects this to surface as a single "error" event.
            if (failPrepare) {
                throw new IllegalStateException("no recorder");
            }
            super.prepare();
        }
    }

    /**
     * Unbounded, so adding from a callback never blocks; take() and poll() let a test wait for an
     * event that is added later.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private MediaRecorderFilter recorder() {
        MRRecordParameters parameters = new MRRecordParameters();
        // Each filter writes to the same cache-dir path, so tests that build several recorders
        // share one output file.
        MediaRecorderFilter recorder = new MediaRecorderFilter(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getCacheDir() + "/record.mp4", parameters);
        // Every callback becomes a plain string, so tests compare whole event sequences with
        // List.of(...).
        recorder.setOnLocalRecordStateListener(new MediaCodecFilter.OnLocalRecordStateListener() {
            @Override
            public void onRecord(long time) {
                // Progress is encoded as "record <time>" so that time() can parse the number back
                // out.
                events.add("record " + time);
            }

            @Override
            public void onRecordStop() {
                events.add("stop");
            }

            @Override
            public void onRecordStopFail(Exception e) {
                events.add("stopFail");
            }

            @Override
            public void onError(Exception e) {
                events.add("error");
            }
        });
        return recorder;
    }

    private static int state(MediaRecorder mediaRecorder) {
        // Robolectric keeps the recorder's lifecycle state on its shadow, since MediaRecorder
        // itself has no getter for it.
        return ((ShadowMediaRecorder) Shadow.extract(mediaRecorder)).getState();
    }

    private static long time(String event) {
        // Strips the "record " prefix; any other event string, or null, makes this throw.
        return Long.parseLong(event.substring("record ".length()));
    }

    @After
    public void reset() {
        // Clearing here keeps parameters recorded in one test from satisfying the contains()
        // checks of another.
        ParameterShadowMediaRecorder.parameters.clear();
        ParameterShadowMediaRecorder.failPrepare = false;
    }

    @Test
    public void aPipelineRecordsThroughTheRecorderFilter() throws Exception {
        // An 8×6 bitmap root renderer feeds the pipeline, and the recorder is attached as its
        // codec filter before rendering starts.
        ImageResourceInput input = new ImageResourceInput(RuntimeEnvironment.getApplication());
        input.setImage(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        MomoProcessingPipeline pipeline = new MomoProcessingPipeline();
        pipeline.addRootRenderer(input);
        MediaRecorderFilter recorder = recorder();
        pipeline.addCodecFilter(recorder);
        pipeline.startRendering(null);
        try {
            long before = System.currentTimeMillis();
            // The first event must be a progress report of exactly 0, sent as recording starts.
            pipeline.startRecord(new MRRecordParameters());
            assertEquals(0, time(events.take()));
            assertNotNull(recorder.codecSurface());
            // Kept before stopping, so its state can still be checked after stopRecord has run.
            MediaRecorder mediaRecorder = recorder.currentRecorder;

            // One render request pushes one frame toward the codec, which should produce a further
            // progress event.
            pipeline.getRootRender().requestRender(null);
            // A timeout of null here fails inside time() instead of hanging the test.
            long progress = time(events.poll(5, TimeUnit.SECONDS));
            // the start time is at least 100 ms after before
            long elapsed = System.currentTimeMillis() - before - 100;
            // elapsed*1000 converts milliseconds into the unit of the reported time. If 350 ms
            // passed, elapsed is 250 and progress may reach 250000. Under 100 ms, the bound clamps
            // to 0 and progress must be 0.
            assertTrue(progress >= 0 && progress <= Math.max(0, elapsed * 1000));

            pipeline.stopRecord();
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, state(mediaRecorder));
            assertNull(recorder.codecSurface());
        } finally {
            pipeline.finishRender();
        }
        // Progress events may come any number of times, so they are dropped. What remains must be
        // exactly one stop, with no error or stopFail.
        events.removeIf(event -> event.startsWith("record"));
        assertEquals(List.of("stop"), List.copyOf(events));
    }

    @Test
    public void startWithoutPrepareSetsTheRecorderUpAndDestroyReleasesIt() {
        MediaRecorderFilter recorder = recorder();
        assertNull(recorder.codecSurface());
        // No prepareRecord first: startRecord has to build and prepare a recorder itself, as the
        // non-null surface then shows.
        recorder.startRecord(new MRRecordParameters(), null);
        assertTrue(events.peek().startsWith("record "));
        assertNotNull(recorder.codecSurface());

        MediaRecorder mediaRecorder = recorder.currentRecorder;
        // destroy() on a running recording reports a stop and releases the MediaRecorder it held.
        recorder.destroy();
        assertTrue(events.contains("stop"));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, state(mediaRecorder));
    }

    @Test
    public void aRecorderPreparedAgainReleasesTheOneItReplaces() {
        MediaRecorderFilter recorder = recorder();
        recorder.prepareRecord(new MRRecordParameters());
        MediaRecorder first = recorder.currentRecorder;
        // Preparing again must release the earlier recorder rather than leak it, and leave only
        // the new one prepared.
        recorder.prepareRecord(new MRRecordParameters());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, state(first));
        assertEquals(ShadowMediaRecorder.STATE_PREPARED, state(recorder.currentRecorder));
    }

    @Test
    public void aFailedStartReportsAnErrorAndNoProgress() {
        ParameterShadowMediaRecorder.failPrepare = true;
        MediaRecorderFilter recorder = recorder();
        // With prepare failing, startRecord reports only "error", and the later frame push yields
        // no progress event, because nothing was started.
        recorder.startRecord(new MRRecordParameters(), null);
        recorder.rendFrameBufferToCodec();
        assertEquals(List.of("error"), List.copyOf(events));

        ParameterShadowMediaRecorder.failPrepare = false;
        recorder.prepareRecord(new MRRecordParameters());
        recorder.startRecord(new MRRecordParameters(), null);
        // The second stopRecord adds neither another stop nor a stopFail, so stopping twice
        // reports once.
        recorder.stopRecord();
        recorder.stopRecord();
        events.removeIf(event -> event.startsWith("record"));
        assertEquals(List.of("error", "stop"), List.copyOf(events));
    }

    @Test
    public void orientationAndLocationReachTheRecorder() {
        MediaRecorderFilter recorder = recorder();
        // Latitude 30.5 and longitude 104.25 reach the recorder scaled by 10000, as 305000 and
        // 1042500, next to the rotation in degrees.
        recorder.setVideoOrientation(90);
        recorder.setLocation(30.5f, 104.25f);
        recorder.prepareRecord(new MRRecordParameters());
        assertTrue(ParameterShadowMediaRecorder.parameters.contains("video-param-rotation-angle-degrees=90"));
        assertTrue(ParameterShadowMediaRecorder.parameters.contains("param-geotag-latitude=305000"));
        assertTrue(ParameterShadowMediaRecorder.parameters.contains("param-geotag-longitude=1042500"));

        ParameterShadowMediaRecorder.parameters.clear();
        // A zero latitude drops every geotag parameter, even though the longitude is non-zero.
        recorder.setLocation(0f, 104.25f);
        recorder.prepareRecord(new MRRecordParameters());
        for (String parameter : ParameterShadowMediaRecorder.parameters) {
            assertTrue(parameter, !parameter.startsWith("param-geotag"));
        }
    }
}
