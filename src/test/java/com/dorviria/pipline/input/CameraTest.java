package com.dorviria.pipline.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;

import com.core.glcore.config.MRConfig;
import com.dorviria.pipline.MomoEvent;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final List<String> posted = new ArrayList<>();
    private final MRRecordParameters parameters = new MRRecordParameters();
    private CameraInputFilter filter;

    private final MomoEventHandler.IMomoPostEvent postEvent = new MomoEventHandler.IMomoPostEvent() {
        @Override
        public void postEventFromNative(int what, int arg1, int arg2, Object obj) {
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
        parameters.previewVideoWidth = 640;
        parameters.previewVideoHeight = 480;
        parameters.targetWidth = 720;
        parameters.targetHeight = 1280;
        filter = new CameraInputFilter(parameters, postEvent, null);
    }

    @Test
    public void previewFramesZoomPauseAndStopGoThroughTheCamera() {
        assertTrue(filter.startPreview(0, new MRConfig()));
        assertEquals(List.of(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO + ":" + MomoEvent.INFO_MSG_CAMERA_START), posted);

        final List<Object> frames = new ArrayList<>();
        filter.setMomoSurfaceRender(new MomoSurfaceRender(filter) {
            @Override
            public void requestRender(Object frame) {
                frames.add(frame);
            }
        });
        byte[] data = new byte[640 * 480 * 3 / 2];
        shadowOf(filter.getCamera()).invokePreviewCallback(data);
        assertEquals(List.of(data), frames);
        assertEquals(1, filter.getCpuVideoProcessingCount());

        Camera.Parameters cameraParameters = filter.getCamera().getParameters();
        cameraParameters.set("zoom-supported", "true");
        cameraParameters.set("max-zoom", "10");
        assertEquals(10, filter.getMaxZoomLevel());
        filter.setZoomLevel(4);
        assertEquals(4, filter.getCurrentZoomLevel());

        Camera camera = filter.getCamera();
        filter.pausePreview();
        assertFalse(shadowOf(camera).isPreviewing());
        filter.resumePreview();
        assertTrue(shadowOf(camera).isPreviewing());

        filter.stopPreview();
        assertEquals(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO + ":" + MomoEvent.INFO_MSG_CAMERA_STOP_FINISH,
                posted.get(posted.size() - 1));
    }

    @Test
    public void aCameraTheDeviceLacksFailsWithACameraError() {
        assertFalse(filter.startPreview(5, new MRConfig()));
        assertEquals(List.of(MomoEventHandler.MEDIA_RECORDER_EVENT_ERROR + ":" + MomoEvent.CAMERA_ERROR), posted);
    }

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
        assertSame(replaced, filter.getCameraInputParameter());
    }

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
        manager.focusOnFace(1000, 2000, 100f, 400f, 1200f, 1800f, 0f);
        assertEquals(new Rect(-800, -600, 1000, 800), focusArea(manager));
        manager.focusOnCenter();
        assertEquals(new Rect(-100, -100, 100, 100), focusArea(manager));
    }

    @Test
    public void theFrontCameraRefocusesOnlyOnAMoveBeyondTheThreshold() {
        CameraMediaSourceManager manager = focusableManager(parameters, 1);
        manager.focusOnRect(new Rect(-100, -100, 100, 100), null);
        manager.focusOnRect(new Rect(-40, -100, 160, 100), null);
        assertEquals(new Rect(-100, -100, 100, 100), focusArea(manager));
        manager.focusOnRect(new Rect(-39, -100, 161, 100), null);
        assertEquals(new Rect(-39, -100, 161, 100), focusArea(manager));
    }
}
