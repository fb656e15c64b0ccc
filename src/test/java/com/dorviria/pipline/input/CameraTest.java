/*
 * Exercises CameraInputFilter and CameraMediaSourceManager over Robolectric's legacy Camera and
 * Camera2 shadows. setUp registers back camera 0 and front camera 1 with the legacy shadow. It
 * also builds a filter whose event sink records each posted event as "what:arg1", so tests compare
 * the exact order of start, stop and error events. Camera2 tests add cameras with a 4000×3000
 * active array to the CameraManager shadow. The RepeatingSession shadow keeps the last repeating
 * CaptureRequest, so zoom, exposure and autofocus settings can be read from it. Legacy focus
 * results are read back from the camera's focus areas.
 */
package com.dorviria.pipline.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;

import com.core.glcore.config.MRConfig;
import com.dorviria.pipline.MomoEvent;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTest.RepeatingSession.class)
public class CameraTest {
    /**
     * Copy-on-write because the disconnect test reads this list while events are posted as it
     * sleeps.
     */
    private final List<String> posted = new CopyOnWriteArrayList<>();
    private final MRRecordParameters parameters = new MRRecordParameters();
    private CameraInputFilter filter;

    /**
     * Only plain events are recorded; the codec and delayed variants are ignored, so tests cannot
     * observe them.
     */
    private final MomoEventHandler.IMomoPostEvent postEvent = new MomoEventHandler.IMomoPostEvent() {
        @Override
        public void postEventFromNative(int what, int arg1, int arg2, Object obj) {
            // Only what and arg1 are kept, joined by a colon to match the expected strings below.
            posted.add(what + ":" + arg1);
        }

        @Override
        public void postEventFromNativeMomoCodec(int what, int arg1, int arg2, MomoCodec obj) {
        }

        @Override
        public void postEventFromNativeDelay(int what, int arg1, int arg2, Object obj, long delayMillis) {
        }

        @Override
        public void postEventFromNativeMomoCodecDelay(int what, int arg1, int arg2, MomoCodec obj, long delayMillis) {
        }
    };

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Before
    public void setUp() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The 640×480 preview matches the frame byte count used below; the scale-factor test's
        // render sizes derive from the 720×1280 target.
        parameters.previewVideoWidth = 640;
        parameters.previewVideoHeight = 480;
        parameters.targetWidth = 720;
        parameters.targetHeight = 1280;
        filter = new CameraInputFilter(parameters, postEvent, null);
    }

    @Test
    public void previewFramesZoomPauseAndStopGoThroughTheCamera() {
        // Starting camera 0 posts exactly one event, the info event for the camera start.
        assertTrue(filter.startPreview(0, new MRConfig()));
        assertEquals(List.of(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO + ":" + MomoEvent.INFO_MSG_CAMERA_START), posted);

        final List<Object> frames = new ArrayList<>();
        // Overriding requestRender captures each frame the preview callback hands on, instead of
        // drawing it.
        filter.setMomoSurfaceRender(new MomoSurfaceRender(filter) {
            @Override
            public void requestRender(Object frame) {
                frames.add(frame);
            }
        });
        // A 640×480 YUV 4:2:0 frame takes 1.5 bytes per pixel, which is 460800 bytes.
        byte[] data = new byte[640 * 480 * 3 / 2];
        shadowOf(filter.getCamera()).invokePreviewCallback(data);
        // The very same array arrives, and the CPU processing count rises to 1 for that one frame.
        assertEquals(List.of(data), frames);
        assertEquals(1, filter.getCpuVideoProcessingCount());

        Camera.Parameters cameraParameters = filter.getCamera().getParameters();
        // Setting these on the camera's parameters is enough for the filter to report a maximum
        // zoom of 10 and to keep a chosen level.
        cameraParameters.set("zoom-supported", "true");
        cameraParameters.set("max-zoom", "10");
        assertEquals(10, filter.getMaxZoomLevel());
        filter.setZoomLevel(4);
        assertEquals(4, filter.getCurrentZoomLevel());

        Camera camera = filter.getCamera();
        // Pause and resume act on the same camera object, turning its previewing flag off and then
        // on again.
        filter.pausePreview();
        assertFalse(shadowOf(camera).isPreviewing());
        filter.resumePreview();
        assertTrue(shadowOf(camera).isPreviewing());

        filter.stopPreview();
        // The stop-finish info event has to be the last one posted.
        assertEquals(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO + ":" + MomoEvent.INFO_MSG_CAMERA_STOP_FINISH,
                posted.get(posted.size() - 1));

        // After a stop, startPreview succeeds again. A texture from the filter's preview input
        // then reaches an added target once.
        CountingFilter target = new CountingFilter();
        filter.addTarget(target);
        assertTrue(filter.startPreview(0, new MRConfig()));
        filter.newTextureReady(3, (GLTextureOutputRenderer) filter.mPreviewInput, true);
        assertEquals(1, target.textures);
    }

    @Test
    public void aCameraTheDeviceLacksFailsWithACameraError() {
        // Camera 5 was never registered, so startPreview returns false and posts only the camera
        // error.
        assertFalse(filter.startPreview(5, new MRConfig()));
        assertEquals(List.of(MomoEventHandler.MEDIA_RECORDER_EVENT_ERROR + ":" + MomoEvent.CAMERA_ERROR), posted);
    }

    /**
     * Counts arriving textures before passing them on, so a test can tell which filters lay in the
     * drawing path.
     */
    private static class CountingFilter extends NormalFilter {
        int textures;

        @Override
        public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
            textures++;
            super.newTextureReady(texture, source, newData);
        }
    }

    @Test
    public void theSelectedFilterIsTheOneTheGroupDrawsThrough() {
        CountingFilter first = new CountingFilter();
        CountingFilter second = new CountingFilter();
        CountingFilter target = new CountingFilter();
        // The second setSelectFilter replaces the first: the frame passes through the second and
        // then the target, and the first sees nothing.
        filter.setSelectFilter(first);
        filter.setSelectFilter(second);
        filter.addTarget(target);
        filter.newTextureReady(3, (GLTextureOutputRenderer) filter.mPreviewInput, true);
        assertEquals(0, first.textures);
        assertEquals(1, second.textures);
        assertEquals(1, target.textures);
    }

    @Test
    public void theScaleFactorSetsTheRenderSizeOnTheNextFrame() {
        // Neither size applies until onDrawFrame runs. The width follows targetHeight (1280) and
        // the height targetWidth (720). A factor of 0.5 halves them to 640×360, and a factor of 0
        // gives the full 1280×720.
        filter.setFilterScaleFactor(0.5f);
        filter.onDrawFrame();
        assertEquals(640, filter.getWidth());
        assertEquals(360, filter.getHeight());
        filter.setFilterScaleFactor(0f);
        filter.onDrawFrame();
        assertEquals(1280, filter.getWidth());
        assertEquals(720, filter.getHeight());
    }

    @Test
    public void faceSettingsAreKeptInTheInputParameters() {
        // Eye scale is stored as the big-eye level, thin scale as the thin-face level, the blink
        // switch as the eye-classify switch, and the timeout switch as the face-detect timeout
        // switch.
        filter.setFaceEyeScale(0.3f);
        filter.setFaceThinScale(0.6f);
        filter.setWarpType(3);
        filter.setFaceDetectFrameSkip(4);
        filter.setBlinkSwitch(true);
        filter.setFaceDetectTimeoutSwitch(true);
        CameraInputParameters kept = filter.getCameraInputParameter();
        assertEquals(0.3f, kept.getBigEyeLevel(), 0f);
        assertEquals(0.6f, kept.getThinFaceLevel(), 0f);
        assertEquals(3, kept.getWarpType());
        assertEquals(4, kept.getFaceDetectFrameSkip());
        assertTrue(kept.isEyeClassifySwitch());
        assertTrue(kept.isFdTimeoutSwitch());
        CameraInputParameters replaced = new CameraInputParameters();
        filter.setCameraInputParameter(replaced);
        // The replacement is held by reference, so the getter returns the same object.
        assertSame(replaced, filter.getCameraInputParameter());
    }

    /**
     * Builds a legacy manager (second argument false) on the given camera id and prepares it. The
     * camera is then allowed one focus area, so the area that was set can be read back.
     */
    private static CameraMediaSourceManager focusableManager(MRRecordParameters parameters, int cameraId) {
        CameraMediaSourceManager manager = new CameraMediaSourceManager(parameters, false);
        MRConfig config = new MRConfig();
        config.defaultCameraId = cameraId;
        assertTrue(manager.prepare(0, config));
        shadowOf(manager.getCamera().getCamera().getParameters()).setMaxNumFocusAreas(1);
        return manager;
    }

    private static Rect focusArea(CameraMediaSourceManager manager) {
        return manager.getCamera().getCamera().getParameters().getFocusAreas().get(0).rect;
    }

    @Test
    public void legacyFocusMapsTheFaceAndTheCentreIntoCameraAreaSpace() {
        CameraMediaSourceManager manager = focusableManager(parameters, 0);
        // A face is mapped into the camera's -1000..1000 area space. Centre focus gives a 200-unit
        // square, from -100 to 100 on both axes.
        manager.focusOnFace(1000, 2000, 100f, 400f, 1200f, 1800f, 0f);
        assertEquals(new Rect(-800, -600, 1000, 800), focusArea(manager));
        manager.focusOnCenter();
        assertEquals(new Rect(-100, -100, 100, 100), focusArea(manager));
    }

    @Test
    public void camera2FocusCallsLeaveAnArOrReleasedCameraAlone() {
        // No assertions: the test passes if none of the focus calls throws, either on the manager
        // built with true or on one released before any prepare.
        parameters.useCameraV2 = true;
        CameraMediaSourceManager ar = new CameraMediaSourceManager(parameters, true);
        CameraMediaSourceManager released = new CameraMediaSourceManager(parameters, false);
        released.release();
        for (CameraMediaSourceManager manager : List.of(ar, released)) {
            manager.focusOnFace(1000, 2000, 100f, 400f, 1200f, 1800f, 0f);
            manager.focusOnCenter();
            manager.focusOnTouch(100f, 200f, 480f, 640f);
        }
    }

    @Test
    public void theFrontCameraRefocusesOnlyOnAMoveBeyondTheThreshold() {
        CameraMediaSourceManager manager = focusableManager(parameters, 1);
        // On the front camera, the second rect is shifted 60 units and is ignored, so the first
        // area stays.
        manager.focusOnRect(new Rect(-100, -100, 100, 100), null);
        manager.focusOnRect(new Rect(-40, -100, 160, 100), null);
        assertEquals(new Rect(-100, -100, 100, 100), focusArea(manager));
        // Shifted 61 units, past the threshold, this rect replaces the focus area.
        manager.focusOnRect(new Rect(-39, -100, 161, 100), null);
        assertEquals(new Rect(-39, -100, 161, 100), focusArea(manager));
    }

    /** Keeps the last request a Camera2 capture session repeats. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class RepeatingSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Static and volatile because Robolectric creates the shadow instances, while the test
         * reads the request from its own thread.
         */
        static volatile CaptureRequest repeating;

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // Records the request instead of sending it; the caller receives 1 as the sequence id.
            repeating = request;
            return 1;
        }
    }

    private static CameraManager cameraManager() {
        return (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    private static void addCamera2(String id, int lensFacing) {
        // The active array size is the base for the crop and AF-region figures below, the digital
        // zoom of 4 sets the zoom range, and the AE range bounds exposure compensation.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, lensFacing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-4, 4));
        shadowOf(cameraManager()).addCamera(id, characteristics);
    }

    private static boolean targetsATexture(CaptureRequest request) {
        for (Surface surface : request.getTargets()) {
            // True when any target surface wraps a SurfaceTexture, meaning the preview is drawn
            // into a texture.
            if (shadowOf(surface).getSurfaceTexture() != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void camera2PreviewsZoomsExposesSwitchesAndStops() {
        addCamera2("0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera2("1", CameraCharacteristics.LENS_FACING_FRONT);
        parameters.useCameraV2 = true;
        CameraInputFilter camera2 = new CameraInputFilter(parameters, postEvent, null);
        // With useCameraV2 set, startPreview is given an Activity as its context here, instead of
        // a camera id.
        assertTrue(camera2.startPreview(Robolectric.buildActivity(Activity.class).setup().get(), new MRConfig()));
        assertEquals(List.of(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO + ":" + MomoEvent.INFO_MSG_CAMERA_START), posted);
        // The repeating request targets a texture-backed surface, and the camera that opens by
        // default is the back one.
        assertTrue(targetsATexture(RepeatingSession.repeating));
        assertFalse(camera2.isFrontCamera());

        // A maximum digital zoom of 4 becomes level 30. The asserted crops fit a factor of 1 +
        // level/10, so level 30 gives 4×.
        assertEquals(30, camera2.getMaxZoomLevel());
        camera2.setZoomLevel(10);
        camera2.setExposureCompensation(2);
        assertEquals(10, camera2.getCurrentZoomLevel());
        // Level 10 is 2×: the 4000×3000 array halves to 2000×1500, centred from 1000,750 to
        // 3000,2250.
        assertEquals(new Rect(1000, 750, 3000, 2250), RepeatingSession.repeating.get(CaptureRequest.SCALER_CROP_REGION));
        assertEquals(Integer.valueOf(2), RepeatingSession.repeating.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        CaptureRequest beforePause = RepeatingSession.repeating;
        camera2.pausePreview();
        camera2.setZoomLevel(20);
        // While paused, a zoom change sends no new repeating request, so the same object stays
        // recorded.
        assertSame(beforePause, RepeatingSession.repeating);
        camera2.resumePreview();
        // Resume applies level 20, which is 3×: a 1333×1000 crop centred in the array runs from
        // 1333,1000 to 2666,2000.
        assertEquals(new Rect(1333, 1000, 2666, 2000), RepeatingSession.repeating.get(CaptureRequest.SCALER_CROP_REGION));

        // Switching to the front camera keeps a texture target, and posts no event of its own, as
        // the final list shows.
        camera2.switchCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, new MRConfig());
        assertTrue(camera2.isFrontCamera());
        assertTrue(targetsATexture(RepeatingSession.repeating));

        camera2.stopPreview();
        assertEquals(List.of(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO + ":" + MomoEvent.INFO_MSG_CAMERA_START,
                MomoEventHandler.MEDIA_RECORDER_EVENT_INFO + ":" + MomoEvent.INFO_MSG_CAMERA_STOP_FINISH), posted);
    }

    @Test
    public void camera2FailsWithACameraErrorWithoutACameraAContextOrOnADisconnect() throws Exception {
        parameters.useCameraV2 = true;
        CameraInputFilter camera2 = new CameraInputFilter(parameters, postEvent, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No Camera2 camera is registered yet, so startPreview fails with a camera error.
        assertFalse(camera2.startPreview(activity, new MRConfig()));
        addCamera2("0", CameraCharacteristics.LENS_FACING_BACK);
        // With a camera present but started by id, without a context, startPreview fails with a
        // second error.
        assertFalse(new CameraInputFilter(parameters, postEvent, null).startPreview(0, new MRConfig()));
        String error = MomoEventHandler.MEDIA_RECORDER_EVENT_ERROR + ":" + MomoEvent.CAMERA_ERROR;
        assertEquals(List.of(error, error), posted);

        // This time it succeeds and posts the start info event as the third entry.
        assertTrue(camera2.startPreview(activity, new MRConfig()));
        // The disconnect is reported asynchronously. The loop waits up to about two seconds for a
        // fourth entry, then expects it to be the camera error.
        shadowOf(cameraManager()).triggerDisconnect();
        for (int wait = 0; wait < 100 && posted.size() < 4; wait++) {
            Thread.sleep(20);
        }
        assertEquals(error, posted.get(posted.size() - 1));
    }

    /**
     * Needs useCameraV2 already set. It gives the manager the application as its Camera2 context
     * and starts its preview into a SurfaceTexture.
     */
    private CameraMediaSourceManager camera2Manager(int cameraId) {
        CameraMediaSourceManager manager = new CameraMediaSourceManager(parameters, false);
        manager.setCameraContext(RuntimeEnvironment.getApplication());
        MRConfig config = new MRConfig();
        config.defaultCameraId = cameraId;
        assertTrue(manager.prepare(0, config));
        assertTrue(manager.startPreview(new SurfaceTexture(false)));
        return manager;
    }

    private static Rect afRegion() {
        // The first AF region of the most recent repeating request.
        return RepeatingSession.repeating.get(CaptureRequest.CONTROL_AF_REGIONS)[0].getRect();
    }

    @Test
    public void camera2FocusPutsTheMappedRectIntoTheAfRegions() {
        addCamera2("0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera2("1", CameraCharacteristics.LENS_FACING_FRONT);
        parameters.useCameraV2 = true;
        CameraMediaSourceManager back = camera2Manager(0);
        back.focusOnCenter();
        // Centre focus gives a 600×600 square around the array centre, 2000,1500.
        assertEquals(new Rect(1700, 1200, 2300, 1800), afRegion());
        back.focusOnTouch(100f, 200f, 480f, 640f);
        // A touch at 100,200 on a 480×640 view maps with a quarter turn. x = 200/640 × 4000 = 1250
        // and y = (1 − 100/480) × 3000 = 2375, with 300 units either side.
        assertEquals(new Rect(950, 2075, 1550, 2675), afRegion());
        back.stopPreview();
        // The front camera mirrors x, so the centre becomes 4000 − 1250 = 2750, while y stays
        // 2375.
        camera2Manager(1).focusOnTouch(100f, 200f, 480f, 640f);
        assertEquals(new Rect(2450, 2075, 3050, 2675), afRegion());
    }
}
