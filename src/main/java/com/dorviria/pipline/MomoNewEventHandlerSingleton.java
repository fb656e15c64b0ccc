/*
 * Keeps one static MomoEventHandler and forwards native events to it as Messages built from the
 * call's four arguments; with none set, events are dropped.
 */
package com.dorviria.pipline;

import android.os.Message;

public class MomoNewEventHandlerSingleton {
    private static  MomoEventHandler ourInstance = null;
    private static final Object mObj=new Object();
    public static void setMomoNewEventHandler(MomoEventHandler handler){
        synchronized (mObj){
            ourInstance=handler;
        }
    }
    public static void postEventFromNative(int what, int arg1, int arg2, Object obj) {
        if(ourInstance!=null) {
            // Rechecked under the lock because setMomoNewEventHandler may replace or null the
            // handler after the outer check.
            synchronized (mObj) {
                if(ourInstance!=null){
                    Message m = ourInstance.obtainMessage(what, arg1, arg2, obj);
                    ourInstance.sendMessage(m);
                }
            }
        }
    }
}
