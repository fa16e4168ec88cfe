/*
 * An edit text that shows a clear icon in the right compound-drawable slot only while it has focus
 * and text, and empties the text when the icon area is tapped. The icon is the right drawable set
 * in the layout, or an 18dp ClearDrawable when there is none. setClearIconVisible puts the icon in
 * or out of the right slot and keeps the other three drawables. Focus changes and text changes
 * both drive visibility, and onTouchEvent reads the slot to learn whether the icon is showing. The
 * view listens to its own focus and forwards each focus change to any listener set from outside.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带清除按钮的输入框：有焦点且有文字时右侧显示一个 ×，点击 × 清空文字。
 * A right compound drawable set in the layout is used as the clear icon; without one a round
 * gray × is drawn.
 */
public class ClearEditText2 extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Holds the icon even while it is hidden, so it can be put back into the right slot; its
     * bounds are set once in init.
     */
    private Drawable mClearDrawable;
    /**
     * Focus state saved by onFocusChange, so onTextChanged shows the icon only while the field is
     * focused.
     */
    private boolean hasFocus;
    /**
     * Listener passed to setOnFocusChangeListener; it is called after the icon has been updated.
     */
    private OnFocusChangeListener mOuterFocusListener;

    public ClearEditText2(Context context) {
        this(context, null);
    }

    public ClearEditText2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable. It is read here, before
        // setClearIconVisible(false) empties that slot.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            // Converts 18dp to pixels with rounding: at density 3, 18 * 3 + 0.5 = 54.5, cast to
            // 54.
            int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
            mClearDrawable = new ClearDrawable(size);
        }
        // setCompoundDrawables uses each drawable's own bounds, so the bounds must be set before
        // the icon is first shown.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Calls super, because this class's override only stores the listener and would not
        // register this view with the base class.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The clear icon depends on focus, so an outside listener is called from ours.
        mOuterFocusListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right slot means the icon is showing; taps in that area while it is hidden
        // fall through to normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The tap zone runs leftward from the right padding edge by the icon width plus the
            // drawable padding. Example: width 300, paddingRight 10, icon 54, drawable padding 8
            // means x strictly between 228 and 290 clears the text.
            int left = right - mClearDrawable.getBounds().width() - getCompoundDrawablePadding();
            boolean touchable = event.getX() > left && event.getX() < right;
            if (touchable) {
                // Clearing fires onTextChanged with empty text, which hides the icon. Returning
                // true keeps the base class from also handling this up event.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // When focus arrives, the icon appears only if there is already text.
            setClearIconVisible(getText() != null && getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (mOuterFocusListener != null) {
            mOuterFocusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text changes made while unfocused, such as setText from code, leave the icon hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Default clear icon: a gray circle with a white ×.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        ClearDrawable(int size) {
            mSize = size;
            mCirclePaint.setColor(Color.parseColor("#C7C7C7"));
            mCrossPaint.setColor(Color.WHITE);
            // The cross stroke is a tenth of the size, e.g. 5.4px for a 54px icon.
            mCrossPaint.setStrokeWidth(size / 10f);
            mCrossPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The radius is half the shorter side, so the circle fits inside the bounds even if
            // they are not square.
            float r = Math.min(b.width(), b.height()) / 2f;
            canvas.drawCircle(cx, cy, r, mCirclePaint);
            // Each arm reaches 40% of the radius from the center along both axes, which keeps the
            // × inside the circle.
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mCrossPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mCrossPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha goes to both paints so the circle and the cross fade together.
            mCirclePaint.setAlpha(alpha);
            mCrossPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            mCirclePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the corners of the bounds outside the circle are left
            // transparent.
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
