/*
 * A multi-line edit text inside a ScrollView that asks the parent not to intercept touches while
 * its own text can still scroll in the drag direction. Each event compares the current y with the
 * previous one to find the direction. canVerticalScroll compares the text layout height with the
 * visible height and the current scroll offset. When the text fits in the box, the parent's
 * interception is left untouched.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在 ScrollView 中的多行输入框：内容超过高度时，在输入框上拖动滚动的是输入框自己的文字，
 * 到头后才交给外层 ScrollView。
 */
public class InnerEditText extends AppCompatEditText {

    /**
     * 上一个触摸点的 y，用来判断拖动的方向
     */
    private float mLastY;

    public InnerEditText(Context context) {
        super(context);
    }

    public InnerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 手指上移时文字要向下滚（1），下移时向上滚（-1），按下或没动时为 0
        int direction = event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0 : Float.compare(mLastY, event.getY());
        mLastY = event.getY();
        // With direction 0, this only asks whether the text is taller than the box at all.
        if (canVerticalScroll(0) && getParent() != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Releases the parent at the end of the gesture, so the next gesture starts with
                // normal interception.
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                // When the text has no room left in the drag direction, this passes false, so the
                // ScrollView can take over and scroll the page.
                getParent().requestDisallowInterceptTouchEvent(canVerticalScroll(direction));
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 文字是否超出输入框的高度；direction 不为 0 时还要向这个方向（1 向下，-1 向上）没滚到头
     */
    private boolean canVerticalScroll(int direction) {
        if (getLayout() == null) {
            return false;
        }
        int scrollY = getScrollY();
        // The scroll range is the text layout height minus the inner height. Example: layout 600,
        // view 300, top and bottom compound padding 20 each gives 600 - 260 = 340.
        int scrollRange = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (scrollRange <= 0) {
            return false;
        }
        // Direction -1 needs scrollY above 0, direction 1 needs scrollY below the range, and
        // direction 0 accepts either.
        return (direction <= 0 && scrollY > 0) || (direction >= 0 && scrollY < scrollRange);
    }
}
