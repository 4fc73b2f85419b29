/*
 * Drives the Basic tab with Keys.press and reads the display. The tests cover operator precedence
 * and number formatting, Screen's text shrinking, the error and editing keys, the memory keys with
 * their clipboard copy and persistence across launches, and the exit key's home intent.
 */
package com.melneren;

import static com.melneren.Keys.press;
import static com.melneren.Keys.text;
import static com.melneren.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasicCalculatorTest {

    /**
     * Each call launches the app anew, and because the saved tab defaults to Basic, the current
     * activity is the calculator.
     */
    private static Activity basicTab() throws Exception {
        return AppStartTest.launch().getCurrentActivity();
    }

    @Test
    public void keypadComputesWithPrecedence() throws Exception {
        Activity calc = basicTab();
        press(calc, button2, buttonPlus);
        // After an operator key, the pending operator is shown in memory_text4.
        assertEquals("+", text(calc, memory_text4));
        // 2+3×4 gives 14 rather than 20, so the multiplication binds tighter than the pending
        // addition.
        press(calc, button3, buttonTimes, button4, buttonEnter);
        assertEquals("14", text(calc, screen_line));
        press(calc, button7, buttonDivide, button2, buttonEnter);
        assertEquals("3.5", text(calc, screen_line));
        // Starting an entry with the dot key gives .5, and .5+1 is 1.5.
        press(calc, buttonDot, button5, buttonPlus, button1, buttonEnter);
        assertEquals("1.5", text(calc, screen_line));
        // 99999 × 99999 = 9999800001, which the display writes in E notation as 9.999800001E9.
        press(calc, button9, button9, button9, button9, button9, buttonTimes);
        press(calc, button9, button9, button9, button9, button9, buttonEnter);
        assertEquals("9.999800001E9", text(calc, screen_line));
    }

    @Test
    public void screenShrinksLongTextAndGrowsBack() throws Exception {
        Screen screen = new Screen(basicTab());
        // The screen is laid out only 10 pixels wide, so twelve digits cannot fit at the starting
        // size.
        screen.layout(0, 0, 10, 40);
        float size = screen.getTextSize();
        screen.setText("123456789012");
        assertTrue(screen.getTextSize() < size);
        screen.setText("1");
        // Short text brings the size back to its original value, within 0.01.
        assertEquals(size, screen.getTextSize(), 0.01f);
    }

    @Test
    public void errorsSignBackspaceAndClear() throws Exception {
        Activity calc = basicTab();
        // Dividing by zero shows Syntax Error on this screen, while LogicTest shows Logic.eval
        // returning ∞ for 1/0.
        press(calc, button1, buttonDivide, button0, buttonEnter);
        assertEquals("Syntax Error", text(calc, screen_line));
        // The sign key negates the whole entry, so 12 becomes -12; backspace then removes
        // characters from the right, and removing the last one leaves 0.
        press(calc, button1, button2, buttonNeg);
        assertEquals("-12", text(calc, screen_line));
        press(calc, buttonBack);
        assertEquals("-1", text(calc, screen_line));
        press(calc, buttonBack, buttonBack);
        assertEquals("0", text(calc, screen_line));
        // Clear drops the pending 9+, so only the 2 is evaluated.
        press(calc, button9, buttonPlus, buttonClear, button2, buttonEnter);
        assertEquals("2", text(calc, screen_line));
    }

    @Test
    public void memoryKeysClipboardAndRestart() throws Exception {
        Activity calc = basicTab();
        // M+ with 5 and then M− with 3 leaves 2 in memory, and the same value is copied to the
        // clipboard.
        press(calc, button5, buttonMPlus, button3, buttonMMinus);
        assertEquals("2", text(calc, memory_text2));
        ClipboardManager clipboard = (ClipboardManager) calc.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2", clipboard.getText().toString());
        press(calc, buttonClear, buttonMR);
        assertEquals("2", text(calc, screen_line));

        // A new launch restores both the screen value and the memory.
        Activity again = basicTab();
        assertEquals("2", text(again, screen_line));
        assertEquals("2", text(again, memory_text2));
        press(again, buttonMC);
        // MC hides the memory display instead of showing 0.
        assertEquals(View.INVISIBLE, again.findViewById(memory_text2).getVisibility());
        // After MC, M+ adds 5000000000 and then .25, giving 5000000000.25, which is displayed as
        // 5.00000000025E9.
        press(again, button5, button0, button0, button0, button0, button0, button0, button0, button0, button0);
        press(again, buttonMPlus, buttonDot, button2, button5, buttonMPlus);
        assertEquals("5.00000000025E9", text(again, memory_text2));
    }

    @Test
    public void exitGoesHome() throws Exception {
        // The exit key starts the home-screen intent.
        press(basicTab(), buttonExit);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
