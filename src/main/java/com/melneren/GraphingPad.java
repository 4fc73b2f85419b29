/*
 * Backs the calculator keypad: pressedShift toggles one flag and relabels the function buttons
 * between their plain and shifted forms, and getButtonString maps a pressed button id to the text
 * to insert, picking the shifted variant from that same flag. Because pressedShift is the only
 * writer of the flag, which starts false, button labels and inserted text stay in step. The
 * buttons are looked up by id among this layout's children.
 */
package com.melneren;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * GraphingPad is the GUI of buttons
 * 
 */
public class GraphingPad extends LinearLayout {

	public GraphingPad(Context context) {
		super(context);
		init();
	}

	public GraphingPad(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	void init() {
	}

	/** Whether shift keypad mode is in shift state **/
	private boolean mShiftPressed;

	/** To change all buttons labels for shift state **/
	public void pressedShift() {
		// Each call flips the state, so two presses bring back the plain labels.
		mShiftPressed = !mShiftPressed;
		Button b;
		// Every id looked up here must name a Button inside this layout for the cast and the calls
		// on it to succeed.
		b = (Button) findViewById(R.id.buttonShift);
		b.setSelected(mShiftPressed);

		b = (Button) findViewById(R.id.buttonShift);
		b.setSelected(mShiftPressed);

		b = (Button) findViewById(R.id.buttonSin);
		b.setText(mShiftPressed ? "sinh" : "sin");
		b = (Button) findViewById(R.id.buttonCos);
		b.setText(mShiftPressed ? "cosh" : "cos");
		b = (Button) findViewById(R.id.buttonTan);
		b.setText(mShiftPressed ? "tanh" : "tan");

		b = (Button) findViewById(R.id.buttonArcSin);
		// Html.fromHtml turns the sup and small tags into styled spans, so the -1 is drawn raised
		// and smaller.
		b.setText(Html
				.fromHtml((mShiftPressed ? "sinh<sup><small>-1</small></sup>"
						: "sin<sup><small>-1</small></sup>")));
		b = (Button) findViewById(R.id.buttonArcCos);
		b.setText(Html
				.fromHtml((mShiftPressed ? "cosh<sup><small>-1</small></sup>"
						: "cos<sup><small>-1</small></sup>")));
		b = (Button) findViewById(R.id.buttonArcTan);
		b.setText(Html
				.fromHtml((mShiftPressed ? "tanh<sup><small>-1</small></sup>"
						: "tan<sup><small>-1</small></sup>")));

		b = (Button) findViewById(R.id.buttonShift);
		b.setText(Html.fromHtml((mShiftPressed ? "<i>Shift</i>" : "Shift")));

		b = (Button) findViewById(R.id.buttonSquare);
		// The shifted label pairs with the sqrt( text that getButtonString returns for this id.
		b.setText(Html.fromHtml((mShiftPressed ? "&#8730;"
				: "x<sup><small>2</small></sup>")));
		b = (Button) findViewById(R.id.buttonEx);
		b.setText(Html.fromHtml((mShiftPressed ? "ln"
				: "e<sup><small>x</small></sup>")));
		b = (Button) findViewById(R.id.button10x);
		b.setText(Html.fromHtml((mShiftPressed ? "log"
				: "10<sup><small>x</small></sup>")));
		b = (Button) findViewById(R.id.buttonPower);
		b.setText(Html.fromHtml((mShiftPressed ? "1/x"
				: "x<sup><small>y</small></sup>")));
	}

	/**
	 * Translate the button to operand
	 * 
	 * @param id
	 *            to be a current mathematical operator
	 */
	public String getButtonString(int id) {
		// Ids without a case leave this empty, so such buttons insert nothing.
		String ret = "";
		switch (id) {
		case R.id.buttonX:
			ret = "x";
			break;
		case R.id.buttonFactorial:
			ret = "!";
			break;
		case R.id.buttonDivide:
			ret = "/";
			break;
		case R.id.buttonTimes:
			ret = "*";
			break;
		case R.id.buttonMinus:
			ret = "-";
			break;
		case R.id.buttonPlus:
			ret = "+";
			break;
		// Negation inserts the same ASCII '-' as subtraction.
		case R.id.buttonNeg:
			ret = "-";
			break;
		case R.id.buttonPi:
			ret = "\u03C0"; // PI
			break;
		// Function keys end with an open parenthesis, leaving the user to type the argument and
		// close it.
		case R.id.buttonAbs:
			ret = "abs(";
			break;
		case R.id.buttonOpenParenthesis:
			ret = "(";
			break;
		case R.id.buttonCloseParenthesis:
			ret = ")";
			break;

		case R.id.buttonArcSin:
			ret = mShiftPressed ? "asinh(" : "asin(";
			break;
		case R.id.buttonArcCos:
			ret = mShiftPressed ? "acosh(" : "acos(";
			break;
		case R.id.buttonArcTan:
			ret = mShiftPressed ? "atanh(" : "atan(";
			break;
		case R.id.buttonEx:
			// Unshifted exponential keys insert an operator prefix with no parenthesis, so e^
			// followed by 2 reads e^2.
			ret = mShiftPressed ? "ln(" : "e^";
			break;
		case R.id.button10x:
			ret = mShiftPressed ? "log(" : "10^";
			break;
		case R.id.buttonSin:
			ret = mShiftPressed ? "sinh(" : "sin(";
			break;
		case R.id.buttonCos:
			ret = mShiftPressed ? "cosh(" : "cos(";
			break;
		case R.id.buttonTan:
			ret = mShiftPressed ? "tanh(" : "tan(";
			break;
		case R.id.buttonSquare:
			ret = mShiftPressed ? "sqrt(" : "^2";
			break;
		case R.id.buttonPower:
			// Shifted, this key inserts 1/ so the next operand becomes a divisor.
			ret = mShiftPressed ? "1/" : "^";
			break;
		}
		return ret;
	}

	public interface GraphicPadInterface {
		void hideGraphicPad();

		void showGraphicPad();
	}
}
