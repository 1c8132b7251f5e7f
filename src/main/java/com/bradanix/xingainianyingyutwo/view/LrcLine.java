/*
 * Immutable time and text pair; DefaultLrcParser makes one per time tag and DefaultLrcView
 * highlights rows by comparing getTime.
 */
package com.bradanix.xingainianyingyutwo.view;

/**
 * 一行歌词：开始时间（毫秒）和内容
 */
public class LrcLine {
    private final long time;
    private final String text;

    public LrcLine(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
