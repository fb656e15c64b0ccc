/*
 * Declares controls for music playback and audio effects: starting, seeking, pausing, resuming and
 * releasing a track, setting master and slave levels, volume and pitch, and applying tune, EQ and
 * indexed effect parameters. Two playback families are declared: the surroundMusic calls start
 * from a single string, and the playMusic calls take a path plus a filter setting. A third start,
 * stop and release set carries an _Ijk suffix. Listeners for music status, wired headset state and
 * audio frames are types defined in AudioInput and are registered here.
 */
package com.dorviria.pipline.MomoInterface.audio;

import android.os.Bundle;

import com.dorviria.pipline.input.audio.AudioInput;

public interface ISurroundMusic {
    public interface RecordFileListener {
        /**
         * Receives an int status and a Bundle of details; this interface does not define the
         * status codes.
         */
        public void onRecordFileListener(int status, Bundle bundle);
    }

    public boolean startSurroundMusic(String m);

    public void stopSurroundMusic();

    public void stopSurroundMusic_NoDelay();

    public void releaseSurroundMusic();

    public void setOnSurroundMusicStatusListener(AudioInput.OnSurroundMusicStatusListener onSurroundMusicStatusListener);

    public AudioInput.OnSurroundMusicStatusListener getOnSurroundMusicStatusListener();

    public void setOnWiredHeadsetStatusListener(AudioInput.OnWiredHeadsetStatusListener onWiredHeadsetStatusListener);

    public void setOnFrameAvailabelCallback(AudioInput.OnAudioFrameAvailabel onAudioFrameAvailabelCallback);

    // for music
    public void seekToSurroundMusic(long pos);

    public long getSurroundMusicPos();

    public long getSurroundMusicDuration();

    public void resumeSurroundMusic();

    public void pauseSurroundMusic();

    public void setAudioMixingPitch(int pitch);

    public void setSlaveAudioLevel(float level);

    public float getSlaveAudioLevel();

    public void setMasterAudioLevel(float level);

    public float getMasterAudioLevel();

    public void setVoicebackwardsEnable(boolean enable);

    public void adjustTune(int instrument, boolean enable);

    public void adjustEQ(int instrument, boolean enable);

    public void adjustEf(int reverb, int reverb_key);

    public void adjustAef(int instrument, boolean enable);

    public void sabineEffectReset();

    public void SabineEffectReset_ex();

    public void SabineEffectSet_ans(float intensity);

    /**
     * The SabineEffectSet_ setters each take an int index plus float or int parameters named for
     * the setting they carry.
     */
    public void SabineEffectSet_peq_peak(int index, float gain, float Q, float Fg);

    public void SabineEffectSet_peq_Shelving(int index, float Fi, float GL);

    public void SabineEffectSet_peq_fliter(int index, float Fi, int GL);

    public void SabineEffectSet_reverb(int index, float Fi);

    /**
     * Generic form of the SabineEffectSet_ setters, which addresses a value by i and paramNum
     * instead of by named arguments.
     */
    public void sabineEffectSet(int i, int paramNum, float param);

    public void setElcTune(boolean enable);

    public void setMusicPath(String path, String filterSetting);

    public void startPlayMusic(long startTime);

    /**
     * Overload of startPlayMusic(long) that also takes a clearFrame flag.
     */
    public void startPlayMusic(long startTime, boolean clearFrame);

    public void seekMusic(long pos);

    public long getCurrentPos();

    public long getMusicDuration();

    public void pasePlayMusic();

    public void resumePlayMusic();

    public void stopPlayMusic();

    public void setMusicPitch(int pitch);

    public void setMusicVolume(float vol);

    public float getMusicVolume();

    public boolean isMusicPlaying();

    public void releasePlayMusic();

    public void releaseStaticInstance();

    public void setAudioEffectType(int type);

    public void setSoundEffectType(int type);

    public boolean startSurroundMusic_Ijk(String m);

    public void stopSurroundMusic_Ijk();

    public void releaseSurroundMusic_Ijk();
}
