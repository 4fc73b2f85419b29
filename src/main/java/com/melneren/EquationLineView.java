package com.melneren;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * One row of the equation list; its checkbox shows or hides the row's curve.
 */
public class EquationLineView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	private GraphingCurve mCurve;

	public EquationLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurve(GraphingCurve curve) {
		mCurve = curve;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		mCurve.setVisible(isChecked);
		GraphingCurveList.getInstance().invalidateGraphingDisplay();
	}
}
