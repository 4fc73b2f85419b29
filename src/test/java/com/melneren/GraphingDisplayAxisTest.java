/*
 * Checks GraphingDisplayAxis on a 400 by 400 layout. Each zoom step changes the units per pixel,
 * repeated zooming is clamped at finite wide and narrow limits, and a move shifts the origin by
 * whole pixels.
 */
package com.melneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphingDisplayAxisTest {

    private static GraphingDisplayAxis axis() {
        GraphingDisplayAxis axis = new GraphingDisplayAxis();
        // The axis needs a laid-out size before zoom or move results mean anything.
        axis.onLayout(true, 0, 0, 400, 400);
        axis.setTextSize(1f, 5f);
        return axis;
    }

    @Test
    public void zoomStepsDoubleOrHalveTheUnit() {
        GraphingDisplayAxis axis = axis();
        axis.onZoom(-10, -10);
        assertEquals(1f / 38, axis.getUnitPerPixelX(), 1e-6f);
        axis.onZoom(30, 30);
        assertEquals(0.5f / 20, axis.getUnitPerPixelY(), 1e-6f);
    }

    @Test
    public void zoomStopsAtItsBounds() {
        GraphingDisplayAxis axis = axis();
        for (int i = 0; i < 200; i++) {
            axis.onZoom(-100, -100);
        }
        float widest = axis.getXHigherBound();
        // The widest range passes Integer.MAX_VALUE yet stays finite, so zooming out is capped
        // before it overflows to infinity.
        assertTrue(widest > Integer.MAX_VALUE && !Float.isInfinite(widest));
        for (int i = 0; i < 400; i++) {
            axis.onZoom(100, 100);
        }
        float narrowest = axis.getYHigherBound() - axis.getYLowerBound();
        // The narrowest height falls below 1e-8 but stays positive, so zooming in stops before the
        // range reaches zero.
        assertTrue(narrowest < 0.00000001 && narrowest > 0);
    }

    @Test
    public void moveShiftsTheOriginByWholePixels() {
        GraphingDisplayAxis axis = axis();
        axis.onMove(10.7f, -3.2f);
        // The expected (210, 196) fits a centred origin of (200, 200) with each shift rounded
        // down: 10.7 to 10 and −3.2 to −4.
        assertEquals(new Point(210, 196), axis.getOrigin());
        assertEquals(-210 * axis.getUnitPerPixelX(), axis.getXLowerBound(), 1e-6f);
    }
}
