package com.dorviria.pipline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventHandlerTest {
    private final List<String> calls = new ArrayList<>();
    private final MomoEventHandler handler = new MomoEventHandler(Looper.getMainLooper());

    private class Listener implements MomoEventHandler.OnInfoListener, MomoEventHandler.OnErrorListener,
            MomoEventHandler.OnRecordStateListener {
        private final String name;

        Listener(String name) {
            this.name = name;
        }

        @Override
        public void onInfo(int what, int message1, Object message2) {
            calls.add(name + ".info " + what + " " + message1 + " " + message2);
        }

        @Override
        public void onError(int what, int message1, Object message2) {
            calls.add(name + ".error " + what);
        }

        @Override
        public void onConnectError(int what, int message1, Object message2) {
            calls.add(name + ".connectError");
        }

        @Override
        public void onRecordPrepared(Object message1) {
            calls.add(name + ".prepared " + message1);
        }

        @Override
        public void onRecordStop(Object message1) {
            calls.add(name + ".stop " + message1);
        }
    }

    private void post(int channel, int what) {
        handler.obtainMessage(channel, what, 0, "codec").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void dropHandler() {
        MomoNewEventHandlerSingleton.setMomoNewEventHandler(null);
    }

    @Test
    public void anEventPostedFromNativeReachesTheInfoListener() {
        handler.addOnInfoListener(new Listener("a"));
        MomoNewEventHandlerSingleton.setMomoNewEventHandler(handler);
        MomoNewEventHandlerSingleton.postEventFromNative(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO, 7, 8, "obj");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a.info 7 8 obj"), calls);

        MomoNewEventHandlerSingleton.setMomoNewEventHandler(null);
        MomoNewEventHandlerSingleton.postEventFromNative(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO, 7, 8, "obj");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
    }

    @Test
    public void recordChannelsReachTheirCallbacks() {
        Listener listener = new Listener("a");
        handler.addOnRecordStateListener(listener);
        handler.addOnErrorListener(listener);
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_START, 0);
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_STOPED, 0);
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_ERROR, MomoEvent.CAMERA_ERROR);
        assertEquals(List.of("a.prepared codec", "a.stop codec", "a.error " + MomoEvent.CAMERA_ERROR), calls);
    }

    @Test
    public void aRemovedListenerIsNoLongerCalled() {
        Listener a = new Listener("a");
        handler.addOnErrorListener(a);
        handler.addOnErrorListener(new Listener("b"));
        handler.removeOnErrorListener(a);
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_ERROR, 1);
        assertEquals(List.of("b.error 1"), calls);
    }

    @Test
    public void removeAllClearsTheListenersPresentAndLaterOnesAreCalled() {
        handler.addOnInfoListener(new Listener("a"));
        handler.addOnInfoListener(new Listener("b"));
        handler.removeAllOnInfoListener();
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO, 1);
        assertTrue(calls.isEmpty());

        handler.addOnInfoListener(new Listener("c"));
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO, 2);
        assertEquals(List.of("c.info 2 0 codec"), calls);
    }

    @Test
    public void aListenerAddedAfterARemovalIsCalled() {
        Listener c = new Listener("c");
        handler.removeAllOnInfoListener();
        handler.addOnInfoListener(c);
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_INFO, 1);
        handler.removeOnErrorListener(c);
        handler.addOnErrorListener(c);
        post(MomoEventHandler.MEDIA_RECORDER_EVENT_ERROR, 2);
        assertEquals(List.of("c.info 1 0 codec", "c.error 2"), calls);
    }
}
