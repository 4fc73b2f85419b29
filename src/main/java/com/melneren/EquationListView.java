/*
 * Shows one row per graphed curve, each with an equation label and a visibility check box, and
 * tracks a single selected row. The inner adapter's getView binds each row to the curve at the
 * same index in the shared GraphingCurveList. A row click stores that index, asks the graphic pad
 * to show, and rebinds all rows so that only the stored index is highlighted. A touch release that
 * lands on no row goes to an optional footer listener. Each constructor calls init, which builds
 * the adapter and the inflater that getView relies on.
 */
package com.melneren;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EquationListView extends ListView {

    /**
     * The adapter's backing list: its size sets how many rows exist, while each row's text and
     * color come from mCurveList at the same index, so every index here needs a matching curve.
     */
    private ArrayList<String> mEquationArray = new ArrayList<String>();
    
    private LayoutInflater mInflater;
    private GraphingCurveList mCurveList = GraphingCurveList.getInstance();
    private EquationArrayAdapter mEquationAdapter;
    private EquationLineView mPrevSelectedView;
    /**
     * Index of the selected row: 0 at start, and -1 after resetClickedPosition on an empty list,
     * which matches no row.
     */
    private int mClickedPosition;
    private onListFooterClickedListener mOnListFooterClickedListener;
    private GraphingPad.GraphicPadInterface mGraphicPadInterface;
    
    public interface onListFooterClickedListener {
    	public void onListFooterClicked(View v);
    };
    
    public class EquationArrayAdapter extends ArrayAdapter<String> {
		public EquationArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, so every property below is set again to clear
			// leftover state from the position it showed before.
			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.equation_line, null);
			}
			
			EquationLineView view = (EquationLineView)v;
			TextView tv = (TextView)view.findViewById(R.id.equationListItemText);
			CheckBox cb = (CheckBox)view.findViewById(R.id.equationListItemCheckBox);

			view.setCurve(mCurveList.getCurve(position));
			boolean enabled = mCurveList.getCurve(position).getVisible();

			tv.setText("y="+mCurveList.getCurve(position).getEquation());
			// The text takes the curve's color only while the curve is visible; a hidden curve's
			// equation is drawn black.
			if (enabled) {
				tv.setTextColor(mCurveList.getCurve(position).getCurveColor());
			} else {
				tv.setTextColor(Color.BLACK);
			}
			v.setClickable(true);
			// The listener captures this call's position, so a recycled view gets a fresh listener
			// each time it is bound.
			v.setOnClickListener(new OnClickListener() {
				@Override			
				public void onClick(View v) {
					mClickedPosition = position;
					EquationLineView view = (EquationLineView)v;
					
					if (mPrevSelectedView != null) {
						mPrevSelectedView.clearAnimation();
					}
					
					mPrevSelectedView = view;
					
					if (mGraphicPadInterface != null) {
						mGraphicPadInterface.showGraphicPad();
					}
										
					// invalidateViews rebinds every visible row, which moves the highlight to the
					// new position and clears it from the old one.
					EquationListView.this.invalidateViews();
				}
			});

			// The selected row's view is tracked again on each bind, because the view showing a
			// given position can change when rows are recycled.
			if (mClickedPosition == position) {
				mPrevSelectedView = view;				
			} else {
				view.clearAnimation();					
			}
			
			if (position == mClickedPosition) {
				v.setBackgroundColor(0x80808080);
			} else {
				v.setBackgroundColor(0x0);
			}
			
			// The listener is attached before setChecked, so setting the state from the curve also
			// reaches the row's own check-change handler.
			cb.setOnCheckedChangeListener(view);          
			cb.setChecked(enabled);

			return v;
		}
	}
    
    public EquationListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EquationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EquationListView(Context context) {
        super(context);
        init(context);
    }
    
    void init(Context context) {
    	mPrevSelectedView = null;
    	mClickedPosition = 0;
        mEquationAdapter = new EquationArrayAdapter(context, R.layout.equation_line, mEquationArray); 
        setAdapter(mEquationAdapter);
        mInflater = LayoutInflater.from(context);
    }
    
    public void notifyDataSetChanged() {
    	mEquationAdapter.notifyDataSetChanged();
    }
    
    public ArrayList<String> getStringArray() {
    	return mEquationArray;
    }
    public int getClickedPosition() {
    	return mClickedPosition;
    }
    
    public void resetClickedPosition() {
    	// Selects the first row when the list has rows; otherwise -1, so no row is highlighted.
    	if (getAdapter() != null && getAdapter().getCount() > 0) {
    		mClickedPosition = 0;
    	} else {
    		mClickedPosition = -1;
    	}
    }
    
    public void setGraphicPadInterface(GraphingPad.GraphicPadInterface interfac) {
    	mGraphicPadInterface = interfac;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Masking drops the pointer-index bits before the action is compared.
    	switch(event.getAction() & MotionEvent.ACTION_MASK) {
    	case MotionEvent.ACTION_UP:
    		// A release outside any item counts as a click on the footer area.
    		int index = pointToPosition((int)event.getX(), (int)event.getY());
    		if (index == INVALID_POSITION) {
    			if (mOnListFooterClickedListener != null) {
    				mOnListFooterClickedListener.onListFooterClicked(this);
    			}
    		}
    		break;
    	default:
    		break;
    	}
    	
    	// The event is always passed on to ListView, so scrolling and row clicks still work after
    	// the footer callback.
    	return super.onTouchEvent(event);
    }
    
    void setOnListFooterClickedListener(onListFooterClickedListener listener) {
    	mOnListFooterClickedListener = listener;
    }
}
