/*
 * Runs a button-driven scientific calculator. Every key press arrives in onClick. A key either
 * edits the number text on mScreenLine, evaluates a one-operand expression at once through
 * compute, or folds the screen value and the pending operator into an infix statement string.
 * appendStatement grows that statement by joining mLastFullStatement, the previous operator and
 * the screen text. SetNewNumberState(false) snapshots the statement so the next join extends it,
 * and Enter hands the whole string to the arity Symbols evaluator. A shift toggle relabels keys
 * and switches them to hyperbolic, logarithm, root and reciprocal forms, while the Memory view
 * holds the memory string, operator label and angle mode.
 */
package com.melneren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

public class ScientificCalculatorActivity extends Activity implements View.OnClickListener {

    // Maximum number of characters that can be typed on the screen
    static final int MAX_TEXT_DIGIT = 12;

	private static final String TAG = ScientificCalculatorActivity.class.getSimpleName();

    /**
     * True while shift is active. pressedShift is the only method that flips it, and the function
     * keys and getButtonString read it at the moment they are pressed.
     */
    private boolean   mShiftPressed;
	/**
	 * Blocks a second decimal point in the number being typed. It is cleared whenever a new number
	 * starts, and when backspace removes a '.'.
	 */
	private boolean   mDotInserted;
	/**
	 * When true, the next digit replaces the screen text instead of appending to it. Operator keys
	 * then leave mPreviousOperandID alone, so if two operators are pressed in a row only the last
	 * one counts.
	 */
	private boolean   mNewNumber;
	private Screen    mScreenLine;
	private Memory    mMemory;
	/**
	 * Expression evaluator from the arity library. compute and evaluateStatement both pass it
	 * infix text such as "2+3*4".
	 */
	private Symbols   mSymbols = new Symbols();
	/**
	 * Button ID of the operator pressed most recently, or 0 for none. It becomes
	 * mPreviousOperandID once the next operand has been typed.
	 */
	private int       mOperandID = 0;
	/**
	 * The operator that appendStatement places between mLastFullStatement and the current screen
	 * value.
	 */
	private int       mPreviousOperandID = 0;
	private String    mPreviousNumber = "";
	/**
	 * Infix statement built so far, including the current operand. For example, it is "2+3" after
	 * typing 2 + 3 ×.
	 */
	private String    mFullStatement = "";
	/**
	 * Copy of mFullStatement, taken when typing of a new operand starts. appendStatement extends
	 * this copy, so calling it again for the same operand rebuilds the text rather than
	 * duplicating it.
	 */
	private String    mLastFullStatement = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scientific_calculator);
		
		// The layout must supply these custom view types at these IDs, or the casts throw
		// ClassCastException.
		mScreenLine = (Screen)findViewById(R.id.screen_line);
		mMemory = (Memory)findViewById(R.id.memory_line);
		
		// Every key is routed to onClick and has its padding removed. onClick casts the clicked
		// view to Button, so each view registered here must be a Button.
		findViewById(R.id.button0).setOnClickListener(this);
		findViewById(R.id.button0).setPadding(0, 0, 0, 0);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button1).setPadding(0, 0, 0, 0);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button2).setPadding(0, 0, 0, 0);
		findViewById(R.id.button3).setOnClickListener(this);
		findViewById(R.id.button3).setPadding(0, 0, 0, 0);
		findViewById(R.id.button4).setOnClickListener(this);
		findViewById(R.id.button4).setPadding(0, 0, 0, 0);
		findViewById(R.id.button5).setOnClickListener(this);
		findViewById(R.id.button5).setPadding(0, 0, 0, 0);
		findViewById(R.id.button6).setOnClickListener(this);
		findViewById(R.id.button6).setPadding(0, 0, 0, 0);
		findViewById(R.id.button7).setOnClickListener(this);
		findViewById(R.id.button7).setPadding(0, 0, 0, 0);
		findViewById(R.id.button8).setOnClickListener(this);
		findViewById(R.id.button8).setPadding(0, 0, 0, 0);
		findViewById(R.id.button9).setOnClickListener(this);
		findViewById(R.id.button9).setPadding(0, 0, 0, 0);

		findViewById(R.id.buttonPlus).setOnClickListener(this);
		findViewById(R.id.buttonPlus).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonMinus).setOnClickListener(this);
		findViewById(R.id.buttonMinus).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonTimes).setOnClickListener(this);
		findViewById(R.id.buttonTimes).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonDivide).setOnClickListener(this);
		findViewById(R.id.buttonDivide).setPadding(0, 0, 0, 0);

		findViewById(R.id.buttonSin).setOnClickListener(this);
		findViewById(R.id.buttonSin).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonCos).setOnClickListener(this);
		findViewById(R.id.buttonCos).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonTan).setOnClickListener(this);
		findViewById(R.id.buttonTan).setPadding(0, 0, 0, 0);
		
		findViewById(R.id.buttonArcSin).setOnClickListener(this);
		TextView asintv = (TextView) findViewById(R.id.buttonArcSin);
		// Html.fromHtml renders the -1 as a small superscript. pressedShift rewrites these labels
		// with the same markup.
		asintv.setText(Html.fromHtml("sin"+"<sup><small>"+"-1"+"</small></sup>"));
		findViewById(R.id.buttonArcSin).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonArcCos).setOnClickListener(this);
		TextView acostv = (TextView) findViewById(R.id.buttonArcCos);
		acostv.setText(Html.fromHtml("cos"+"<sup><small>"+"-1"+"</small></sup>"));	
		findViewById(R.id.buttonArcCos).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonArcTan).setOnClickListener(this);
		TextView atantv = (TextView) findViewById(R.id.buttonArcTan);
		atantv.setText(Html.fromHtml("tan"+"<sup><small>"+"-1"+"</small></sup>"));
		findViewById(R.id.buttonArcTan).setPadding(0, 0, 0, 0);

		findViewById(R.id.buttonNeg).setOnClickListener(this);
		findViewById(R.id.buttonNeg).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonDot).setOnClickListener(this);
		findViewById(R.id.buttonDot).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonEnter).setOnClickListener(this);
		findViewById(R.id.buttonEnter).setPadding(0, 0, 0, 0);

		findViewById(R.id.buttonFactorial).setOnClickListener(this);
		findViewById(R.id.buttonFactorial).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonPower).setOnClickListener(this);
		findViewById(R.id.buttonPower).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonAbs).setOnClickListener(this);
		findViewById(R.id.buttonAbs).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonRadian).setOnClickListener(this);
		findViewById(R.id.buttonRadian).setPadding(0, 0, 0, 0);

		findViewById(R.id.buttonClear).setOnClickListener(this);
		findViewById(R.id.buttonClear).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonBackSpace).setOnClickListener(this);
		findViewById(R.id.buttonBackSpace).setPadding(0, 0, 0, 0);

		findViewById(R.id.buttonSquare).setOnClickListener(this);
		findViewById(R.id.buttonSquare).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonPercent).setOnClickListener(this);
		findViewById(R.id.buttonPercent).setPadding(0, 0, 0, 0);

		findViewById(R.id.buttonPi).setOnClickListener(this);
		findViewById(R.id.buttonPi).setPadding(0, 0, 0, 0);
		
		findViewById(R.id.button10x).setOnClickListener(this);
		findViewById(R.id.button10x).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonEx).setOnClickListener(this);
		findViewById(R.id.buttonEx).setPadding(0, 0, 0, 0);
		TextView tenxtv = (TextView)findViewById(R.id.button10x);
		findViewById(R.id.button10x).setPadding(0, 0, 0, 0);
		tenxtv.setText(Html.fromHtml("10"+"<sup><small>"+"x"+"</small></sup>"));
		TextView extv = (TextView)findViewById(R.id.buttonEx);
		findViewById(R.id.buttonEx).setPadding(0, 0, 0, 0);
		extv.setText(Html.fromHtml("e"+"<sup><small>"+"x"+"</small></sup>"));
		TextView powertv = (TextView)findViewById(R.id.buttonPower);
		findViewById(R.id.buttonPower).setPadding(0, 0, 0, 0);
		powertv.setText(Html.fromHtml("x"+"<sup><small>"+"y"+"</small></sup>"));

		findViewById(R.id.buttonShift).setOnClickListener(this);
		findViewById(R.id.buttonShift).setPadding(0, 0, 0, 0);
		
		findViewById(R.id.buttonMC).setOnClickListener(this);
		findViewById(R.id.buttonMC).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonMPlus).setOnClickListener(this);
		findViewById(R.id.buttonMPlus).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonMMinus).setOnClickListener(this);
		findViewById(R.id.buttonMMinus).setPadding(0, 0, 0, 0);
		findViewById(R.id.buttonMR).setOnClickListener(this);
		findViewById(R.id.buttonMR).setPadding(0, 0, 0, 0);
		
        // The radian key names the mode that a press switches to: "deg" while in radians and "rad"
        // while in degrees, matching the toggle in onClick.
        Button bRadian = (Button) findViewById(R.id.buttonRadian);
		findViewById(R.id.buttonRadian).setPadding(0, 0, 0, 0);
		
		boolean isRadian = mMemory.IsRadian();
		if (isRadian)
		{
	        bRadian.setText("deg");
		}
		else
		{
			bRadian.setText("rad");
		}
		
		// a priori:
		SetNewNumberState(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen and memory views are reset on each resume. This activity's own statement and
		// state fields are left as they were.
		mScreenLine.reset(getBaseContext());
		mMemory.reset(getBaseContext());
		mMemory.showRadian(true);
	}
	
	@Override
	public void onClick(View v) {
		Button b = (Button)v;
		
		CharSequence screentext;
		
		screentext = mScreenLine.getText();
		screentext = screentext.toString();
		
		int buttonID = v.getId();
		switch(buttonID)
		{
		case R.id.buttonMC:
			{
				mMemory.clear();
				SetNewNumberState(true);
				mMemory.setOperand("");
			}
			break;
		case R.id.buttonMPlus:
			{
				// Appends "+" and the screen text to the stored memory string; nothing here
				// evaluates it. Starting a new number lets the next digit replace the screen.
				mMemory.setMemory(mMemory.getMemory() + "+" + mScreenLine.getText().toString());
				SetNewNumberState(true);
				mMemory.setOperand("");
			}
			break;
		case R.id.buttonMMinus:
			{
				mMemory.setMemory(mMemory.getMemory() + "-" + mScreenLine.getText().toString());
				SetNewNumberState(true);
				mMemory.setOperand("");
			}
			break;
		case R.id.buttonMR:
			{
				// Recalled memory is treated as a typed operand. Passing false snapshots the
				// statement, so a following operator joins the recalled value to it.
				mScreenLine.setText(mMemory.getMemory());
				SetNewNumberState(false);
				mMemory.setOperand("");
			}
			break;
		case R.id.button0:
		case R.id.button1:
		case R.id.button2:
		case R.id.button3:
		case R.id.button4:
		case R.id.button5:
		case R.id.button6:
		case R.id.button7:
		case R.id.button8:
		case R.id.button9:
			{
				// A digit replaces a lone "0", so zeros never pile up in front.
				if (mNewNumber || screentext.toString().equals("0"))
				{
					mScreenLine.setText(b.getText());
				}
		    	else
		    	{
		    		// Appending stops at MAX_TEXT_DIGIT characters, counting any dot, so a
		    		// 12-character entry ignores further digits.
		    		if ((screentext.length()) < MAX_TEXT_DIGIT)
		    		{
		    			mScreenLine.setText(screentext.toString() + b.getText());
		    		}
		    	}
				// Passing false snapshots mFullStatement into mLastFullStatement, so the next
				// operator extends the statement instead of restarting it.
				SetNewNumberState(false);
			}
			break;
		case R.id.buttonClear:
			{
		    	// Clears the pending operator and both statement strings, so the next operand
		    	// starts a fresh statement.
		    	mOperandID = 0;
				mScreenLine.setText("0");
				SetNewNumberState(true);
				reset();
				mMemory.setOperand("");
			}
			break;
		case R.id.buttonPlus:
		case R.id.buttonMinus:
		case R.id.buttonTimes:
		case R.id.buttonDivide:
			{
				// Trace 2 + 3 × 4 Enter. After "3", mLastFullStatement is "2". Pressing × makes
				// mPreviousOperandID plus, and appendStatement builds "2+3". After "4", Enter
				// builds "2+3*4", which evaluates to 14. If no operand was typed since the last
				// key, mPreviousOperandID stays as it is and only mOperandID changes.
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
		    	mOperandID = buttonID;

				appendStatement();
		    	
				SetNewNumberState(true);

				// Update the memory display, which shows the current operand
				mMemory.setOperand(b.getText().toString());
			}
			break;
		case R.id.buttonNeg:
			{
		    	if (screentext != "0")
		    	{
		    		// Negation multiplies the screen value by -1 through compute. It leaves the
		    		// new-number state unchanged unless the evaluation fails.
		    		compute("-1 * " + screentext);
		    	}
   			}
			break;
		case R.id.buttonDot:
			{
				// Note: multiple state variable so order does matter
		    	if (!mDotInserted)
				{
		    		// A dot at the start of a number is written as "0.", so the screen never shows
		    		// a bare point.
		    		if (mNewNumber && !mDotInserted)
		    		{
		    			// First char:
		    			mScreenLine.setText("0" + b.getText());
		    		}
		    		else
		    		{
		    			mScreenLine.setText(screentext.toString() + b.getText());
		    		}
		    		mDotInserted = true;
				}
				// Leaving new-number state means a digit pressed after "0." appends, giving for
				// example "0.5".
				SetNewNumberState(false);
			}
			break;
		case R.id.buttonEnter:
			{
				// Same rule as the operator keys: the last operator becomes the joiner only if an
				// operand was typed after it.
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
		    	mOperandID = 0;
		    	
				appendStatement();
				// evaluateStatement writes either the result or an error text to the screen. reset
				// then empties the statement. The shown result can still become the first operand,
				// because the next operator finds mLastFullStatement empty and takes the screen
				// text as is.
				evaluateStatement(mFullStatement);
				SetNewNumberState(true);
				reset();
				mMemory.setOperand("");
			}
			break;
		case R.id.buttonShift:
			pressedShift();
			mMemory.setOperand("");
			break;
		case R.id.buttonFactorial:
			{
				// Each unary key records the pending operator before replacing the screen. After
				// compute the state is new-number, so the next operator key will not record it.
				// For 2 + 9 √ Enter, mPreviousOperandID becomes plus and Enter builds "2+3".
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
		    	// The postfix ! applies to the whole screen text; for example "5!" gives 120.
		    	compute(screentext.toString() + "!");
		    	mMemory.setOperand("");
		    	SetNewNumberState(true);
			}
			break;
		case R.id.buttonPi:
		{
			if (!mNewNumber)
			{
				mPreviousOperandID = mOperandID;
			}
	    	
	    	Double pi = Math.PI;
			// The text already holds a dot, which is why mDotInserted is set. At 17 characters it
			// is also over MAX_TEXT_DIGIT, so digits pressed next are not appended.
			mScreenLine.setText(pi.toString());
			
			// No longer new number response:
			mDotInserted = true;
			SetNewNumberState(false);
		}
		break;
		// Multiplies by 0.01, so 50 becomes 0.5. The result starts a new number, as with the
		// other unary keys.
		case R.id.buttonPercent:
			{
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
				compute("0.01 * " + screentext.toString());
				mMemory.setOperand("");
				SetNewNumberState(true);
			}
			break;
		case R.id.buttonAbs:
			{
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
		    	compute("abs("+ screentext + ")");
		    	mMemory.setOperand("");
		    	SetNewNumberState(true);		    	
			}
			break;
		case R.id.buttonArcSin:
		case R.id.buttonArcCos:
		case R.id.buttonArcTan:
			{
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
	    		
		    	// Shifted keys use the hyperbolic inverses, which get no angle conversion. In
		    	// degree mode the radian result is scaled: asin(0.5) is about 0.5236, and "* 180 /
		    	// pi" turns it into 30 up to rounding.
		    	if (mShiftPressed)
				{
		    		compute(getButtonString(buttonID) + screentext + ")");
				}
				else
		    	{
					if (mMemory.IsRadian())
					{
						compute(getButtonString(buttonID) + screentext + ")");
					}
					else
					{
						compute(getButtonString(buttonID) + screentext + ") * 180 / pi");
					}
				}
				mMemory.setOperand("");
				SetNewNumberState(true);
	    	}
			break;		
		case R.id.buttonEx:
			{
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
	    		
		    	// Shift swaps e^x for ln. The operand is wrapped in parentheses so a negative
		    	// value such as -2 is used as a whole exponent.
		    	if (mShiftPressed)
				{
		    		compute("ln(" + screentext + ")");
				}
				else
		    	{
		    		compute("e^(" + screentext + ")");
				}
				mMemory.setOperand("");
				SetNewNumberState(true);
			}
			break;
		case R.id.button10x:
			{
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
	    		
		    	// Shift swaps 10^x for log, matching the shifted label. The parentheses keep a
		    	// signed operand whole.
		    	if (mShiftPressed)
				{
		    		compute("log(" + screentext + ")");
				}
				else
		    	{
					compute("10^(" + screentext + ")");
				}
				mMemory.setOperand("");
				SetNewNumberState(true);
			}
			break;
		case R.id.buttonSin:
		case R.id.buttonCos: 
		case R.id.buttonTan:
			{
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
	    		
		    	// Shifted keys call sinh, cosh or tanh on the raw value with no degree conversion.
		    	// In degree mode the conversion goes inside the call, so cos(60 * pi / 180) takes
		    	// about 1.0472 radians and shows 0.5 after rounding.
		    	if (mShiftPressed)
				{
		    		compute(getButtonString(buttonID) + screentext + ")");
				}
				else
		    	{
					if (mMemory.IsRadian())
					{
						compute(getButtonString(buttonID) + screentext + ")");
					}
					else
					{
						compute(getButtonString(buttonID) + screentext + " * pi / 180)");
					}
				}

				mMemory.setOperand("");	
				SetNewNumberState(true);

			}
			break;
		case R.id.buttonSquare:
			{
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
				
		    	// The parentheses make a negative screen value the base as a whole, so (-3)^2 is
		    	// 9. Shift gives the square root as ^(1/2); for example (16)^(1/2) is 4.
		    	if (mShiftPressed)
		    	{
			    	compute("(" + screentext + ")" + "^(1/2)");
		    	}
		    	else
		    	{
			    	compute("(" + screentext + ")" + "^2");
		    	}
				mMemory.setOperand("");
				SetNewNumberState(true);
			}
			break;
		case R.id.buttonPower:
			{
				if (!mNewNumber)
				{
					mPreviousOperandID = mOperandID;
				}
				
				// Shifted, the key is 1/x and evaluates at once: 4 gives 0.25. Unshifted, it acts
				// as a binary operator that GetOperandText maps to "^", so 2 xʸ 3 Enter builds
				// "2^3" and shows 8.
				if (mShiftPressed)
		    	{
					compute("1/" + screentext);
		    	}
		    	else
		    	{
			    	mOperandID = buttonID;
					appendStatement();
		    	}
				mMemory.setOperand("");
				SetNewNumberState(true);
			}
			break;
		case R.id.buttonBackSpace:
			{
		    	// Deletes the last character only while a typed number is being edited, and
		    	// removing a '.' re-enables the dot key. A single character or a computed result
		    	// goes back to "0"; for example "7" becomes "0".
		    	if ((screentext.length() > 1) && !mNewNumber)
		    	{
					if (screentext.charAt(screentext.length()-1) == '.') mDotInserted = false;
					mScreenLine.setText(screentext.subSequence(0,screentext.length()-1));
				}
		    	else
		    	{
			    	// Go back to zero:
					mScreenLine.setText("0");
		    		SetNewNumberState(true);
				}
	        }
    		break;
		case R.id.buttonRadian:
			{
				// Flips the angle mode held by mMemory. The label follows the same rule as in
				// onCreate.
				boolean isRadian = mMemory.IsRadian();

				if (isRadian)
				{
					mMemory.setRadian(false);
					b.setText("rad");
				}
				else
				{
					mMemory.setRadian(true);
					b.setText("deg");
				}
	        }
    		break;
		case R.id.buttonExit:
			exitApp();
			mMemory.setOperand("");
			break;
		default:
			mMemory.setOperand("");
			break;
		}
	}
	
	/*
	 * Helper functions:
	 */
	private void reset()
	{
		// Empties both statement strings. Callers set mOperandID themselves.
		mFullStatement = "";
		mLastFullStatement = "";
	}

	private void appendStatement()
	{
		// Builds mFullStatement from the screen text. With no earlier statement, the screen value
		// becomes the whole statement. Otherwise mLastFullStatement, the previous operator's
		// symbol and the screen text are joined, as in "2" + "+" + "3". The result is stored here,
		// not evaluated.
		CharSequence screentext = mScreenLine.getText();
		screentext = screentext.toString();
		
		if (screentext != "")
		{
			if (mLastFullStatement.isEmpty())
			{
				// First operand:
				mFullStatement = screentext.toString();
			}
			else
			{
		        mFullStatement = mLastFullStatement + GetOperandText(mPreviousOperandID) + screentext;
			}
		}
	}
	
	private void evaluateStatement(String screentext)
	{    	
		try {
			// Infinite or NaN results are routed to the SyntaxException handler, so the screen
			// shows "Syntax Error" rather than "Infinity" or "NaN".
			Double d = mSymbols.eval(screentext);

             if (d.isInfinite() || d.isNaN() ){
             	throw new SyntaxException();
             }
				
			// Check if a number can be expressed using an integer or floating number
			boolean isInteger = false;
			boolean isFloat = false;

			// Integral values strictly inside the int range print without a decimal part, so 14.0
			// becomes "14".
			if (d - Math.floor(d) == 0
			&&  d > Integer.MIN_VALUE
			&&  d < Integer.MAX_VALUE )
			{
				isInteger = true;
			}
			else if ( d > -Float.MAX_VALUE
			&&        d < Float.MAX_VALUE )
			{
				isFloat = true;
			}

			String answerString;
			if (isInteger)
			{
				// evaluate result as integer
				answerString = "" + d.intValue();
			}
			else
			{
				// Results within float range are rounded to 15 significant digits. For example,
				// sin(30 * pi / 180) evaluates to 0.49999999999999994 and prints as "0.5". Only
				// values beyond the float range, such as 1e40, print as a double.
				if (isFloat)
				{
					// evaluate result as floating point value
					Double rounded = Double.valueOf(String.format(Locale.US, "%.15g", d));
					// Round-tripping through Double drops the trailing zeros of the %.15g text, so
					// "0.500000000000000" prints as "0.5".
					answerString = rounded.toString();
				}
				else
				{
					// evaluate result (default) as double-floating point value
					answerString = d.toString();
				}
			}

			mScreenLine.setText(answerString);
			} catch (SyntaxException e) {
				// Both failures leave an error message on the screen and start a new number, so
				// the next digit replaces the message.
				e.printStackTrace();
				mScreenLine.setText("Syntax Error");
		    	SetNewNumberState(true);				
			} catch (NumberFormatException e) {
				e.printStackTrace();
				mScreenLine.setText("Format Error");
			SetNewNumberState(true);				
	     }
	}
	private void evaluate(String screentext)
	{
		if ((mPreviousOperandID != 0) && (mPreviousNumber != "")) {
	    	compute(screentext);
		}
	}

	private void compute(String screentext)
	{    	
		try {
                // Evaluates a complete one-operand expression immediately and shows the result.
                // The statement strings are not touched, so the result enters a pending statement
                // only when the next operator or Enter reads the screen.
                Double d = mSymbols.eval(screentext);

                if (d.isInfinite() || d.isNaN() ){
                	throw new SyntaxException();
                }

				// Check if a number can be expressed using an integer or floating number
				boolean isInteger = false;
				boolean isFloat = false;

				// An integral value outside the int range falls through to the float branch:
				// 3000000000 formats as "3.00000000000000e+09" and prints as "3.0E9".
				if (d - Math.floor(d) == 0
				&&  d > Integer.MIN_VALUE
				&&  d < Integer.MAX_VALUE )
				{
					isInteger = true;
				}
				else if ( d > -Float.MAX_VALUE
				&&        d < Float.MAX_VALUE )
				{
					isFloat = true;
				}

                String answerString;
				if (isInteger)
				{
					// evaluate result as integer
					answerString = "" + d.intValue();
				}
				else
				{
					// Locale.US keeps '.' as the decimal separator, so Double.valueOf can parse
					// the formatted text under any device locale.
					if (isFloat)
					{
						// evaluate result as floating point value
						Double rounded = Double.valueOf(String.format(Locale.US, "%.15g", d));
						answerString = rounded.toString();
					}
					else
					{
						// evaluate result (default) as double-floating point value
                    	answerString = d.toString();
					}
				}

           		mScreenLine.setText(answerString);
			} catch (SyntaxException e) {
           		e.printStackTrace();
				mScreenLine.setText("Syntax Error");
		    	SetNewNumberState(true);				
            } catch (NumberFormatException e) {
            	e.printStackTrace();
            	mScreenLine.setText("Format Error");
		    	SetNewNumberState(true);				
       	}
	}

	/**
	 * Maps an operator button ID to the symbol the evaluator expects. 0 and every other ID give an
	 * empty string, and appendStatement then joins the pieces with no operator between them.
	 */
	private String GetOperandText(int operandId)
	{
		String operandText;
		switch(operandId)
		{
			case R.id.buttonTimes:
				operandText = "*";
				break;
			case R.id.buttonDivide:
				operandText = "/";
				break;
			case R.id.buttonPlus:
				operandText = "+";
				break;
			case R.id.buttonMinus:
				operandText = "-";
				break;
			case R.id.buttonPower:
				operandText = "^";
				break;
			default:
				operandText = "";
				break;
		}
		
		return operandText;
	}
	
    private void SetNewNumberState(boolean newState)
    {
    	// true means the next digit starts a fresh number, and it re-enables the dot. false means
    	// an operand is being typed, so mFullStatement is snapshotted into mLastFullStatement for
    	// appendStatement to extend.
    	mNewNumber = newState;
    	
    	if (newState == true)
    	{
    		mDotInserted = false;
    	}
    	else
    	{
    		mLastFullStatement = mFullStatement;
    	}
    }
    
	private void exitApp()
	{
	     // Brings the home screen forward with a MAIN/HOME intent. Nothing here calls finish on
	     // this activity.
	     Intent intent = new Intent(Intent.ACTION_MAIN);
	     intent.addCategory(Intent.CATEGORY_HOME);
	     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     startActivity(intent);
	}
	
	private void pressedShift()
	{
		// Only mShiftPressed and the labels change here. The function keys read mShiftPressed when
		// pressed, so labels and behaviour stay in step. The shift key's selected state and italic
		// label show that shift is on.
		mShiftPressed = !mShiftPressed;

		// Change text:
			Button btn = (Button) findViewById(R.id.buttonShift);
			btn.setSelected(mShiftPressed);
			
			Button sinb = (Button) findViewById(R.id.buttonSin);
			sinb.setText(mShiftPressed ? "sinh" : "sin");

			Button cosb = (Button) findViewById(R.id.buttonCos);
			cosb.setText(mShiftPressed ? "cosh" : "cos");

			Button tanb = (Button) findViewById(R.id.buttonTan);
			tanb.setText(mShiftPressed ? "tanh" : "tan");
			
			Button asint = (Button) findViewById(R.id.buttonArcSin);
			asint.setText(Html.fromHtml(mShiftPressed ? "sinh"+"<sup><small>"+"-1"+"</small></sup>" : "sin"+"<sup><small>"+"-1"+"</small></sup>"));

			Button acost = (Button) findViewById(R.id.buttonArcCos);
			acost.setText(Html.fromHtml(mShiftPressed ? "cosh"+"<sup><small>"+"-1"+"</small></sup>" : "cos"+"<sup><small>"+"-1"+"</small></sup>"));

			Button atant = (Button) findViewById(R.id.buttonArcTan);
			atant.setText(Html.fromHtml(mShiftPressed ? "tanh"+"<sup><small>"+"-1"+"</small></sup>" : "tan"+"<sup><small>"+"-1"+"</small></sup>"));

			Button shift = (Button) findViewById(R.id.buttonShift);
			shift.setText(Html.fromHtml(mShiftPressed ? "<i>Shift</i>" : "Shift"));

			Button square = (Button) findViewById(R.id.buttonSquare);
			// &#8730; is the HTML entity for the square root sign.
			square.setText(Html.fromHtml(mShiftPressed ? "&#8730;" : "x"+"<sup><small>"+"2"+"</small></sup>"));

			Button exp = (Button) findViewById(R.id.buttonEx);
			exp.setText(Html.fromHtml(mShiftPressed ? "ln" : "e"+"<sup><small>"+"x"+"</small></sup>"));

			Button tenpow = (Button) findViewById(R.id.button10x);
			tenpow.setText(Html.fromHtml(mShiftPressed ? "log" : "10"+"<sup><small>"+"x"+"</small></sup>"));

			Button pow = (Button) findViewById(R.id.buttonPower);
			pow.setText(Html.fromHtml(mShiftPressed ? "1/x" : "x"+"<sup><small>"+"y"+"</small></sup>"));
	}
	
	private String getButtonString(int resId)
	{
		// Returns the function name with its opening parenthesis, and callers append the operand
		// and the closing ')'. Other IDs return an empty string.
		String str = "";
		switch (resId)
		{
		case R.id.buttonSin:
			str = mShiftPressed ? "sinh(" : "sin(";
			break;
		case R.id.buttonCos:
			str = mShiftPressed ? "cosh(" : "cos(";
			break;
		case R.id.buttonTan:
			str = mShiftPressed ? "tanh(" : "tan(";
			break;
		case R.id.buttonArcSin:
			str = mShiftPressed ? "asinh(" : "asin(";
			break;
		case R.id.buttonArcCos:
			str = mShiftPressed ? "acosh(" : "acos(";
			break;
		case R.id.buttonArcTan:
			str = mShiftPressed ? "atanh(" : "atan(";
			break;
		}
		return str;
	}
}
