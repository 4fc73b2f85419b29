/*
 * Tests drive the app's scientific tab under Robolectric by pressing keypad buttons and reading
 * back view text. Each test launches the app with AppStartTest.launch, switches the TabHost to tab
 * index 1 and works on the child activity it returns. Key presses build up on the same activity
 * from one assertion to the next, so an expected value depends on every earlier key unless
 * buttonClear starts the sequence.
 */
package com.melneren;

import static com.melneren.Keys.press;
import static com.melneren.Keys.text;
import static com.melneren.R.id.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScientificCalculatorTest {

    /**
     * The activity returned is the tab host's current child, not the launched TabActivity, so
     * button and view ids are looked up inside the scientific tab.
     */
    private static Activity scientificTab() throws Exception {
        TabActivity app = AppStartTest.launch();
        ((TabHost) app.findViewById(R.id.tabhost)).setCurrentTab(1);
        return app.getCurrentActivity();
    }

    /**
     * Only presses and reads, without clearing, so the text on screen_line reflects all input
     * since the last clear, not just these keys.
     */
    private static String result(Activity calc, int... keys) {
        press(calc, keys);
        return text(calc, screen_line);
    }

    @Test
    public void keypadComputesWithPrecedence() throws Exception {
        Activity calc = scientificTab();
        assertEquals("14", result(calc, button2, buttonPlus, button3, buttonTimes, button4, buttonEnter));
        assertEquals("1024", result(calc, button2, buttonPower, button1, button0, buttonEnter));
        assertEquals("Syntax Error", result(calc, button1, buttonDivide, button0, buttonEnter));
        // 5 with M+ stores 5, then 3 with M− takes 3 away, leaving 5 − 3 = 2 in memory, which
        // memory_text2 shows.
        press(calc, button5, buttonMPlus, button3, buttonMMinus);
        assertEquals("2", text(calc, memory_text2));
        assertEquals("2", result(calc, buttonClear, buttonMR));
        // Typing 1.5 and then two backspaces removes the 5 and the dot, so appending .2 gives 1.2.
        assertEquals("1.2", result(calc, buttonClear, button1, buttonDot, button5, buttonBackSpace,
                buttonBackSpace, buttonDot, button2, buttonEnter));
    }

    @Test
    public void degreeAndRadianModes() throws Exception {
        Activity calc = scientificTab();
        assertEquals("degree", text(calc, memory_text3));
        assertEquals("0.5", result(calc, button3, button0, buttonSin));
        assertEquals("30.0", result(calc, button0, buttonDot, button5, buttonArcSin));

        press(calc, buttonRadian);
        assertEquals("deg", text(calc, buttonRadian));
        assertEquals("radian", text(calc, memory_text3));
        // The second launch still shows deg on the key, so radian mode outlasts the relaunch, and
        // cos(π) = −1 holds only in radians.
        Activity again = scientificTab();
        assertEquals("deg", text(again, buttonRadian));
        assertEquals("-1", result(again, buttonPi, buttonCos));
    }

    @Test
    public void shiftLatchesTheSecondFunctions() throws Exception {
        Activity calc = scientificTab();
        press(calc, buttonShift);
        assertEquals("sinh", text(calc, buttonSin));
        assertEquals("\u221A", text(calc, buttonSquare));
        // With shift latched the keys give inverse functions: √9 = 3, log₁₀ 100 = 2 and ln 1 = 0.
        assertEquals("3", result(calc, button9, buttonSquare));
        assertEquals("2", result(calc, button1, button0, button0, button10x));
        assertEquals("0.25", result(calc, button4, buttonPower));
        assertEquals("0", result(calc, button1, buttonEx));
        // Pressing shift a second time releases the latch, so the 10^x key goes back to giving 10²
        // = 100.
        press(calc, buttonShift);
        assertEquals("sin", text(calc, buttonSin));
        assertEquals("100", result(calc, button2, button10x));
    }

    @Test
    public void unaryKeysReplaceTheNumber() throws Exception {
        Activity calc = scientificTab();
        // 5! = 120, then typing 2 starts a new number instead of appending to 120, as the test
        // name says.
        assertEquals("120", result(calc, button5, buttonFactorial));
        assertEquals("2", result(calc, button2));
        // 3 negated becomes −3, and abs brings it back to 3; 50 with percent gives 0.5.
        assertEquals("3", result(calc, buttonClear, button3, buttonNeg, buttonAbs));
        assertEquals("0.5", result(calc, button5, button0, buttonPercent));
        assertEquals("16", result(calc, buttonClear, button4, buttonSquare));
        assertEquals("7.38905609893065", result(calc, button2, buttonEx));
        assertEquals("3.141592653589793", result(calc, buttonPi));
        press(calc, buttonShift);
        // With shift on, the square key is √, and −4 has no real root, so the screen shows Syntax
        // Error.
        assertEquals("Syntax Error", result(calc, button4, buttonNeg, buttonSquare));
    }
}
