/*
 * Holds build-time flags, a color palette chosen by position, and static load/save pairs over one
 * shared preferences file. Each load reads its key with a default of false or 0, so it works
 * before anything was saved, and each save writes its key with a synchronous commit. A load and
 * its save must use the same key constant for the value to survive across launches. A helper
 * rounds doubles to nine decimals.
 */
package com.melneren;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

	// Whether it is the amazon distribution of app
	public static final boolean IS_AMAZON_APP = false;

	// Whether inapp purchase is enabled
	public static final boolean IS_INAPP_PURCHASE_ENABLED = true;

	// Whether it is debug
	public static final boolean DEBUG = false;

	// Palette of colors, picked by position
	static int[] COLOR_LIST = {
			android.graphics.Color.RED,
			android.graphics.Color.BLUE,
			android.graphics.Color.GREEN,
			android.graphics.Color.YELLOW,
			android.graphics.Color.CYAN,
			android.graphics.Color.MAGENTA,
			};
	
	/**
	 * The index wraps by remainder, so 7 gives 7 % 6 = 1, which is blue. The index must not be
	 * negative, because Java's remainder keeps the sign: -1 gives -1.
	 */
	static int getColor(int colorindex)
	{
		int colorlen = COLOR_LIST.length;
		return COLOR_LIST[colorindex % colorlen];
	}
	
    private static final String DB_INITIALIZED = "com.melneren.GraphingCalculator.DB_INITIALIZED";
    private static final String AD_REMOVAL_PURCHASED = "com.melneren.GraphingCalculator.AD_REMOVAL_PURCHASED";
    private static final String APP_LAUNCH_COUNT = "com.melneren.GraphingCalculator.APP_LAUNCH_COUNT";
    private static final String CURRENT_TAB = "com.melneren.GraphingCalculator.CURRENT_TAB";
	private static final String IS_RADIAN = "com.melneren.GraphingCalculator.IS_RADIAN";
	/**
	 * All keys below live in this one file, opened with mode 0, which is private.
	 */
	private static final String PREFS_NAME = "com.melneren.GraphingCalculator.PREFS_NAME";
	public static final int MAX_TEXT_DIGIT = 12;
	
    /**
     * Stays false until saveDbInitialized has run once, since no method here writes false to this
     * key.
     */
    public static boolean loadDbInitialized(Context context) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
    	
    	return initialized;
    }

    public static void saveDbInitialized(Context context) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(DB_INITIALIZED, true);
    	// commit blocks until the value is written, so a load made right after sees it.
    	editor.commit();
    }

    public static boolean loadAdRemovealPurchased(Context context) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	boolean purchased = prefs.getBoolean(AD_REMOVAL_PURCHASED, false);
    	
    	return purchased;
    }

    public static void saveAdRemovealPurchased(Context context, boolean purchased) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(AD_REMOVAL_PURCHASED, purchased);
    	editor.commit();
    }

    /**
     * Callers must read, increment and save the count themselves; this pair does not count
     * launches on its own.
     */
    public static int loadAppLaunchCount(Context context) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	int count = prefs.getInt(APP_LAUNCH_COUNT, 0);
    	
    	return count;
    }

    public static void saveAppLaunchCount(Context context, int count) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt(APP_LAUNCH_COUNT, count);
    	editor.commit();
    }

    /**
     * The default of 0 means the first tab on a fresh install.
     */
    public static int loadCurrentTab(Context context) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	int tab = prefs.getInt(CURRENT_TAB, 0);
    	
    	return tab;
    }

    public static void saveCurrentTab(Context context, int tab) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt(CURRENT_TAB, tab);
    	editor.commit();
    }

    public static boolean loadIsRadian(Context context) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	boolean isRadian = prefs.getBoolean(IS_RADIAN, false);
    	
    	return isRadian;
    }

    public static void saveIsRadian(Context context, boolean isRadian) {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(IS_RADIAN, isRadian);
    	editor.commit();
    }

    /**
     * Scales by 1e9, adds 0.5 and floors, so halves round up: 0.1234567894 becomes 123456789.9,
     * floors to 123456789 and returns 0.123456789.
     */
    public static double roundNineDecimals(double d) {
			return Math.floor(d * 1000000000+ 0.5d) / 1000000000;
    }
}
