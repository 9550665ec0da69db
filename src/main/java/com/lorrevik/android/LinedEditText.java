/*
 * Draws a ruled line under each text row across the whole height of the edit box, then lets
 * EditText draw the text over the lines.
 */
package com.lorrevik.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {
    private Rect bounds;
    private Paint paint;

    public LinedEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Rect and Paint are made once here and reused on every draw.
        bounds = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.grayLine));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The row count is the view height divided by the line height, so 300 / 40 gives 7; lines
        // start 1 px below the first baseline and step one line height each, filling empty space
        // below the text too.
        int count = getHeight() / getLineHeight();
        Rect r = bounds;
        Paint p = paint;

        int baseline = getLineBounds(0, r);

        for (int i = 0; i < count; i++) {

            canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, p);
            baseline += getLineHeight();
        }

        super.onDraw(canvas);
    }
}
