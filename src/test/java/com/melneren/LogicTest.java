/*
 * Checks the strings Logic.eval returns. It drops a trailing operator, removes float noise such as
 * 0.1+0.2, writes minus as U+2212 and infinity as ∞, returns empty for empty input, and gives
 * Syntax Error for input it cannot parse. It also accepts !, log, ln, implied multiplication and
 * ÷.
 */
package com.melneren;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogicTest {
    private final Logic mLogic = new Logic();

    @Test
    public void evalFormatsResults() {
        // "2+3×" drops the dangling ×, so the result is 5.
        assertEquals("5", mLogic.eval("2+3\u00D7"));
        assertEquals("0.3", mLogic.eval("0.1+0.2"));
        assertEquals("\u22122", mLogic.eval("1-3"));
        assertEquals("\u221E", mLogic.eval("1/0"));
        assertEquals("", mLogic.eval(""));
        assertEquals("Syntax Error", mLogic.eval("2+("));
    }

    @Test
    public void evalKnowsTheCalculatorsNotation() {
        assertEquals("120", mLogic.eval("5!"));
        assertEquals("2", mLogic.eval("log(100)"));
        assertEquals("1", mLogic.eval("ln(e)"));
        assertEquals("6", mLogic.eval("2(1+2)"));
        assertEquals("\u22125", mLogic.eval("0+-5"));
        assertEquals("10000000000", mLogic.eval("1.0E10"));
        assertEquals("3", mLogic.eval("9\u00F73"));
        assertEquals("Syntax Error", mLogic.eval("2x"));
    }
}
