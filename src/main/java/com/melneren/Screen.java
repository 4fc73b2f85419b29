package com.melneren;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * This class represents screen in the calculator. It's just a wrapper class on top
 * of TextView with functionality to autotext resize and remember the last input.
 */
public class Screen extends TextView {
	/**
	 * Remember user's input from previous app session.
	 */
	static String PREFS_NAME = "CalculatorPreference";
	static String CALCULATOR_SCREEN = "CalculatorScreen";
	
	/**
	 * Base size in sp that adjustTextSize scales down from; large screens and densities other than
	 * 1.0 and 1.5 keep 30.
	 */
	private int mOriginalSize = 30;
	private SharedPreferences mSettings;
	
	public Screen(Context context) {
		super(context);
        init(context);
	}

	public Screen(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context);
	}

	public Screen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context);
	}
	
	private void init(Context context) {
		// Restores the saved text first, so the sizing below applies to what was last shown.
		reset(context);
		
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        
        float scaleFactor = metrics.scaledDensity; // scale-independent pixel
        
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE) {
        	if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
        		// Pick the text size from the density of normal-sized screens.
        		if (scaleFactor == 1.0f) {
        			// Exact float comparisons, so only densities of exactly 1.0 and 1.5 change the
        			// size here.
        			mOriginalSize = 25;
                	setTextSize(25);
        		} else if (scaleFactor == 1.5f) {
        			mOriginalSize = 30;
            		setTextSize(30);
        		}
        	} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
        		// TODOhl: Detect screen size/resolution and set the fontsize correctly
        	}
        }
	}
	
	/**
	 * Only calls whose argument is typed String reach this overload; other setText calls skip
	 * resizing and saving.
	 */
	public void setText(String str) {
		super.setText(str);
		adjustTextSize(str);
		
		// Save last input to shared preference.
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(CALCULATOR_SCREEN, str);
		// commit writes before returning, so every displayed value reaches storage on the calling
		// thread.
		editor.commit();
	}
	
	public void reset(Context context) {
		// Restore the data from last user's current session.
		mSettings = context.getSharedPreferences(PREFS_NAME, 0);
		// Shows "0" on first launch, when nothing has been saved yet.
		String str = mSettings.getString(CALCULATOR_SCREEN, "0");
		super.setText(str);
	}
	
	/**
	 * Shrinks the text size so that the given text fits the width of the view.
	 * @param str
	 */
	private void adjustTextSize(String str) { 
		TextPaint paint = getPaint();
		// Measure at the original size, so the ratio scales from it and short text grows back.
		super.setTextSize(mOriginalSize);
       
        // Get the width of row
        float textViewWidth = getWidth();
       
        // Get the width of text line
        float textWidth = paint.measureText(str);
       
        // Get the size ratio between text view and text line
        float ratio = textViewWidth / textWidth;
       
        // Width 300 and text 400 give a ratio of 0.75, so the size becomes 30 * 0.75 - 2 = 20.5
        // sp.
        if(ratio < 1.0f) {
        	// -2.0f to give some slack
            super.setTextSize(mOriginalSize * ratio - 2.0f);
            
            // When setting text size less, need to set the text again.
            super.setText(str);
        }
        
        requestLayout();
    }
}
