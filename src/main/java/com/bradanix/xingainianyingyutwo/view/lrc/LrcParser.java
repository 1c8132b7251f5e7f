/*
 * Declares one contract for turning raw lyric text into a list of LrcLine entries.
 */
package com.bradanix.xingainianyingyutwo.view.lrc;

import com.bradanix.xingainianyingyutwo.view.LrcLine;
import java.util.List;

public interface LrcParser {
    /**
     * 解析歌词
     *
     * @return 歌词行
     */
    List<LrcLine> parseLrc(String lrcText);
}
