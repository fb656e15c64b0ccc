package com.dorviria.pipline.MomoInterface.audio;

import android.media.MediaFormat;

/**
 * 定义 audio player manager的回调接口
 */

public interface AudioPlayerManagerListener {

    /**
     * 成功添加播放器
     *
     * @param id
     */
    void onPlayManagerAddSucess(int id, String url);

    /**
     * 添加失败
     *
     * @param id
     * @param err
     * @param msg
     */
    void onPlayManagerAddFail(int id, String url, int err, String msg);

    /**
     * 移除播放源
     *
     * @param id
     */
    void onPlayManagerRemoved(int id);

    /**
     * 解码中 format 发生变化
     *
     * @param id
     * @param format
     */
    void onPlayManagerDeocdeFormatChage(int id, String url, MediaFormat format);

    /**
     * 需要重采样已经打开重采样
     *
     * @param id
     * @param oriSampleRate
     * @param oriChannels
     * @param tagSampleRate
     * @param tagChannels
     */
    void onPlayManagerDecodeResampleOpen(int id, String url, int oriSampleRate, int oriChannels, int tagSampleRate, int tagChannels);

    /**
     * 开始解码
     *
     * @param id
     */
    void onPlayManagerDecodeStart(int id, String url);

    /**
     * 结束解码
     *
     * @param id
     */
    void onPlayManagerDecodeFinish(int id, String url);


    /**
     * 解码错误
     *
     * @param id
     * @param what
     * @param msg
     */
    void onPlayManagerDecodeError(int id, String url, int what, String msg);


    /**
     * 播放混音
     */
    void onPlayManagerPlayStart();

    /**
     * 混音器退出
     */
    void onPlayManagerPlayExit();

    /**
     * Unlike the other callbacks it carries no player id or url, so it is not tied to one player.
     * The values of type are not defined by this interface.
     */
    void onPlayerManagerHeadsetChanaged(boolean isWiredOn, int type);
}
