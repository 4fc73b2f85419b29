/*
 * Exercises the Graphing tab end to end under Robolectric. It covers the default y=x curve,
 * editing the selected equation with the pad, adding, hiding, removing and restoring curves,
 * dragging, pinching and button zoom, sliding the pad and list away, and saving the graph as a
 * JPEG. Drawing is checked by rendering a view into a bitmap canvas and filtering the shadow
 * canvas's recorded lines by colour. White lines are the axes, and the scale is read from the
 * first x-axis label. GraphingCurveList's shared instance is read directly to check each curve's
 * visibility, colour and count.
 */
package com.melneren;

import static com.melneren.Keys.press;
import static com.melneren.Keys.text;
import static com.melneren.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GraphingTest {

    private static Activity graphingTab() throws Exception {
        TabActivity app = AppStartTest.launch();
        ((TabHost) app.findViewById(R.id.tabhost)).setCurrentTab(2);
        settle();
        return app.getCurrentActivity();
    }

    private static void settle() {
        // Advancing the main looper's clock by two seconds runs delayed work, such as the slide
        // that hides or shows the pad, which the tests wait on after pressing those buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static ShadowCanvas draw(View view) {
        // Each call draws into a fresh bitmap the size of the view, so the record holds only this
        // drawing; the view must already be laid out, because a zero size makes bitmap creation
        // throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** The lines of one colour that the view draws. */
    private static List<ShadowCanvas.LinePaintHistoryEvent> lines(View view, int color) {
        ShadowCanvas drawn = draw(view);
        List<ShadowCanvas.LinePaintHistoryEvent> found = new ArrayList<ShadowCanvas.LinePaintHistoryEvent>();
        for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
            // Colours are compared as full ARGB ints, so the alpha must match as well.
            if (drawn.getDrawnLine(i).paint.getColor() == color) {
                found.add(drawn.getDrawnLine(i));
            }
        }
        return found;
    }

    /** Where the vertical y axis is drawn. */
    private static float yAxis(View display) {
        // Relies on the vertical axis being the first white line drawn; its startX is the axis's x
        // position.
        return lines(display, 0xFFFFFFFF).get(0).startX;
    }

    /** The graph's scale, read off the first unit label on the x axis. */
    private static float unitsPerPixel(View display) {
        ShadowCanvas.TextHistoryEvent label = draw(display).getDrawnTextEvent(0);
        // Divides the label's value by its pixel distance from the y axis. For example, a label
        // "0.5" drawn 20 pixels right of the axis gives 0.025 units per pixel, which is the
        // default the first test expects.
        return Float.parseFloat(label.text) / (label.x - yAxis(display));
    }

    private static String rowText(Activity graph, int position) {
        ListView list = (ListView) graph.findViewById(equations_list);
        // getChildAt counts only rows that are on screen, so a position is valid only while its
        // row is shown.
        return ((TextView) list.getChildAt(position).findViewById(equationListItemText)).getText().toString();
    }

    /**
     * Takes x, y pairs, one pair per pointer, and numbers the pointers 0, 1 and so on in order.
     * Integer division means an odd trailing value is ignored.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coords are metaState 0, buttonState 0, x and y precision 1,
        // deviceId 0, edgeFlags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void firstStartDrawsYEqualsX() throws Exception {
        Activity graph = graphingTab();
        assertEquals("y=x", rowText(graph, 0));
        assertEquals(View.VISIBLE, graph.findViewById(graphic_pad_inflated).getVisibility());
        View display = graph.findViewById(graphing_display);
        // Exactly two white lines are drawn, one for each axis.
        assertEquals(2, lines(display, 0xFFFFFFFF).size());
        assertFalse(lines(display, 0xFF444444).isEmpty());
        assertEquals(0.5f / 20, unitsPerPixel(display), 0.0001f);
        List<ShadowCanvas.LinePaintHistoryEvent> curve = lines(display, Color.RED);
        assertTrue(curve.size() > 100);
        for (ShadowCanvas.LinePaintHistoryEvent segment : curve) {
            // For y=x, each segment's rise equals its run; screen y grows downward, which is why
            // the rise is startY minus stopY.
            assertEquals(segment.stopX - segment.startX, segment.startY - segment.stopY, 0.01f);
        }
    }

    @Test
    public void padEditsTheSelectedCurve() throws Exception {
        Activity graph = graphingTab();
        View display = graph.findViewById(graphing_display);
        // Clearing the flag first means the later wasInvalidated proves that the key press itself
        // asked for a redraw.
        shadowOf(display).clearWasInvalidated();
        press(graph, buttonSquare);
        assertEquals("y=x^2", rowText(graph, 0));
        assertTrue(shadowOf(display).wasInvalidated());
        press(graph, buttonClear, buttonSin, buttonX);
        // While sin(x is left unclosed the curve is not visible, and closing the parenthesis makes
        // it visible again.
        assertEquals("y=sin(x", rowText(graph, 0));
        assertFalse(GraphingCurveList.getInstance().getCurve(0).getVisible());
        press(graph, buttonCloseParenthesis);
        assertEquals("y=sin(x)", rowText(graph, 0));
        assertTrue(GraphingCurveList.getInstance().getCurve(0).getVisible());
        assertTrue(lines(display, Color.RED).size() > 100);

        // Two backspaces remove ")" and "x", and the remaining "y=sin(" draws no red lines.
        press(graph, buttonBackSpace, buttonBackSpace);
        assertEquals("y=sin(", rowText(graph, 0));
        assertTrue(lines(display, Color.RED).isEmpty());
        // Shift stays in effect across keys: sin becomes sinh, cos inserts cosh(, and the square
        // key inserts sqrt(.
        press(graph, buttonShift);
        assertEquals("sinh", text(graph, buttonSin));
        press(graph, buttonCos, buttonSquare, button2);
        assertEquals("y=sin(cosh(sqrt(2", rowText(graph, 0));
    }

    @Test
    public void curvesAreAddedRemovedHiddenAndRestored() throws Exception {
        Activity graph = graphingTab();
        // Two added curves make three in all; settle lets the list lay out the new rows before row
        // 1 is clicked to select it.
        press(graph, buttonAddCurve, buttonAddCurve);
        ListView list = (ListView) graph.findViewById(equations_list);
        settle();
        list.getChildAt(1).performClick();
        press(graph, buttonClear, button2);
        assertEquals("y=2", rowText(graph, 1));
        // The second curve is drawn blue, while the first is drawn red.
        assertEquals(Color.BLUE, GraphingCurveList.getInstance().getCurve(1).getCurveColor());

        View display = graph.findViewById(graphing_display);
        shadowOf(display).clearWasInvalidated();
        ((CheckBox) list.getChildAt(1).findViewById(equationListItemCheckBox)).setChecked(false);
        assertTrue(shadowOf(display).wasInvalidated());
        assertFalse(GraphingCurveList.getInstance().getCurve(1).getVisible());
        assertTrue(lines(display, Color.BLUE).isEmpty());
        ((CheckBox) list.getChildAt(1).findViewById(equationListItemCheckBox)).setChecked(true);
        assertFalse(lines(display, Color.BLUE).isEmpty());

        // Removing the selected "y=2" curve leaves two curves. The saved equations become "x;x":
        // the remaining texts without the "y=" prefix, joined by semicolons.
        press(graph, buttonRemoveCurve);
        assertEquals(2, GraphingCurveList.getInstance().getCount());
        assertEquals("x;x", graph.getSharedPreferences("CalculatorPreference", Context.MODE_PRIVATE)
                .getString("CalculatorEquations", ""));
        // From two curves, two more removals leave one, so removal stops at a single curve.
        press(graph, buttonRemoveCurve, buttonRemoveCurve);
        assertEquals(1, GraphingCurveList.getInstance().getCount());

        press(graph, buttonClear, buttonX, buttonSquare);
        // A relaunch restores the edited equation and the single curve from preferences.
        Activity again = graphingTab();
        assertEquals("y=x^2", rowText(again, 0));
        assertEquals(1, GraphingCurveList.getInstance().getCount());
    }

    @Test
    public void dragPinchZoomAndCentre() throws Exception {
        Activity graph = graphingTab();
        View display = graph.findViewById(graphing_display);
        float centre = yAxis(display);
        touch(display, MotionEvent.ACTION_DOWN, 100, 100);
        touch(display, MotionEvent.ACTION_MOVE, 130, 100);
        // Dragging 30 pixels to the right moves the y axis by the same 30 pixels.
        assertEquals(centre + 30, yAxis(display), 0.5f);

        float scale = unitsPerPixel(display);
        // The zoom buttons are in the bottom bar, which appears once the pad is hidden.
        press(graph, buttonHidePad);
        settle();
        // Plus zooms in, giving fewer units per pixel; two minuses after it end up zoomed out
        // compared with the start.
        press(graph, graphic_button_plus);
        assertTrue(unitsPerPixel(display) < scale);
        press(graph, graphic_button_minus, graphic_button_minus);
        assertTrue(unitsPerPixel(display) > scale);

        scale = unitsPerPixel(display);
        // Adding 0x100 sets pointer index 1 in the action, so this is the second finger going
        // down. Spreading the fingers from about 28 to 57 and then 283 pixels apart zooms in.
        touch(display, MotionEvent.ACTION_POINTER_DOWN + 0x100, 100, 100, 120, 120);
        touch(display, MotionEvent.ACTION_MOVE, 100, 100, 140, 140);
        touch(display, MotionEvent.ACTION_MOVE, 100, 100, 300, 300);
        assertTrue(unitsPerPixel(display) < scale);

        press(graph, graphic_center);
        // Centre moves the y axis back to the middle of the display's width.
        assertEquals(display.getWidth() / 2, yAxis(display), 0.5f);
    }

    @Test
    public void padAndListSlideAwayAndBack() throws Exception {
        Activity graph = graphingTab();
        press(graph, buttonHidePad);
        settle();
        assertEquals(View.INVISIBLE, graph.findViewById(graphic_pad_inflated).getVisibility());
        assertEquals(View.INVISIBLE, graph.findViewById(equations_list).getVisibility());
        assertEquals(View.VISIBLE, graph.findViewById(graphic_bottom_buttons).getVisibility());

        press(graph, graphic_show_button);
        settle();
        assertEquals(View.VISIBLE, graph.findViewById(graphic_pad_inflated).getVisibility());
        assertEquals(View.VISIBLE, graph.findViewById(equations_list).getVisibility());

        View list = graph.findViewById(equations_list);
        // A tap 5 pixels above the list's bottom edge hides the pad again.
        touch(list, MotionEvent.ACTION_DOWN, 10, list.getHeight() - 5);
        touch(list, MotionEvent.ACTION_UP, 10, list.getHeight() - 5);
        settle();
        assertEquals(View.INVISIBLE, graph.findViewById(graphic_pad_inflated).getVisibility());
    }

    @Test
    public void saveWritesAJpegAndShowsIt() throws Exception {
        Activity graph = graphingTab();
        // Streams are registered under media/1 and media/2, the URIs the first and second saves
        // are expected to write to.
        Uri image = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(graph.getContentResolver()).registerOutputStream(image, jpeg);
        press(graph, graphic_save);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Image Saved GraphicCalculator_\\d+\\.jpg"));
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the saved data is JPEG.
        assertEquals((byte) 0xFF, jpeg.toByteArray()[0]);
        assertEquals((byte) 0xD8, jpeg.toByteArray()[1]);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());

        // A stream that fails on both write and flush makes the second save report Save Error
        // along with its file name.
        shadowOf(graph.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/2"),
                new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("disk full");
                    }

                    @Override
                    public void flush() throws IOException {
                        throw new IOException("disk full");
                    }
                });
        press(graph, graphic_save);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Save Error GraphicCalculator_"));
    }
}
