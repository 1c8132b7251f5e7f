/*
 * Feeds one LRC text through DefaultLrcParser, then drives DefaultLrcView through seekTo and
 * synthetic drags. JUnit builds a new instance per test, so each test gets a fresh parse and view;
 * the view is never laid out, and seekTo and touch handling do not need a size.
 */
package com.bradanix.xingainianyingyutwo.view.lrc;

import android.content.Context;
import android.view.MotionEvent;

import com.bradanix.xingainianyingyutwo.tools.DensityUtil;
import com.bradanix.xingainianyingyutwo.view.LrcLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LrcTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Covers a metadata tag, two tags on one row, an empty row and a CRLF ending.
     */
    private final List<LrcLine> lines = new DefaultLrcParser().parseLrc(
            "[ti:Lesson 1]\n[00:12.50][01:02.00]Excuse me!\n\n[00:05.00]Yes?\r\n[00:20.30]Is this your handbag?");
    private final DefaultLrcView view = new DefaultLrcView(context, null);

    //多个时间标签各成一行，标签行和空行跳过，按时间排序；seekTo 选中不晚于该时间的最后一行
    @Test
    public void parsesAndSeeks() {
        long[] times = {5000, 12500, 20300, 62000};
        String[] texts = {"Yes?", "Excuse me!", "Is this your handbag?", "Excuse me!"};
        assertEquals(4, lines.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(times[i], lines.get(i).getTime());
            assertEquals(texts[i], lines.get(i).getText());
        }
        view.setLrc(lines);
        // 0 is before every row, 12500 hits row 1 exactly, 15000 falls between rows 1 and 2, and
        // 100000 is past the last row.
        long[] seek = {0, 12500, 15000, 100000};
        int[] current = {-1, 1, 1, 3};
        for (int i = 0; i < seek.length; i++) {
            view.seekTo(seek[i]);
            assertEquals(current[i], view.currentLine);
        }
    }

    //拖动后把中间那一行和它的序号交给监听器，超出首行时停在第一行
    @Test
    public void draggingReportsTheLineAtTheMiddle() {
        final List<Object> seeked = new ArrayList<>();
        view.setLrc(lines);
        view.setListener(new LrcSeekListener() {
            @Override
            public void onLrcSeeked(int newPosition, LrcLine lrcLine) {
                seeked.add(newPosition);
                seeked.add(lrcLine);
            }
        });
        // Same formula as the view's lineHeight.
        int lineHeight = 2 * DensityUtil.dp2px(context, 16);
        // From currentLine -1, counted as 0, an upward drag of two rows gives round(0 + 2) = 2;
        // the next drag of five rows down gives 2 - 5 = -3, clamped to 0.
        drag(-2 * lineHeight);
        drag(5 * lineHeight);
        assertEquals(2, seeked.get(0));
        assertEquals(lines.get(2), seeked.get(1));
        assertEquals(0, seeked.get(2));
    }

    private void drag(float dy) {
        // The UP event sits at the MOVE position, but the view only uses the dragOffset set by the
        // last MOVE.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 240, 400 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 240, 400 + dy, 0));
    }
}
