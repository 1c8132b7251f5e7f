/*
 * Lyric display contract: it accepts LrcLine data, seeks to a given time, and reports drags to an
 * LrcSeekListener.
 */
package com.bradanix.xingainianyingyutwo.view.lrc;

import com.bradanix.xingainianyingyutwo.view.LrcLine;
import java.util.List;

public interface LrcView {
    /**
     * 设置歌词
     */
    void setLrc(List<LrcLine> data);

    /**
     * 跳到指定时间
     */
    void seekTo(long time);

    /**
     * 设置歌词选中的监听器
     */
    void setListener(LrcSeekListener listener);
}
