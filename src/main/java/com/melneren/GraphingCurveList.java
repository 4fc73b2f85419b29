package com.melneren;

import java.util.ArrayList;

/**
 * Manages Curve List
 * 
 */
public class GraphingCurveList {

	private static GraphingCurveList instance = null;
	private ArrayList<GraphingCurve> mCurveList = new ArrayList<GraphingCurve>();
	private GraphingDisplay mGraphicDisplay;

	protected GraphingCurveList() {
		// Exists only to defeat instantiation.
	}

	/**
	 * Lazily creates the one shared list on first call. Every later call returns the same object,
	 * so every display reads and edits the same curves.
	 */
	public static GraphingCurveList getInstance() {
		if (instance == null) {
			instance = new GraphingCurveList();
		}
		return instance;
	}

	/**
	 * Create a new curve in the curve list
	 * @param function
	 */
	public void addCurve(String function) {
		GraphingCurve newCurve = new GraphingCurve(function);
		// The default colour comes from the curve's position when it is added: the first curve
		// gets Utils.getColor(0), the second getColor(1). Removing a curve does not recolour the
		// others.
		int defaultColor = Utils.getColor(mCurveList.size());
		newCurve.setCurveColor(defaultColor);
		mCurveList.add(newCurve);
	}

	/**
	 * Remove the curve in the curve list
	 * @param location The index of the curve.
	 */
	public void removeCurve(int location) {
		// Curves after location move down one index. An index out of range throws
		// IndexOutOfBoundsException.
		mCurveList.remove(location);
	}

	/**
	 * Clear all currently existing curves
	 */
	public void clearCurves() {
		mCurveList.clear();
	}

	/**
	 * Returns the curve in the curve list
	 * @param location The index of the curve.
	 * @return curve The graphing curve object
	 */
	public GraphingCurve getCurve(int location) {
		return mCurveList.get(location);
	}

	/**
	 * Get the number curves in the list
	 * @return curveListCount
	 */
	public int getCount() {
		return mCurveList.size();
	}

	/**
	 * Indicate the parent graphDisplay where the curves are displayed.
	 * @param graphDisplay
	 */
	public void setGraphingDisplay(GraphingDisplay graphDisplay) {
		mGraphicDisplay = graphDisplay;
	}

	/**
	 * Ask the parents display to re-paint
	 */
	public void invalidateGraphingDisplay() {
		// Throws NullPointerException until setGraphingDisplay has been called.
		mGraphicDisplay.invalidate();
	}
}
