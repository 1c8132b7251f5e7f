/*
 * Splits on LF or CRLF, reads the run of leading time tags in each row and adds one LrcLine per
 * tag, each with the row's remaining text.
 */
package com.bradanix.xingainianyingyutwo.view.lrc;

import com.bradanix.xingainianyingyutwo.view.LrcLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析 LRC 歌词：每行 [mm:ss.xx]歌词，一行可有多个时间标签；
 * 没有时间标签的行（[ti:…] 之类的标签、空行）跳过，结果按时间排序
 */
public class DefaultLrcParser implements LrcParser {
    /**
     * Seconds take an optional fraction of any length, so [1:2] and [00:12.500] match too.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

    @Override
    public List<LrcLine> parseLrc(String lrcText) {
        List<LrcLine> lines = new ArrayList<>();
        for (String row : lrcText.split("\\r?\\n")) {
            List<Long> times = new ArrayList<>();
            Matcher matcher = TIME_TAG.matcher(row);
            int end = 0;
            // The check start() == end stops at the first gap, so a tag placed after the text
            // stays part of the text.
            while (matcher.find() && matcher.start() == end) {
                // [01:02.00] gives 60000 + round(2.00*1000) = 62000 ms.
                times.add(Long.parseLong(matcher.group(1)) * 60000 + Math.round(Double.parseDouble(matcher.group(2)) * 1000));
                end = matcher.end();
            }
            String text = row.substring(end).trim();
            for (long time : times) {
                lines.add(new LrcLine(time, text));
            }
        }
        Collections.sort(lines, new Comparator<LrcLine>() {
            @Override
            public int compare(LrcLine a, LrcLine b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        return lines;
    }
}
