/*
 * Android Handler that turns posted messages into listener callbacks on the thread of the Looper
 * it is built with. msg.what picks the branch and the listener kind (record-state, info or error),
 * while msg.arg1, msg.arg2 and msg.obj are passed through as the callback arguments. Removal is
 * deferred: the remove methods only queue a listener in a pending set and the removeAll methods
 * only raise a flag. Both take effect at the next add of that kind, or at the start of the next
 * handled message before any dispatch.
 */
package com.dorviria.pipline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.logger.PipelineLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MomoEventHandler extends Handler {
    /**
     * Raised by the removeAll methods; the listeners stay registered until the next add of that
     * kind or the next message, which clears them before dispatch and resets the flag.
     */
    boolean onErrorRemove=false;
    boolean onInfoRemove=false;
    boolean onRecordRemove=false;

    protected Set<OnErrorListener> onErrorListeners;
    protected Set<OnInfoListener> onInfoListeners;
    protected Set<OnRecordStateListener> onRecordStateListeners;

    /**
     * Pending removals, filled by the remove methods and drained by applyRemovals; each pairs with
     * the live set of the same listener type.
     */
    protected Set<OnErrorListener> onErrorDestoryListeners;
    protected Set<OnInfoListener> onInfoDestoryListeners;
    protected Set<OnRecordStateListener> onRecordDestoryListeners;
    private final String EVENT_TAG="MomoEventHandler";
    /**
     * Values of msg.what that choose the branch in handleMessage; MEDIA_RECORDER_EVENT_BUFFERLING
     * (104) has no case and falls through to the default log.
     */
    public static final int MEDIA_RECORDER_EVENT_START = 100;
    public static final int MEDIA_RECORDER_EVENT_STOPED = 101;
    public static final int MEDIA_RECORDER_EVENT_PUBLISHING = 102;
    public static final int MEDIA_RECORDER_EVENT_BUFFERLING_START = 103;
    public static final int MEDIA_RECORDER_EVENT_BUFFERLING_END = 105;
    public static final int MEDIA_RECORDER_EVENT_BUFFERLING = 104;
    public static final int MEDIA_RECORDER_EVENT_BITRATEADAPT_START = 106;
    public static final int MEDIA_RECORDER_EVENT_BITRATEADAPT_END = 107;
    public static final int MEDIA_RECORDER_EVENT_QUALITY_UPDATE=108;
    public static final int MEDIA_RECORDER_EVENT_RTCSTARS_UPDATE=109;

    public static final int MEDIA_RECORDER_EVENT_ERROR = 300;
    public static final int MEDIA_RECORDER_EVENT_INFO = 200;
    public static final int MEDIA_RECORDER_FRAMERATE_INFO=201;

    /**
     * Because pending removals are applied before the add, removing X and then adding X leaves X
     * registered: the queued removal is spent before X goes in.
     */
    public void addOnInfoListener(OnInfoListener onInfoListener){
        synchronized (onInfoListeners){
            // removals asked for before an add apply only to the listeners added before it
            applyRemovals(onInfoListeners, onInfoDestoryListeners, onInfoRemove);
            onInfoRemove = false;
            onInfoListeners.add(onInfoListener);
        }
    }

    public void addOnErrorListener(OnErrorListener onErrorListener){
        synchronized (onErrorListeners){
            applyRemovals(onErrorListeners, onErrorDestoryListeners, onErrorRemove);
            onErrorRemove = false;
            onErrorListeners.add(onErrorListener);
        }
    }

    public void addOnRecordStateListener(OnRecordStateListener recordStateListener){
        synchronized (onRecordStateListeners){
            applyRemovals(onRecordStateListeners, onRecordDestoryListeners, onRecordRemove);
            onRecordRemove = false;
            onRecordStateListeners.add(recordStateListener);
        }
    }
    /**
     * Only queues the listener; it stays in onInfoListeners until the next addOnInfoListener or
     * handleMessage drains the queue, and queuing one that was never added does nothing on drain.
     */
    public void removeOnInfoListener(OnInfoListener onInfoListener){
        synchronized (onInfoDestoryListeners){
            onInfoDestoryListeners.add(onInfoListener);
        }
    }

    public void removeOnErrorListener(OnErrorListener onErrorListener){
        synchronized (onErrorDestoryListeners){
            onErrorDestoryListeners.add(onErrorListener);
        }
    }

    public void removeOnRecordStateListener(OnRecordStateListener recordStateListener){
        synchronized (onRecordDestoryListeners){
            onRecordDestoryListeners.add(recordStateListener);
        }
    }
    /**
     * Only raises onInfoRemove, so after removeAll and then an add, the old listeners are cleared
     * first and just the new one remains.
     */
    public void removeAllOnInfoListener(){
        onInfoRemove=true;
    }

    public void removeAllOnErrorListener(){
        onErrorRemove=true;
    }

    public void removeAllOnRecordStateListener(){
        onRecordRemove=true;
    }

    /**
     * Each dispatching branch calls onInfo with msg.arg1 as what, msg.arg2 as message1 and msg.obj
     * as message2; onError is called the same way.
     */
    public interface OnInfoListener{
        void onInfo(int what, int message1,
                    Object message2);
    }

    public interface OnErrorListener{
        void onError(int what, int message1,
                     Object message2);
        void onConnectError(int what, int message1,
                     Object message2);
    }

    /**
     * onRecordPrepared receives msg.obj on MEDIA_RECORDER_EVENT_START and onRecordStop receives it
     * on MEDIA_RECORDER_EVENT_STOPED; the ints are not passed.
     */
    public interface OnRecordStateListener{
        void onRecordPrepared(Object message1);
        void onRecordStop(Object message1);
    }

    /**
     * CopyOnWriteArraySet iterates over a snapshot, which lets applyRemovals remove from the sets
     * it walks. It also lets a listener be added from another thread during dispatch without a
     * ConcurrentModificationException.
     */
    public MomoEventHandler(Looper looper){
        super(looper);
        onErrorListeners=new CopyOnWriteArraySet<>();
        onInfoListeners=new CopyOnWriteArraySet<>();
        onRecordStateListeners=new CopyOnWriteArraySet<>();

        onInfoDestoryListeners =new CopyOnWriteArraySet<>();
        onErrorDestoryListeners=new CopyOnWriteArraySet<>();
        onRecordDestoryListeners=new CopyOnWriteArraySet<>();
    }

    @Override
    public void handleMessage(Message msg) {
        PipelineLog.getInstance().e(EVENT_TAG,"handleMessage what:"+msg.what+";msg.arg1:"+msg.arg1+";;msg.arg2:"+msg.arg2
                +";mPlayStatus:");

        // Removals asked for since the last message apply before this one is dispatched.
        applyRemovals(onInfoListeners, onInfoDestoryListeners, onInfoRemove);
        applyRemovals(onErrorListeners, onErrorDestoryListeners, onErrorRemove);
        applyRemovals(onRecordStateListeners, onRecordDestoryListeners, onRecordRemove);
        // Resetting only after the apply means a removeAll raised before this message affects the
        // listeners registered now, not ones added afterwards.
        onInfoRemove = onErrorRemove = onRecordRemove = false;

        switch (msg.what){
            case MEDIA_RECORDER_EVENT_START:

                // The isEmpty check skips the lock when nobody is registered; a listener added
                // mid-loop is not called for this message, since the loop runs on a snapshot.
                if(!onRecordStateListeners.isEmpty()){
                    synchronized (onRecordStateListeners) {
                        for (OnRecordStateListener onRecordStateListener : onRecordStateListeners) {
                            onRecordStateListener.onRecordPrepared(msg.obj);
                        }
                    }
                }
                break;
            case MEDIA_RECORDER_EVENT_STOPED:
                if(!onRecordStateListeners.isEmpty()){
                    synchronized (onRecordStateListeners) {
                        for (OnRecordStateListener onRecordStateListener : onRecordStateListeners) {
                            onRecordStateListener.onRecordStop(msg.obj);
                        }
                    }
                }
                break;
            case MEDIA_RECORDER_EVENT_PUBLISHING:
                PipelineLog.getInstance().e(EVENT_TAG,"MEDIA_RECORDER_EVENT_PUBLISHING");

                if(!onInfoListeners.isEmpty()){
                    synchronized (onInfoListeners) {
                        for (OnInfoListener onInfoListener : onInfoListeners) {
                            onInfoListener.onInfo(msg.arg1, msg.arg2, msg.obj);
                        }
                    }
                }
                break;

            case MEDIA_RECORDER_EVENT_BUFFERLING_START:
            case MEDIA_RECORDER_EVENT_BUFFERLING_END:
            case MEDIA_RECORDER_EVENT_BITRATEADAPT_START:
            case MEDIA_RECORDER_EVENT_BITRATEADAPT_END:
                if(!onInfoListeners.isEmpty()){
                    synchronized (onInfoListeners) {
                        for (OnInfoListener onInfoListener : onInfoListeners) {
                            onInfoListener.onInfo(msg.arg1, msg.arg2, msg.obj);
                        }
                    }
                }
                break;

            // Consumed without reaching any listener.
            case MEDIA_RECORDER_FRAMERATE_INFO:
            case MEDIA_RECORDER_EVENT_RTCSTARS_UPDATE:
            case MEDIA_RECORDER_EVENT_QUALITY_UPDATE:
                break;
            case MEDIA_RECORDER_EVENT_INFO:
                if(!onInfoListeners.isEmpty()) {
                    for (OnInfoListener onInfoListener : onInfoListeners) {
                        onInfoListener.onInfo(msg.arg1, msg.arg2, msg.obj);
                    }
                }
                break;
            case MEDIA_RECORDER_EVENT_ERROR:
                if(!onErrorListeners.isEmpty()){
                    synchronized (onErrorListeners) {
                        for (OnErrorListener onErrorListener : onErrorListeners) {
                            onErrorListener.onError(msg.arg1, msg.arg2, msg.obj);
                        }
                    }
                }
                break;
            default:
                PipelineLog.getInstance().e(EVENT_TAG,"Unknown message type " + msg.what);
        }
    }

    /**
     * When removeAll is true, the whole set is cleared first. Each queued listener is then removed
     * from both the live set and the queue, so a removal is spent once and cannot hit a listener
     * added later. Only the live set is locked.
     */
    private static <T> void applyRemovals(Set<T> listeners, Set<T> removed, boolean removeAll) {
        synchronized (listeners) {
            if (removeAll) {
                listeners.clear();
            }
            for (T listener : removed) {
                listeners.remove(listener);
                removed.remove(listener);
            }
        }
    }

    /**
     * 事件对外回调
     *
     */
    public interface IMomoPostEvent{
        void postEventFromNative(int what, int arg1, int arg2, Object obj);
        void postEventFromNativeMomoCodec(int what, int arg1, int arg2, MomoCodec obj);
        /**
         * The Delay variants take delayMillis on top of the same what, arg1, arg2 and object
         * fields.
         */
        void postEventFromNativeDelay(int what, int arg1, int arg2, Object obj,long delayMillis);
        void postEventFromNativeMomoCodecDelay(int what, int arg1, int arg2, MomoCodec obj, long delayMillis);
    }
}
