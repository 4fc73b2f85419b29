// Stand-in for the Wear support library's WatchViewStub, which no reachable registry serves:
// once attached it inflates its app:rectLayout into itself and tells its listener.
package android.support.wearable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melneren.R;

public class WatchViewStub extends FrameLayout {
    private final int mRectLayout;
    private OnLayoutInflatedListener mListener;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only app:rectLayout is read here; the Wear library's WatchViewStub also takes
        // app:roundLayout and chooses by screen shape.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {R.attr.rectLayout});
        mRectLayout = a.getResourceId(0, 0);
        a.recycle();
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(mRectLayout, this, true);
            if (mListener != null) {
                mListener.onLayoutInflated(this);
            }
        }
    }

    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }
}
