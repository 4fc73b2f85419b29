package com.melneren;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Draw X, Y axis, grids and unit marks in Display class for the view of
 * Graphing
 * 
 */
public class GraphingDisplayAxis {
	/**
	 * mX, mY are the origin's pixel position in the view. mGridSpacing is the pixel gap between
	 * grid lines, and mGridUnit is the value one gap stands for. The spacings are divisors
	 * throughout and must stay non-zero.
	 */
	private int mWidth, mHeight;
	private int mX, mY;
	private int mGridSpacingX = 50;
	private float mGridUnitX = 0.5f;
	private int mGridSpacingY = 50;
	private float mGridUnitY = 0.5f;
	private Rect mTextBounds;
	private static final int LIMIT_FACTOR = 3;

	private Paint mPaintAxis = new Paint(); // paint manager refers to draw axis
	final int mPaintAxisColor = 0xFFFFFFFF;
	private Paint mPaintGrid = new Paint(); // paint manager refers to draw grid
	final int mPaintGridColor = 0xFF444444;

	// Set arbitrary start max/min gird spacing
	int MIN_GRID_SPACING = 40;
	int MAX_GRID_SPACING = 80;

	/**
	 * Constructor Initialize fields
	 */
	GraphingDisplayAxis() {
		init();
	}

	/**
	 * Initialize the paint field
	 */
	void init() {
		// Paint for draw axis
		mPaintAxis.setAntiAlias(true);
		mPaintAxis.setStyle(Paint.Style.FILL);
		mPaintAxis.setStrokeWidth(2);
		mPaintAxis.setColor(mPaintAxisColor);

		// Paint for draw grid
		mPaintGrid.setAntiAlias(true);
		mPaintGrid.setStyle(Paint.Style.FILL);
		mPaintGrid.setStrokeWidth(1);
		mPaintGrid.setColor(mPaintGridColor);
	}

	/**
	 * Draw the grid and the axis at the center of the screen
	 * 
	 * @param ratio
	 *            the scale factor of the grid spacing
	 */
	public void resetCenter(float ratio) {
		// Centres the origin and sets 0.5 units per grid line. Spacing becomes 20*ratio px, with
		// zoom limits of 20*ratio to 40*ratio, e.g. ratio 2 gives 40 px within 40..80.
		init();
		mX = mWidth / 2;
		mY = mHeight / 2;
		mGridSpacingX = mWidth / 5;
		mGridSpacingY = mHeight / 5;
		mGridUnitX = 0.5f;
		mGridUnitY = 0.5f;

		mGridSpacingX = (int) (20f * ratio);
		mGridSpacingY = (int) (20f * ratio);
		MIN_GRID_SPACING = (int) (20f * ratio);
		MAX_GRID_SPACING = (int) (40f * ratio);
	}

	/**
	 * Set the unit text size and the grid spacing for the screen density
	 * 
	 * @param ratio
	 * @param physicalSize
	 */
	public void setTextSize(float ratio, float physicalSize) {
		mPaintAxis.setTextSize(physicalSize);
		mTextBounds = new Rect();
		// The height of "8" is used by onDrawUnit to keep x labels inside the view. mTextBounds
		// stays null until this runs, so drawing before it throws.
		mPaintAxis.getTextBounds("8", 0, 1, mTextBounds);
		ZOOM_SPEED = 0.1f * ratio;

		mGridSpacingX = (int) (20f * ratio);
		mGridSpacingY = (int) (20f * ratio);
		MIN_GRID_SPACING = (int) (20f * ratio);
		MAX_GRID_SPACING = (int) (40f * ratio);
	}

	float ZOOM_SPEED = 0.5f;

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		mWidth = right - left;
		mHeight = bottom - top;
		// The origin is recentred only when the layout actually changed. Otherwise a pan survives
		// a relayout.
		if (changed) {
			mX = mWidth / 2;
			mY = mHeight / 2;
			mGridSpacingX = mWidth / 5;
			mGridSpacingY = mHeight / 5;
		}
	}

	protected void onDraw(Canvas canvas) {
		onDrawGrid(canvas);// grid should be drawn first since the axis should
							// be on top of grid
		onDrawAxis(canvas);
		onDrawUnit(canvas);
	}

	protected void onDrawAxis(Canvas canvas) {
		// vertical Y axis
		canvas.drawLine(mX, 0, mX, canvas.getHeight(), mPaintAxis);
		// horizontal X axis
		canvas.drawLine(0, mY, canvas.getWidth(), mY, mPaintAxis);
	}

	protected void onDrawGrid(Canvas canvas) {
		// Draw vertical grid, axis Y itself is drawn in onDrawAxis
		// return to last grid point from the new X after offset
		int initGridX = mX - (mGridSpacingX) * ((mX) / (mGridSpacingX));
		// initGridX is mX modulo the spacing, e.g. mX 130 and spacing 50 give 30. Java division
		// truncates toward zero, so mX -130 gives -30. The lower bound min(mX, 0) lets the loop
		// start there.
		for (int gridX = initGridX; Math.min(mX, 0) <= gridX && gridX < mWidth; gridX += mGridSpacingX)
			if (gridX != mX)
				canvas.drawLine(gridX, 0, gridX, mHeight, mPaintGrid);

		// Draw horizontal grid, axis X itself is drawn in onDrawAxis
		// return to last grid point from the new Y after offset
		int initGridY = mY - (mGridSpacingY) * ((mY) / (mGridSpacingY));
		for (int gridY = initGridY; Math.min(mY, 0) <= gridY && gridY < mHeight; gridY += mGridSpacingY)
			if (gridY != mY)
				canvas.drawLine(0, gridY, mWidth, gridY, mPaintGrid);
	}

	protected void onDrawUnit(Canvas canvas) {
		// Draw Horizontal grid with vertical axis
		int draw_y = mY + mTextBounds.height();
		// X labels sit one digit-height below the x axis. They are clamped into the view so they
		// stay visible when the axis is scrolled off.
		mPaintAxis.setTextAlign(Paint.Align.LEFT);
		// correct draw location if grid going out of canvas
		if (draw_y < mTextBounds.height())
			draw_y = mTextBounds.height();
		if (draw_y > mHeight)
			draw_y = mHeight;

		// start from last displayed on left side of new origin
		int lastUnit;
		// lastUnit is the grid index of the first labelled line. For mX -130 and spacing 50 it is
		// 3, giving draw_x 20. For mX 130 it is -2, giving draw_x 30.
		if (mX < 0)
			lastUnit = -mX / mGridSpacingX + 1;
		else
			lastUnit = -Math.abs(mX / mGridSpacingX);

		int draw_x = mX + (mGridSpacingX) * (lastUnit);
		for (; draw_x >= 0 && draw_x < mWidth; draw_x += mGridSpacingX, lastUnit++) {
			if (draw_x != mX) {
				// Each label is unit times index, e.g. 0.5 * -2 prints "-1.0".
				String gridUnitXText = Float.toString(mGridUnitX * lastUnit);
				canvas.drawText(gridUnitXText, draw_x, draw_y, mPaintAxis);
			}
		}

		// Draw vertical grid with horizontal axis
		draw_x = 5 + mX; // move the number 5 pixel to right to avoid the
							// conflict with drawing on axis
		mPaintAxis.setTextAlign(Paint.Align.LEFT);
		// Y labels go 5 px right of the y axis, clamped to the view. Past the right edge they are
		// right-aligned so the text ends at the edge.
		if (draw_x < 0)
			draw_x = 0;
		if (draw_x > mWidth) {
			draw_x = mWidth;
			mPaintAxis.setTextAlign(Paint.Align.RIGHT);
		}
		// start from last displayed grid on top of the new origin
		if (mY < 0)
			lastUnit = -mY / (mGridSpacingY) + 1;
		else
			lastUnit = -Math.abs(mY / mGridSpacingY);

		draw_y = mY + (mGridSpacingY) * (lastUnit);
		for (; draw_y >= 0 && draw_y < mHeight; draw_y += mGridSpacingY, lastUnit++) {
			// Screen y grows downward, so the index is negated to label up as positive.
			if (draw_y != mY) {
				String gridUnitYText = Float
						.toString(-mGridUnitY * lastUnit);
				canvas.drawText(gridUnitYText, draw_x, draw_y, mPaintAxis);
			}
		}
	}

	/**
	 * Process move action from the touch screen by changing the position of x, y
	 * for axis origin
	 * @param d_x
	 * 			the changing size of X
	 * @param d_y
	 * 			the changing size of Y
	 */
	public void onMove(float d_x, float d_y) {
		// Compound assignment truncates the float sum back to int on each call. Moves under one
		// pixel therefore add nothing.
		this.mX += d_x;
		this.mY += d_y;
	}

	/**
	 * Process zoom action from the touch screen by adjusting grid spacing size
	 * @param d_x
	 * 			the changing size of X
	 * @param d_y
	 * 			the changing size of Y
	 */
	public void onZoom(float d_x, float d_y) {
		// user tries to approach convergence, stop
		if ((getXLowerBound() < Integer.MIN_VALUE || getXHigherBound() > Integer.MAX_VALUE)
				&& d_x < 0)
			return;
		// Zooming out (negative delta) is refused once either visible range leaves int range.
		// Zooming in is refused once a range is narrower than 1e-8.
		if ((getYLowerBound() < Integer.MIN_VALUE || getYHigherBound() > Integer.MAX_VALUE)
				&& d_y < 0)
			return;

		// user tries to over-zooming, stop
		if ((getYHigherBound() - getYLowerBound()) < 0.00000001 && d_y > 0)
			return;
		if ((getXHigherBound() - getXLowerBound()) < 0.00000001 && d_x > 0)
			return;

		// When spacing falls below MIN, spacing and unit both double, keeping value per pixel
		// about the same, e.g. 39 px at 0.5 becomes 78 px at 1.0. Above MAX both halve. The
		// results are then clamped into MIN..MAX.
		this.mGridSpacingX += d_x * ZOOM_SPEED;
		if (mGridSpacingX < MIN_GRID_SPACING) {
			mGridSpacingX *= 2; // zoom in X direction more precisely and faster
			if (mGridSpacingX < MIN_GRID_SPACING)
				mGridSpacingX = MIN_GRID_SPACING;
			mGridUnitX *= 2;
		} else if (mGridSpacingX > MAX_GRID_SPACING) {
			mGridSpacingX /= 2; // zoom out X direction more precisely and faster
			if (mGridSpacingX > MAX_GRID_SPACING)
				mGridSpacingX = MAX_GRID_SPACING;
			mGridUnitX /= 2;
		}

		this.mGridSpacingY += d_y * ZOOM_SPEED;
		if (mGridSpacingY < MIN_GRID_SPACING) {
			mGridSpacingY *= 2; // zoom in Y direction more precisely and faster
			if (mGridSpacingY < MIN_GRID_SPACING)
				mGridSpacingY = MIN_GRID_SPACING;
			mGridUnitY *= 2;
		} else if (mGridSpacingY > MAX_GRID_SPACING) {
			mGridSpacingY /= 2; // zoom out Y direction more precisely and faster
			if (mGridSpacingY > MAX_GRID_SPACING)
				mGridSpacingY = MAX_GRID_SPACING;
			mGridUnitY /= 2;
		}

	}

	/**
	 * The scale factor mapping the number of display grid a lot to screen view
	 * 
	 * @return mGridUnitX / mGridSpacingX
	 */
	public float getUnitPerPixelX() {
		// E.g. unit 0.5 over 50 px gives 0.01 per pixel.
		return mGridUnitX / mGridSpacingX;
	}

	/**
	 * The scale factor mapping the number of display grid a lot to screen
	 * view
	 * 
	 * @return mGridUnitY / mGridSpacingY
	 */
	public float getUnitPerPixelY() {
		return mGridUnitY / mGridSpacingY;
	}

	/**
	 * The X lower bound of the Canvas
	 * 
	 * @return -mX * mGridUnitX / mGridSpacingX
	 */
	public float getXLowerBound() {
		// Value at pixel 0, e.g. mX 200 at 0.01 per pixel gives -2.0.
		return -mX * (mGridUnitX / mGridSpacingX);
	}

	/**
	 * The X upper bound of the Canvas
	 * 
	 * @return mGridUnitX * (mWidth - mX) / mGridSpacingX
	 */
	public float getXHigherBound() {
		return (mWidth - mX) * (mGridUnitX / mGridSpacingX);
	}

	/**
	 * The Y lower bound of the Canvas
	 * 
	 * @return -mY * mGridUnitY / mGridSpacingY
	 */
	public float getYLowerBound() {
		// Measured with y growing downward, so this is the negation of the value labelled at the
		// top edge.
		return -mY * (mGridUnitY / mGridSpacingY);
	}

	/**
	 * The Y upper bound of the Canvas
	 * 
	 * @return mGridUnitY * (mHeight - mY) / mGridSpacingY
	 */
	public float getYHigherBound() {
		return (mHeight - mY) * (mGridUnitY / mGridSpacingY);
	}
 

	/**
	 * The actual pixel width of the screen
	 * 
	 * @return width
	 */
	public int getWidth() {
		return mWidth;
	}

	/**
	 * The actual pixel height of the screen
	 * 
	 * @return height
	 */
	public int getHeight() {
		return mHeight;
	}

	/**
	 * The center reference of GraphDisplayAxis on Canvas
	 * 
	 * @return
	 */
	public Point getOrigin() {
		// Returns a new Point each call.
		return new Point(mX, mY);
	}
}
