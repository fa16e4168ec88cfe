package com.github.jdsjlzx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) list footer. It is the last row of an
 * LRecyclerView and shows the load-more state. Subclasses replace init() and setState() with their
 * own views; this base shows one line of text per state and nothing in the Normal state.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /** Nothing to show: the list is idle. */
        Normal,
        /** All pages are loaded. */
        TheEnd,
        /** A page is being loaded. */
        Loading,
        /** The last page request failed; a click may retry. */
        NetWorkError
    }

    protected State mState = State.Normal;
    private TextView mStateText;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the footer's views. The base builds its text line lazily on the first state change,
     * so a subclass that inflates its own layout here never gets it.
     */
    public void init(Context context) {
        setOrientation(VERTICAL);
    }

    public State getState() {
        return mState;
    }

    /**
     * Shows the state: a text line for Loading, TheEnd and NetWorkError, nothing for Normal. With
     * showView false the line is hidden whatever the state.
     */
    public void setState(State status, boolean showView) {
        mState = status;
        if (mStateText == null) {
            mStateText = new TextView(getContext());
            mStateText.setGravity(Gravity.CENTER);
            mStateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            mStateText.setPadding(0, pad, 0, pad);
            mStateText.setTextColor(0xff999999);
            addView(mStateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        switch (status) {
            case Loading:
                mStateText.setText("正在加载...");
                break;
            case TheEnd:
                mStateText.setText("已经到底了");
                break;
            case NetWorkError:
                mStateText.setText("网络不给力，点击重试");
                break;
            case Normal:
            default:
                mStateText.setText("");
                break;
        }
        boolean visible = showView && status != State.Normal;
        mStateText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
