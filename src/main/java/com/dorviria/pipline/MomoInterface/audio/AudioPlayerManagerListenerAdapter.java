/*
 * Implements every callback of AudioPlayerManagerListener with an empty body, so a subclass can
 * override only the events it cares about and ignore the rest.
 */
package com.dorviria.pipline.MomoInterface.audio;

import android.media.MediaFormat;

public class AudioPlayerManagerListenerAdapter implements AudioPlayerManagerListener {

    @Override
    public void onPlayManagerAddSucess(int id, String url) {

    }

    @Override
    public void onPlayManagerAddFail(int id, String url, int err, String msg) {

    }

    @Override
    public void onPlayManagerRemoved(int id) {

    }

    @Override
    public void onPlayManagerDeocdeFormatChage(int id, String url, MediaFormat format) {

    }

    @Override
    public void onPlayManagerDecodeResampleOpen(int id, String url, int oriSampleRate, int oriChannels, int tagSampleRate, int tagChannels) {

    }

    @Override
    public void onPlayManagerDecodeStart(int id, String url) {

    }

    @Override
    public void onPlayManagerDecodeFinish(int id, String url) {

    }

    /**
     * Decode errors are dropped silently here, so a subclass that must see them has to override
     * this method.
     */
    @Override
    public void onPlayManagerDecodeError(int id, String url, int what, String msg) {

    }

    /**
     * This and the exit callback take no id or url, so they concern the whole manager rather than
     * one source.
     */
    @Override
    public void onPlayManagerPlayStart() {

    }

    @Override
    public void onPlayManagerPlayExit() {

    }

    /**
     * Headset changes carry no id either; by default nothing reacts to them.
     */
    @Override
    public void onPlayerManagerHeadsetChanaged(boolean isWiredOn, int type) {

    }
}
