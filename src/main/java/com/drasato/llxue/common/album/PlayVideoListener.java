package com.drasato.llxue.common.album;

/**
 * 播放视频监听
 */
public interface PlayVideoListener {

}
