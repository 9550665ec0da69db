/*
 * EditText that rules horizontal lines under its text rows, like lined paper, in the color from
 * the lineColor attribute. The constructor reads that color and builds a stroke paint. onDraw
 * fills the whole view height with lines and then draws the text over them.
 */
package com.lorrevik.android.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lorrevik.android.R;

public class LinedEditText extends EditText {

	private Rect bounds;
	private Paint linePaint;

	public LinedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styleable =
				context.getTheme().obtainStyledAttributes(attrs, R.styleable.LinedEditText, 0, 0);

		int lineColor;
		try {
			// Without the lineColor attribute the
			// semi-transparent white resource is used.
			lineColor = styleable.getColor(R.styleable.LinedEditText_lineColor,
					ContextCompat.getColor(context, R.color.white_with_alpha));
		} finally {
			styleable.recycle();
		}

		// Creating the lined paper-rule
		bounds = new Rect();
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(lineColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int height = getHeight();
		int line_height = getLineHeight();
		// Lines cover the full view height, not just rows that hold text. For example, a height of
		// 500 and a line height of 48 give 10 lines by integer division.
		int count = height / line_height;

		Rect r = bounds;
		Paint p = linePaint;
		// the baseline is on the line
		int baseline = getLineBounds(0, r);

		for (int i=0; i<count; i++) {
			// Each rule sits a quarter line below its baseline, for example 12 px for a 48 px
			// line.
			canvas.drawLine(r.left, baseline + line_height / 4, r.right, baseline + line_height / 4, p);
			baseline += line_height;
		}

		super.onDraw(canvas);
	}
}
