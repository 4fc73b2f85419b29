package com.melneren;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

/**
 * Memory is the GUI of the upper display area to show memory values
 * 
 */
public class Memory extends RelativeLayout {

	private TextView mMemory1;
	private TextView mMemory2;
	private TextView mMemory3;
	private TextView mMemory4;
	private ClipboardManager mClipBoard;
	static String PREFS_NAME = "CalculatorPreference";
	static String CALCULATOR_MEMORY = "CalculatorMemory";
	private SharedPreferences mSettings;

	public Memory(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The layout must be inflated into this view before the findViewById calls below.
		LayoutInflater.from(context).inflate(R.layout.memory, this, true);

		mMemory1 = (TextView) findViewById(R.id.memory_text1);
		mMemory2 = (TextView) findViewById(R.id.memory_text2);
		mMemory3 = (TextView) findViewById(R.id.memory_text3);
		mMemory4 = (TextView) findViewById(R.id.memory_text4);

		mClipBoard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Must run after mClipBoard is set. reset also assigns mSettings before setMemory, and
		// CheckMemoryScreenLine needs both.
		reset(context); // Loads the saved value.

		final boolean isRadian = Utils.loadIsRadian(context);
		setRadian(isRadian); // Show the saved setting.
	}

	public void setMemory(String input){
		try {
			Symbols symbols = new Symbols();
			// On a syntax error only the stack trace is printed, and the display and saved value
			// keep their old values.
			Double ret = symbols.eval(input);
			Double original = ret;
			ret = ret - Math.floor(ret);
			// A zero fractional part inside int range shows as an integer, e.g. 3.0 gives "3" and
			// 2.5 gives "2.5". Other values are rounded to 15 significant digits, e.g. 5e9 gives
			// "5.0E9", as the calculators show them.
			if (ret == 0 && original > Integer.MIN_VALUE && original < Integer.MAX_VALUE)
				mMemory2.setText(Integer.toString(original.intValue()));
			else
				mMemory2.setText(Double.valueOf(String.format(Locale.US, "%.15g", original)).toString());
			CheckMemoryScreenLine(original);
		} catch (SyntaxException ex) {
			ex.printStackTrace();
		}
	}
	
	public boolean IsRadian(){
		final boolean isRadian = Utils.loadIsRadian(getContext());
		return isRadian;
	}
	
	public void setRadian(boolean isRadian){
		if (isRadian) {
			mMemory3.setText("radian");
		} else {
			mMemory3.setText("degree");
		}
		// Every call also saves the setting, so init re-saves the loaded value.
		Utils.saveIsRadian(getContext(), isRadian); // Save this new setting.
	}
	
	public void setOperand(String input){
		mMemory4.setText(Html.fromHtml(input));
	}
	
	public String getMemory() {
		return mMemory2.getText().toString();
	}
	
	public void clear() {
		// Evaluates "0", which hides the memory fields and saves "0".
		setMemory("0");
	}

	/**
	 * Show or hide the memory display, copy a non-zero memory to the clipboard
	 * and save the memory value
	 */
	private void CheckMemoryScreenLine(Double original) {

		// Check if memory is zero now
		if (original == 0) {
			// A zero memory is hidden. Each non-zero value is copied to the clipboard as
			// displayed.
			mMemory1.setVisibility(INVISIBLE);
			mMemory2.setVisibility(INVISIBLE);
		} else {
			mMemory1.setVisibility(VISIBLE);
			mMemory2.setVisibility(VISIBLE);
			mClipBoard.setText(getMemory());
		}

		// Save particular preferences
		SharedPreferences.Editor editor = mSettings.edit();
		// The formatted display text is what gets saved. reset reads it back and evaluates it
		// again.
		editor.putString(CALCULATOR_MEMORY, getMemory());
		editor.commit(); // save preferences for the next opening
	}
	
	
	
	/**
	 * Load the saved memory value
	 */
	public void reset(Context context) {
		mSettings = context.getSharedPreferences(PREFS_NAME, 0);

		// get the saved memory value, "0" if none
		String defaultMemory = mSettings.getString(CALCULATOR_MEMORY, "0");
		setMemory(defaultMemory);
	}
	

	public void showRadian(boolean isRadian){
		if (isRadian){
			mMemory3.setVisibility(VISIBLE);
		} else {
			mMemory3.setVisibility(INVISIBLE);
		}
	}
}
