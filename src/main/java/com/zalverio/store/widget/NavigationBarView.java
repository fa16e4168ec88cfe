/*
 * Builds a three-slot title bar (left, center and right, each with an optional icon and text) plus
 * an optional bottom line, from a layout inflated into this view and the navigation_bar styleable
 * attributes. The constructor reads the attributes into the m* flags, ids and strings. It then
 * applies visibility, margins, padding, gravity and colors to the child views and installs a
 * default left listener that finishes the hosting Activity. The *TxtOrIcon setters rewrite a
 * slot's flags and views together, while several plain setters change only a flag or only a view.
 * setCenterListener, setRightListener and onClick read the show flags, so flags and views need to
 * be kept in step.
 */
package com.zalverio.store.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;

public class NavigationBarView extends FrameLayout implements View.OnClickListener {

    /**
     * 资源id为此值时表示隐藏对应的文字或图标
     */
    public static final int TEXT_OR_ICON_HIDDEN_FLAG = 0;

    private ImageView iv_left;

    private ImageView iv_right;

    private TextView tv_left;

    private TextView tv_right;

    private TextView tv_center;

    private ImageView iv_center;

    private View v_line;

    private FrameLayout fl_root;

    /**
     * Show flags for each slot; setCenterListener, setRightListener and onClick consult them, so a
     * view made visible without its flag set gets no listener from those two methods.
     */
    private boolean mLeftTextShow;

    private boolean mLeftIconShow;

    private boolean mCenterIconShow;

    private boolean mCenterTextShow;

    private boolean mUnderLineShow;

    private boolean mRightTextShow;

    private boolean mRightIconShow;

    /**
     * Resolves string ids in the *TxtOrIcon setters; it stays null in edit mode because the
     * constructor skips all setup there.
     */
    private Context mContext;

    private String mLeftText;

    private String mCenterText;

    private String mRightText;

    /**
     * Resource ids from attributes or setters; a text id is 0 when the text came as a literal
     * string or was not given.
     */
    private int mLeftTextResId;

    private int mLeftIconResId;

    private int mCenterTextResId;

    private int mCenterIconResId;

    private int mRightTextResId;

    private int mRightIconResId;

    /**
     * Line and text colors from attributes; the defaults are bg_line_gray for the line, black for
     * the center text and white for the left and right text.
     */
    private int mUnderLineColor;

    private int mCenterTextColor;

    private int mrightTextColor;

    private int mleftTextColor;

    //0 居中 1居左 2居右
    private int mTitleLocation;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated or read, so every child view field and mContext
        // stay null.
        if (!isInEditMode()) {
            mContext=context;
            // Inflated with attachToRoot true, so the layout's views become children of this
            // FrameLayout and the returned view is this view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.view_navigation_bar, this, true);
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.navigation_bar);

            // Defaults when an attribute is absent: left and right show an icon only, the center
            // shows text only, and there is no underline.
            mLeftIconShow = ta.getBoolean(R.styleable.navigation_bar_left_icon_show, true);
            mLeftTextShow = ta.getBoolean(R.styleable.navigation_bar_left_text_show, false);

            mCenterIconShow = ta.getBoolean(R.styleable.navigation_bar_center_icon_show, false);
            mCenterTextShow = ta.getBoolean(R.styleable.navigation_bar_center_text_show, true);

            mRightIconShow = ta.getBoolean(R.styleable.navigation_bar_right_icon_show, true);
            mRightTextShow = ta.getBoolean(R.styleable.navigation_bar_right_text_show, false);

            mLeftTextResId = ta.getResourceId(R.styleable.navigation_bar_left_text, 0);
            mCenterTextColor = ta.getColor(R.styleable.navigation_bar_center_text_color, Color.BLACK);
            mrightTextColor= ta.getColor(R.styleable.navigation_bar_right_text_color, Color.WHITE);
            mleftTextColor = ta.getColor(R.styleable.navigation_bar_left_text_color, Color.WHITE);

            mUnderLineShow = ta.getBoolean(R.styleable.navigation_bar_under_line_show, false);
            mUnderLineColor = ta.getColor(R.styleable.navigation_bar_under_line_color, getContext().getResources().getColor(R.color.bg_line_gray));

            // A text attribute may be a string resource or a literal; a nonzero resource id wins,
            // otherwise the raw string is read, which is null when the attribute is missing.
            if (mLeftTextResId == 0) {
                mLeftText = ta.getString(R.styleable.navigation_bar_left_text);
            } else {
                mLeftText = context.getString(mLeftTextResId);
            }
            mLeftIconResId = ta.getResourceId(R.styleable.navigation_bar_left_icon, 0);

            mCenterTextResId = ta.getResourceId(R.styleable.navigation_bar_center_text, 0);
            if (mCenterTextResId == 0) {
                mCenterText = ta.getString(R.styleable.navigation_bar_center_text);
            } else {
                mCenterText = context.getString(mCenterTextResId);
            }
            mCenterIconResId = ta.getResourceId(R.styleable.navigation_bar_center_icon, 0);

            mRightTextResId = ta.getResourceId(R.styleable.navigation_bar_right_text, 0);
            if (mRightTextResId == 0) {
                mRightText = ta.getString(R.styleable.navigation_bar_right_text);
            } else {
                mRightText = context.getString(mRightTextResId);
            }
            mRightIconResId = ta.getResourceId(R.styleable.navigation_bar_right_icon, 0);

            // 0 is center, 1 is left and 2 is right, as the field comment says; any other value
            // leaves the layout's own gravity because the switch has no default.
            mTitleLocation =ta.getInt(R.styleable.navigation_bar_center_location, 0);

            fl_root = (FrameLayout) view.findViewById(R.id.fl_navigation_bar_root);
            tv_center = (TextView) view.findViewById(R.id.tv_navigation_bar_center);
            tv_left = (TextView) view.findViewById(R.id.tv_navigation_bar_left);
            tv_right = (TextView) view.findViewById(R.id.tv_navigation_bar_right);
            iv_center = (ImageView) view.findViewById(R.id.iv_navigation_bar_center);
            iv_left = (ImageView) view.findViewById(R.id.iv_navigation_bar_left);
            iv_right = (ImageView) view.findViewById(R.id.iv_navigation_bar_right);
            v_line = view.findViewById(R.id.v_navigation_bar_line);


            if (mUnderLineShow){
                v_line.setVisibility(VISIBLE);
                v_line.setBackgroundColor(mUnderLineColor);
            }else{
                v_line.setVisibility(GONE);
            }

            if (tv_center != null) {
                tv_center.setVisibility(mCenterTextShow ? VISIBLE : GONE);
                tv_center.setText(mCenterText);

                switch (mTitleLocation){
                    case 0://居中
                        tv_center.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        break;
                    case 1://靠左
                        // With only CENTER_VERTICAL given, horizontal gravity falls back to start,
                        // which produces the left alignment.
                        tv_center.setGravity(Gravity.CENTER_VERTICAL);
                        break;
                    case 2://靠右
                        tv_center.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                        break;
                }

            }

            if (tv_left != null) {
                if(mLeftTextShow){
                    tv_left.setVisibility(View.VISIBLE);
                    tv_left.setText(mLeftText);
                    // The text is pushed 40dp right so it sits beside the left icon; with no icon
                    // it keeps the layout's margin and gets 15dp of inner padding instead.
                    // LayoutParams here is FrameLayout.LayoutParams, inherited as a nested type.
                    LayoutParams lp = (LayoutParams) tv_left.getLayoutParams();
                    if(mLeftIconShow){
                        lp.leftMargin = DimenUtils.dp2px(40);
                        tv_left.setPadding(0, 0, 0, 0);
                    }else{
                        tv_left.setPadding(DimenUtils.dp2px(15),0,0,0);
                    }
                    // Reassigning the params makes the margin change trigger a new layout pass.
                    tv_left.setLayoutParams(lp);
                }else {
                    tv_left.setVisibility(View.GONE);
                }

                tv_left.setTextColor(mleftTextColor);

            }

            if (tv_right != null) {
                if(mRightTextShow){
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText(mRightText);

                    // Mirror of the left case: a 40dp right margin clears the right icon,
                    // otherwise the text gets 15dp of end padding.
                    LayoutParams rbp = (LayoutParams) tv_right.getLayoutParams();
                    if(mRightIconShow){
                        rbp.rightMargin = DimenUtils.dp2px(40);
                        tv_right.setPadding(0, 0, 0, 0);
                    }else{
                        tv_right.setPadding(0,0,DimenUtils.dp2px(15),0);
                    }
                    tv_right.setLayoutParams(rbp);
                }else {
                    tv_right.setVisibility(View.GONE);
                }

                tv_right.setTextColor(mrightTextColor);
            }

            if (iv_left != null) {
                // A hidden icon is INVISIBLE, not GONE, so it still takes its space in the layout;
                // the checks below switch it to GONE when text replaces it or when both sides are
                // empty.
                iv_left.setVisibility(mLeftIconShow ? VISIBLE : INVISIBLE);
                iv_left.setImageResource(mLeftIconResId);
            }

            if (iv_center != null) {
                iv_center.setVisibility(mCenterIconShow ? VISIBLE : GONE);
                iv_center.setImageResource(mCenterIconResId);

                // When there is no center text, the center icon gets 8dp of padding on every side.
                if(tv_center.getVisibility() == View.GONE){
                    iv_center.setPadding(
                            DimenUtils.dp2px(8),
                            DimenUtils.dp2px(8),
                            DimenUtils.dp2px(8),
                            DimenUtils.dp2px(8));
                }

                tv_center.setTextColor(mCenterTextColor);

            }

            if (iv_right != null) {
                iv_right.setVisibility(mRightIconShow ? VISIBLE : INVISIBLE);
                iv_right.setImageResource(mRightIconResId);
            }

            // When a side shows text but no icon, the icon is removed from layout so the text,
            // with its 15dp padding, takes the edge.
            if (!mLeftIconShow && mLeftTextShow && iv_left != null) {
                iv_left.setVisibility(GONE);
            }

            if (!mRightIconShow && mRightTextShow && iv_right != null) {
                iv_right.setVisibility(GONE);
            }

            if (!mLeftIconShow && !mLeftTextShow && !mRightIconShow && !mRightTextShow) {
                if (iv_left != null) {
                    iv_left.setVisibility(GONE);// 如果左右按钮都被隐藏了，就连占位都不用了
                }
                if (tv_left != null) {
                    tv_left.setVisibility(GONE);
                }
                if (iv_right != null) {
                    iv_right.setVisibility(GONE);
                }
                if (tv_right != null) {
                    tv_right.setVisibility(GONE);
                }
            }

            // The default left action closes the hosting Activity, and callers replace it with
            // setLeftListener. A context that is not itself an Activity, such as a wrapper around
            // one, makes the click do nothing.
            setLeftListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });

            // Recycled after every attribute read above; ta must not be read after this.
            ta.recycle();
        }

    }

    /**
     * 设置左边事件
     *
     * @param listener
     */
    public void setLeftListener(OnClickListener listener) {
        // The listener goes on both left views whatever the show flags are, so a hidden view that
        // is shown later already has it.
        if (iv_left != null) {
            iv_left.setOnClickListener(listener);
        }
        if (tv_left != null) {
            tv_left.setOnClickListener(listener);
        }
    }


    /**
     * 配置左边事件
     *
     * @param txtResId  文字资源id
     * @param iconResId 图标资源id
     */
    public void setLeftTxtOrIcon(int txtResId, int iconResId) {
        // Any id above 0 counts as shown, so 0 (TEXT_OR_ICON_HIDDEN_FLAG) or a negative id hides
        // that part. Example: setLeftTxtOrIcon(R.string.x, 0) shows the text with margin 0 and
        // 15dp padding and makes the icon INVISIBLE.
        this.mLeftTextShow = txtResId > 0;
        this.mLeftIconShow = iconResId > 0;
        this.mLeftTextResId = txtResId;
        this.mLeftIconResId = iconResId;

        if (mLeftTextShow) {
            mLeftText = mContext.getString(txtResId);
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(mLeftText);

            LayoutParams lp = (LayoutParams) tv_left.getLayoutParams();
            if(mLeftIconShow){
                lp.leftMargin = DimenUtils.dp2px(40);
                tv_left.setPadding(0, 0, 0, 0);
            }else{
                // The margin is reset to 0 here because an earlier call with an icon may have left
                // it at 40dp.
                lp.leftMargin = 0;
                tv_left.setPadding(DimenUtils.dp2px(15),0,0,0);
            }
            tv_left.setLayoutParams(lp);
        } else {
            tv_left.setVisibility(View.GONE);
        }

        if (mLeftIconShow) {
            iv_left.setImageResource(mLeftIconResId);
            iv_left.setVisibility(View.VISIBLE);
        } else {
            // Here a hidden left icon stays INVISIBLE and keeps its space, whereas the constructor
            // makes it GONE when text is shown on its own.
            iv_left.setVisibility(View.INVISIBLE);
        }

        postInvalidate();

    }


    /**
     * 设置中间事件
     *
     * @param listener
     */
    public void setCenterListener(OnClickListener listener) {
        // Only views whose show flag is true at call time get the listener; a view shown later
        // needs this method called again.
        if (iv_center != null && mCenterIconShow) {
            iv_center.setOnClickListener(listener);
        }

        if (tv_center != null && mCenterTextShow) {
            tv_center.setOnClickListener(listener);
        }
    }

    /**
     * 配置中间事件
     *
     * @param txtResId  文字资源id
     * @param iconResId 图标资源id
     */
    public void setCenterTxtOrIcon(int txtResId, int iconResId) {

        // The test is against TEXT_OR_ICON_HIDDEN_FLAG rather than > 0, so any nonzero id,
        // negative ones included, is treated as shown.
        if (txtResId != TEXT_OR_ICON_HIDDEN_FLAG) {
            mCenterTextShow = true;
            mCenterTextResId = txtResId;
            tv_center.setText(mContext.getString(mCenterTextResId));
            tv_center.setVisibility(View.VISIBLE);
        } else {
            mCenterTextShow = false;
            tv_center.setVisibility(View.GONE);
        }
        if (iconResId != TEXT_OR_ICON_HIDDEN_FLAG) {
            mCenterIconShow = true;
            mCenterIconResId = iconResId;
            iv_center.setImageResource(mCenterIconResId);
            iv_center.setVisibility(View.VISIBLE);
        } else {
            mCenterIconShow = false;
            iv_center.setVisibility(View.GONE);
        }

        postInvalidate();

    }


    /**
     * 配置中间事件
     *
     * @param iconResId 图标资源id
     */
    public void setCenterTxtOrIcon(String txt, int iconResId) {
        // Null or empty text hides the center text with GONE.
        if (!TextUtils.isEmpty(txt)) {
            mCenterTextShow = true;
            tv_center.setText(txt);
            tv_center.setVisibility(View.VISIBLE);
        } else {
            mCenterTextShow = false;
            tv_center.setVisibility(View.GONE);
        }
        // An icon id of 0 hides the center icon with GONE.
        if (iconResId != 0) {
            mCenterIconShow = true;
            mCenterIconResId = iconResId;
            iv_center.setImageResource(mCenterIconResId);
            iv_center.setVisibility(View.VISIBLE);
        } else {
            mCenterIconShow = false;
            iv_center.setVisibility(View.GONE);
        }

        postInvalidate();

    }

    /**
     * 设置右边事件
     *
     * @param listener
     */
    public void setRightListener(OnClickListener listener) {
        // Same rule as setCenterListener: only views whose show flag is true now get the listener.
        if (iv_right != null && mRightIconShow) {
            iv_right.setOnClickListener(listener);
        }
        if (tv_right != null && mRightTextShow) {
            tv_right.setOnClickListener(listener);
        }
    }

    /**
     * 配置右边事件
     *
     * @param txtResId  文字资源id
     * @param iconResId 图标资源id
     */
    public void setRightTxtOrIcon(int txtResId, int iconResId) {
        // Same rules as setLeftTxtOrIcon, using a right margin, except that a hidden right icon
        // becomes GONE instead of INVISIBLE.
        this.mRightTextShow = txtResId > 0;
        this.mRightIconShow = iconResId > 0;
        this.mRightTextResId = txtResId;
        this.mRightIconResId = iconResId;

        if (mRightTextShow) {
            mRightText = mContext.getString(mRightTextResId);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(mRightText);

            LayoutParams rbp = (LayoutParams) tv_right.getLayoutParams();
            if(mRightIconShow){
                rbp.rightMargin = DimenUtils.dp2px(40);
                tv_right.setPadding(0, 0, 0, 0);
            }else{
                rbp.rightMargin = 0;
                tv_right.setPadding(0,0,DimenUtils.dp2px(15),0);
            }
            tv_right.setLayoutParams(rbp);
        } else {
            tv_right.setVisibility(View.GONE);
        }

        if (mRightIconShow) {
            iv_right.setImageResource(mRightIconResId);
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.GONE);
        }

        invalidate();

    }


    /**
     * 右边图标是否显示
     *
     * @param show TRUE 为显示
     */
    public void setRightIconVisible(boolean show) {
        // Hidden means INVISIBLE, so the right slot keeps its width; the flag also decides whether
        // setRightListener and onClick use the icon.
        this.mRightIconShow = show;

        if (mRightIconShow) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.INVISIBLE);
        }

        postInvalidate();

    }

    /**
     * 设置底部线的背景色
     *
     * @param background
     */
    public void setLineBackground(int background) {
        // Takes a color int, not a resource id; the line's visibility is unchanged.
        v_line.setBackgroundColor(background);
        invalidate();
    }


    /**
     * 设置背景色
     *
     * @param background
     */
    public void setRootBackground(int background) {
        // Colors fl_root, the inflated root, rather than this FrameLayout itself.
        fl_root.setBackgroundColor(background);
        invalidate();
    }

    /**
     * 底部线是否显示
     *
     * @param show
     */
    public void shouldShowLine(boolean show) {
        // INVISIBLE keeps the line's height in the layout, whereas the constructor hides it with
        // GONE.
        v_line.setVisibility(show ? VISIBLE : INVISIBLE);
        invalidate();
    }

    /**
     * Routes a click on either view of a side to one view of that side through performClick: on
     * the left and right the icon if shown, otherwise the text; in the center the text first.
     * Sides are matched by the child view ids from the layout.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left || v.getId() == R.id.tv_navigation_bar_left) {
            // 点击左边按钮
            if (mLeftIconShow) {
                iv_left.performClick();
            } else if (mLeftTextShow) {
                tv_left.performClick();
            }

        } else if (v.getId() == R.id.iv_navigation_bar_center || v.getId() == R.id.tv_navigation_bar_center) {
            // 点击中间按钮
            if (mCenterTextShow) {
                tv_center.performClick();
            } else if (mCenterIconShow) {
                iv_center.performClick();
            }
        } else if (v.getId() == R.id.iv_navigation_bar_right || v.getId() == R.id.tv_navigation_bar_right) {
            // 点击右边按钮
            if (mRightIconShow) {
                iv_right.performClick();
            } else if (mRightTextShow) {
                tv_right.performClick();
            }
        }
    }

    /**
     * 设置左边text字体颜色
     *
     * @param color
     */
    public void setLeftTxtColor(int color) {
        tv_left.setTextColor(color);
    }


    /**
     * 设置中间text字体颜色
     *
     * @param color
     */
    public void setCenterTxtColor(int color) {
        tv_center.setTextColor(color);
    }


    /**
     * 设置右边text字体颜色
     *
     * @param color
     */
    public void setRightTxtColor(int color) {
        tv_right.setTextColor(color);
        invalidate();
    }


    public void setRightTxtSize(int size) {
        // size is read as sp, so 14 gives 14sp scaled by the user's font size setting.
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        invalidate();
    }

    /**
     * 设置右边text背景
     *
     * @param resId
     */
    public void setRightTxtBackground(int resId) {
        tv_right.setBackgroundResource(resId);
        invalidate();
    }

    /**
     * 设置右边text背景
     *
     * @param background
     */
    @SuppressWarnings("deprecation")
    public void setRightTxtBackground(Drawable background) {
        // setBackgroundDrawable is the older form of setBackground and sets the same background.
        tv_right.setBackgroundDrawable(background);
        invalidate();
    }

    public int getmLeftTextResId() {
        return mLeftTextResId;
    }

    /**
     * Stores the id only and leaves the shown text unchanged, as do the other id setters below
     * except setmRightIconResId.
     */
    public void setmLeftTextResId(int mLeftTextResId) {
        this.mLeftTextResId = mLeftTextResId;
        invalidate();
    }

    public int getmLeftIconResId() {
        return mLeftIconResId;
    }

    public void setmLeftIconResId(int mLeftIconResId) {
        this.mLeftIconResId = mLeftIconResId;
        invalidate();
    }

    public int getmCenterTextResId() {
        return mCenterTextResId;
    }

    public void setmCenterTextResId(int mCenterTextResId) {
        this.mCenterTextResId = mCenterTextResId;
        invalidate();
    }

    public int getmCenterIconResId() {
        return mCenterIconResId;
    }

    public void setmCenterIconResId(int mCenterIconResId) {
        this.mCenterIconResId = mCenterIconResId;
        invalidate();
    }

    public int getmRightTextResId() {
        return mRightTextResId;
    }

    public void setmRightTextResId(int mRightTextResId) {
        this.mRightTextResId = mRightTextResId;
        invalidate();
    }

    public int getmRightIconResId() {
        return mRightIconResId;
    }

    /**
     * The one id setter that also applies the image to iv_right.
     */
    public void setmRightIconResId(int mRightIconResId) {
        this.mRightIconResId = mRightIconResId;
        iv_right.setImageResource(mRightIconResId);
        invalidate();
    }



    public int getmTitleLocation() {
        return mTitleLocation;
    }

    /**
     * Stored only; the gravity derived from this value is applied once, in the constructor.
     */
    public void setmTitleLocation(int mTitleLocation) {
        this.mTitleLocation = mTitleLocation;
    }

    public boolean ismLeftTextShow() {
        return mLeftTextShow;
    }

    /**
     * Changes only tv_left's visibility; the stored flag that onClick reads is left as it was.
     */
    public void setmLeftTextShow(boolean mLeftTextShow) {
        tv_left.setVisibility(mLeftTextShow?VISIBLE:GONE);
    }

    public boolean ismLeftIconShow() {
        return mLeftIconShow;
    }

    /**
     * Changes only iv_left's visibility; the stored flag is left as it was.
     */
    public void setmLeftIconShow(boolean mLeftIconShow) {
        iv_left.setVisibility(mLeftIconShow?VISIBLE:GONE);
    }

    public boolean ismCenterTextShow() {
        return mCenterTextShow;
    }

    /**
     * Here hidden center text is INVISIBLE, not GONE, so it keeps its space.
     */
    public void setmCenterTextShow(boolean mCenterTextShow) {
        this.mCenterTextShow = mCenterTextShow;
        if(tv_center != null){
            tv_center.setVisibility(mCenterTextShow ?VISIBLE :INVISIBLE);
        }
    }

    public boolean ismCenterIconShow() {
        return mCenterIconShow;
    }

    /**
     * Updates the flag only; iv_center's visibility is unchanged.
     */
    public void setmCenterIconShow(boolean mCenterIconShow) {
        this.mCenterIconShow = mCenterIconShow;
    }

    public boolean ismRightTextShow() {
        return mRightTextShow;
    }

    public void setmRightTextShow(boolean mRightTextShow) {
        this.mRightTextShow = mRightTextShow;
        tv_right.setVisibility(mRightTextShow?VISIBLE:GONE);
    }

    public boolean ismRightIconShow() {
        return mRightIconShow;
    }

    /**
     * Updates only the flag read by setRightListener and onClick; iv_right's visibility is
     * unchanged.
     */
    public void setmRightIconShow(boolean mRightIconShow) {
        this.mRightIconShow = mRightIconShow;
        invalidate();
    }

    public String getmLeftText() {
        return mLeftText;
    }

    public void setmLeftText(String mLeftText) {
        this.mLeftText = mLeftText;
        tv_left.setText(mLeftText);
    }

    public String getmCenterText() {
        return mCenterText;
    }

    public void setmCenterText(String mCenterText) {
        this.mCenterText = mCenterText;
        tv_center.setText(mCenterText);
    }

    public String getmRightText() {
        return mRightText;
    }

    /**
     * Sets the view's text only; the value getmRightText returns is unchanged.
     */
    public void setmRightText(String mRightText) {
        if (tv_right != null) {
            tv_right.setText(mRightText);
        }
    }

    public TextView getTv_center() {
        return tv_center;
    }

    /**
     * This and the view setters below replace the reference the other methods use; the inflated
     * view stays in the layout.
     */
    public void setTv_center(TextView tv_center) {
        this.tv_center = tv_center;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public void setTv_left(TextView tv_left) {
        this.tv_left = tv_left;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public void setTv_right(TextView tv_right) {
        this.tv_right = tv_right;
    }

    public ImageView getIv_center() {
        return iv_center;
    }

    public void setIv_center(ImageView iv_center) {
        this.iv_center = iv_center;
    }

    public ImageView getIv_left() {
        return iv_left;
    }

    public void setIv_left(ImageView iv_left) {
        this.iv_left = iv_left;
    }

    public ImageView getIv_right() {
        return iv_right;
    }

    public void setIv_right(ImageView iv_right) {
        this.iv_right = iv_right;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * The *TxtOrIcon setters resolve string ids through this context.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Disabled right views are drawn at half opacity and do not fire their click listeners; the
     * getters are used, so views swapped in with setIv_right or setTv_right are affected.
     */
    public void setRightEnabled(boolean enabled){
        getIv_right().setEnabled(enabled);
        getTv_right().setEnabled(enabled);
        getIv_right().setAlpha(enabled?1F:0.5F);
        getTv_right().setAlpha(enabled?1F:0.5F);
    }


    public void setRightAlph(float alph){
        getIv_right().setAlpha(alph);
        getTv_right().setAlpha(alph);
    }


    /**
     * Takes View.VISIBLE, INVISIBLE or GONE for both right views; the show flags are unchanged.
     */
    public void setRightVisibility(int visibility){
        getIv_right().setVisibility(visibility);
        getTv_right().setVisibility(visibility);
    }

    /**
     * 下划线是否显示
     *
     * @param mUnderLineShow 是否显示
     */
    public void setUnderLineShow(boolean mUnderLineShow) {
        // False means INVISIBLE, so the line keeps its height.
        this.mUnderLineShow = mUnderLineShow;
        v_line.setVisibility(mUnderLineShow?VISIBLE:INVISIBLE);
    }

    /**
     * 设置nav文本透明度
     *
     * @param alpha
     */
    public void setCenterTextAlpha(float alpha){
        // alpha runs from 0 (transparent) to 1 (opaque); the null check covers edit mode, where
        // tv_center is never found.
        if(tv_center!=null){
            tv_center.setAlpha(alpha);
        }
    }
}
