/*
 * TextView that paints a pill-shaped background behind its first text line: a filled rectangle
 * plus a circle at each end. The fill is the color from setColor darkened to 85%. The color is
 * only read in onDraw, so setColor shows only after a redraw.
 */
package com.lorrevik.android.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrevik.android.R;

public class RoundedCategory extends TextView {

	private Rect bounds;
	private Paint paint;
	private int color;

	public RoundedCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		color = ContextCompat.getColor(context, R.color.default_tag);

		bounds = new Rect();
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		paint.setStrokeWidth(10);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setColor(scaleColor(color, 0.85f)); // lowering light factor

		Rect r = bounds;
		Paint p = paint;
		getLineBounds(0, r);

		final Paint mUnderlinePaint = new Paint();
		mUnderlinePaint.setStyle(Paint.Style.FILL);
		mUnderlinePaint.setAntiAlias(true);
		mUnderlinePaint.setColor(getResources().getColor(R.color.circle_red));

		// Widens the rectangle to the right by half its bottom coordinate, making room for the
		// right cap.
		r.set(r.left, r.top, r.right + r.bottom/2, r.bottom);

		// draw rect
		canvas.drawRect(r, p);

		int height = r.bottom - r.top;
		// Odd heights round up so the caps cover the whole rectangle: a height of 25 gives radius
		// 13, and a height of 24 gives 12.
		int radius =
				(height % 2 == 1)
						? height/2 + 1
						: height/2;

		int centerY = (r.bottom + r.top) / 2;

		// draw left round part
		canvas.drawCircle(r.left, centerY, radius, paint);
		// draw right round part
		canvas.drawCircle(r.right, centerY, radius, paint);

		super.onDraw(canvas);
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Multiplies each RGB channel by factor and truncates, keeping alpha. Red 200, green 100 and
	 * blue 50 at 0.85 give 170, 85 and 42.
	 */
	public int scaleColor(int color, float factor) {

		int a = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		return Color.argb(a,
				Math.max((int)(r * factor), 0),
				Math.max((int)(g * factor), 0),
				Math.max((int)(b * factor), 0));
	}
}
