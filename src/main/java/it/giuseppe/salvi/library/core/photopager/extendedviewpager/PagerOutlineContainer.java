/*
 * Wraps a page for PagerExtendedView and strokes a rectangle over it, using one Paint set up once
 * in the constructor.
 */
package it.giuseppe.salvi.library.core.photopager.extendedviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

/** Holds one page as its child 0 and draws a border around it in the pager's outline colour. */
public class PagerOutlineContainer extends FrameLayout {
	private static final float STROKE = 4;
	private final Paint mPaint = new Paint();

	public PagerOutlineContainer(Context context) {
		super(context);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(STROKE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The flag is read at every draw, so turning the outline off hides the border without
		// unwrapping the page. Outside a PagerExtendedView nothing is drawn.
		if (getParent() instanceof PagerExtendedView && ((PagerExtendedView) getParent()).mOutlineEnabled) {
			mPaint.setColor(((PagerExtendedView) getParent()).mOutlineColor);
			// The rectangle is inset by half the 4 px stroke, which straddles its path; on a 320
			// px wide page the stroke covers x 0 to 4 and 316 to 320.
			canvas.drawRect(STROKE / 2, STROKE / 2, getWidth() - STROKE / 2, getHeight() - STROKE / 2, mPaint);
		}
	}
}
