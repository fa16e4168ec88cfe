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
        if (canVerticalScroll() && getParent() != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 文字是否超出输入框的高度
     */
    private boolean canVerticalScroll() {
        if (getLayout() == null) {
            return false;
        }
        int scrollY = getScrollY();
        int scrollRange = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (scrollRange <= 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange;
    }
}
