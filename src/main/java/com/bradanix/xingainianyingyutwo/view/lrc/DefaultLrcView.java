/*
 * Draws lyric rows one lineHeight apart, with currentLine highlighted at mid-height. seekTo moves
 * currentLine by playback time; a touch drag shifts every row by dragOffset, and on release the
 * row nearest the middle becomes currentLine and goes to the listener.
 */
package com.bradanix.xingainianyingyutwo.view.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradanix.xingainianyingyutwo.R;
import com.bradanix.xingainianyingyutwo.tools.DensityUtil;
import com.bradanix.xingainianyingyutwo.view.LrcLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词控件：居中绘制每行歌词，当前行换色并滚动到中间；
 * 上下拖动时歌词跟随手指，松手后中间那一行成为当前行并回调监听器
 */
public class DefaultLrcView extends View implements LrcView {
    private List<LrcLine> lines = new ArrayList<>();
    private LrcSeekListener listener;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twice the 16dp text size in pixels; it sets the row spacing and turns drag pixels into rows.
     */
    private final int lineHeight;
    int currentLine = -1;//当前行，-1 表示还没唱到第一行
    private float downY;
    private float dragOffset;//拖动的距离（像素）

    public DefaultLrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int textSize = DensityUtil.dp2px(context, 16);
        lineHeight = textSize * 2;
        normalPaint.setTextSize(textSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.GRAY);
        currentPaint.set(normalPaint);
        currentPaint.setColor(context.getResources().getColor(R.color.colorblue));
    }

    @Override
    public void setLrc(List<LrcLine> data) {
        // Keeps the caller's list itself; it must be non-null and sorted by time for seekTo.
        lines = data;
        currentLine = -1;
        invalidate();
    }

    @Override
    public void seekTo(long time) {
        int line = -1;
        // Linear scan for the last row whose time is not after time: with rows at 5000 and 12500,
        // seekTo(12500) gives 1 and seekTo(0) gives -1.
        while (line + 1 < lines.size() && lines.get(line + 1).getTime() <= time) {
            line++;
        }
        currentLine = line;
        invalidate();
    }

    @Override
    public void setListener(LrcSeekListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Row i lands at height/2 + (i - max(currentLine, 0)) * lineHeight + dragOffset: with
        // height 800, lineHeight 84 and currentLine 2, row 2 sits at 400.
        float centerY = getHeight() / 2f + Math.max(currentLine, 0) * -lineHeight + dragOffset;
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i).getText(), getWidth() / 2f, centerY + i * lineHeight,
                    i == currentLine ? currentPaint : normalPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows, default View handling applies, so nothing can be dragged or reported.
        if (lines.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap leaves dragOffset at 0, so there is no seek and no callback; a CANCEL
                // after a drag seeks just like UP.
                if (dragOffset != 0) {
                    //中间那一行
                    int line = Math.round(Math.max(currentLine, 0) - dragOffset / lineHeight);
                    currentLine = Math.max(0, Math.min(lines.size() - 1, line));
                    dragOffset = 0;
                    invalidate();
                    if (listener != null) {
                        listener.onLrcSeeked(currentLine, lines.get(currentLine));
                    }
                }
                break;
        }
        // Returning true claims the gesture, so MOVE and UP events keep arriving.
        return true;
    }
}
