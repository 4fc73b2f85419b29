package com.melneren;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draw X, Y axis, grids and unit marks Display for the view of Graphing
 * 
 */
public class GraphingDisplay extends View implements View.OnTouchListener {
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public GraphingDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public GraphingDisplay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private float mLastDX, mLastDY;
	private float mLastX, mLastY;
	private GraphingDisplayAxis mGraphicDisplayAxis = new GraphingDisplayAxis();
	private GraphingCurveList mGraphicCurveList;

	/**
	 * Initialization
	 */
	private void init() {
		mGraphicCurveList = GraphingCurveList.getInstance();
	}

	private boolean mZoomMode = false;

	/**
	 * Only ACTION_DOWN returns true. That keeps the later move and pointer events of the gesture
	 * coming to this listener.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			mLastX = x;
			mLastY = y;
			mLastDY = 0;
			mLastDX = 0;
			return true;
		}
		case MotionEvent.ACTION_MOVE: {
			// process zoom action
			if (this.mZoomMode) {
				if (event.getPointerCount() == 1) {
					return false;
				}
				float dx = Math.abs(event.getX(0) - event.getX(1));
				float dy = Math.abs(event.getY(0) - event.getY(1));
				// The first move after a second finger lands only records the finger spread. Zoom
				// is applied from the next move, as the change in spread along each axis.
				if (mLastDX != 0 || mLastDY != 0) {
					mGraphicDisplayAxis.onZoom((dx - mLastDX),
							(dy - mLastDY));
				}
				mLastDX = dx;
				mLastDY = dy;
				// -1 marks "no last point", so the first one-finger move after a pinch does not
				// jump the origin.
				mLastX = -1f;
				mLastY = -1f;
			} else {
				// process single touchscreen press event
				if (mLastX != -1f && mLastY != -1f)
					mGraphicDisplayAxis.onMove(x - mLastX, y - mLastY);
				mLastX = x;
				mLastY = y;
			}
			invalidate();
			break;
		}
		// getAction() keeps the pointer index in its upper bits, so a second finger going down
		// reads as ACTION_POINTER_DOWN plus 0x100. Both forms switch zoom mode on, and both
		// pointer-up forms switch it off.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN + 0x100: {
			this.mLastDY = 0;
			this.mLastDX = 0;
			this.mZoomMode = true;
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_UP + 0x100: {
			this.mZoomMode = false;
			break;
		}
		}
		return false;
	}

	/**
	 * View Layout Build
	 * 
	 * @param changed
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		mGraphicDisplayAxis.onLayout(changed, left, top, right, bottom);

		/* Paint axis unit text */
		float physicalSize = this.getResources().getDisplayMetrics().density * 5f;
		// Unit labels are 5 dp high in pixels, e.g. density 2 gives 10 px. setTextSize runs after
		// the axis onLayout, so its density-based grid spacing replaces the width/5 spacing set
		// there.
		mGraphicDisplayAxis.setTextSize(this.getResources().getDisplayMetrics().density, physicalSize);
	}

	/**
	 * Draw curve on canvas draw method
	 * 
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Draw canvas from the Axis object
		mGraphicDisplayAxis.onDraw(canvas);

		// Draw all curves in canvas from the current Curve List
		for (int i = 0; i < mGraphicCurveList.getCount(); i++) {
			GraphingCurve curve = mGraphicCurveList.getCurve(i);
			// Each curve gets the current axis before drawing, so it maps with the latest origin
			// and scale. The grid is drawn first, so curves appear over it.
			curve.attachDisplayAxis(mGraphicDisplayAxis);
			curve.onDraw(canvas);
		}
	}

	/**
	 * Call GraphDisplayAxis to reset display scale at center of the screen.
	 * 
	 * @param scaleFactor
	 *            The scale factor to draw the grid
	 */
	public void resetCenter(float scaleFactor) {
		mGraphicDisplayAxis.resetCenter(scaleFactor);
		invalidate();
	}

	/**
	 * Call GraphDisplayAxis to process zooming
	 * 
	 * @param dx
	 *            The unit of horizontal dragging
	 * @param dy
	 *            The unit of vertical dragging
	 */
	public void onZoom(float dx, float dy) {
		mGraphicDisplayAxis.onZoom(dx, dy);
		invalidate();
	}
}
