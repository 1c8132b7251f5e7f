/*
 * Callback contract for a listener that receives a new position together with its LrcLine.
 */
package com.bradanix.xingainianyingyutwo.view.lrc;

import com.bradanix.xingainianyingyutwo.view.LrcLine;

public interface LrcSeekListener {
    /**
     * 当歌词被用户上下拖动的时候回调该方法
     */
    void onLrcSeeked(int newPosition, LrcLine lrcLine);
}
