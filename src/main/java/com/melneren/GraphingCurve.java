/*
 * Plots one function on a display axis: it holds an Equation, the Paint to draw it and a
 * visibility flag. Drawing samples the equation once per pixel across the axis's x range and joins
 * successive samples with line segments, turning units into pixels through the axis origin and
 * units-per-pixel. A curve built from a string has no axis until attachDisplayAxis is called, and
 * onLayout and onDraw read that axis.
 */
package com.melneren;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class GraphingCurve {

    private int mColor;
    
    private Paint         mPaint = new Paint();
    private Equation    mEquation = new Equation();
    private boolean       mVisible = true;
    
    private float         mLowBound = 0.00f;
    private float         mHighBound = 0.00f;
    
    private GraphingDisplayAxis mAxis;
    
    /**
     * Sets no equation and leaves the paint without anti-aliasing.
     */
    public GraphingCurve(GraphingDisplayAxis axis) {
        mPaint.setColor(Color.RED);
        mAxis = axis;
        mLowBound = mAxis.getXLowerBound();
        mHighBound = mAxis.getXHigherBound();
    }
    
    /**
     * Visible only if the equation is accepted; the axis stays unset here.
     */
    public GraphingCurve(String equation) {
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1.0f);
        
        boolean result = setEquation(equation);
        setVisible(result);
    }

    void attachDisplayAxis(GraphingDisplayAxis axis) {
        mAxis = axis;
        mLowBound = mAxis.getXLowerBound();
        mHighBound = mAxis.getXHigherBound();
    }
    
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mLowBound = mAxis.getXLowerBound();
        mHighBound = mAxis.getXHigherBound();
    }

    protected void onDraw(Canvas canvas) {
        if (mVisible) {        
            mLowBound = mAxis.getXLowerBound();
            mHighBound = mAxis.getXHigherBound();
            
            Point originPoint = mAxis.getOrigin();
            
            float unit_per_pixelX = mAxis.getUnitPerPixelX();
            float unit_per_pixelY = mAxis.getUnitPerPixelY();
            
            float x = mLowBound;
            // Negated because screen y grows downward: origin y 200, 0.1 units per pixel, value 2
            // gives 200 + (-2 / 0.1) = 180, above the origin.
            float y = -evaluate(x);
            float lastx = originPoint.x + x / unit_per_pixelX;
            float lasty = originPoint.y + y / unit_per_pixelY;
    
            // Step one pixel at a time across the visible x range, joining successive points
            while (x < mHighBound) {
                y = -evaluate(x);
                float thisx = originPoint.x + x / unit_per_pixelX;
                float thisy = originPoint.y + y / unit_per_pixelY;
    
                canvas.drawLine(lastx, lasty, thisx, thisy, mPaint);
                
                // One pixel's worth of units, so the segment count equals the range width in
                // pixels.
                x += unit_per_pixelX;
                lastx = thisx;
                lasty = thisy;
            }
        }
    }
    
    public void setCurveColor(int color) {
        mColor = color;
        mPaint.setColor(color);
    }
    
    public int getCurveColor() {
        return mColor;
    }
    
    public void setVisible(boolean b) {
        mVisible = b;
    }
    
    public boolean getVisible() {
        return mVisible;
    }
    
    public boolean setEquation(String equation) {
        // True when the inner Equation returns a non-null result for the new text.
        return mEquation.setEquation(equation) != null;
    }
    
    public String getEquation() {
        return mEquation.getEquation();
    }
    
    public float evaluate(float x) {
        return (float)mEquation.compute(x);
    }
}
