/*
 * Shows an empty-list placeholder built from R.layout.layout_empty_status: an image, a first text
 * line, an optional second line and an optional button. The constructor reads their starting text,
 * image and visibility from XML attributes, and the setters change them later at runtime. Hidden
 * parts use INVISIBLE, so they still take up their space in the layout.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverio.store.R;

public class EmptyStatusView extends RelativeLayout {

    private TextView mTv_empty_tips;
    private ImageView mIv_empty;
    private TextView mTv_second_line_tips;
    private Button mBtn_empty;
    private String mFirstLineText;
    private Drawable mEmptyImage;
    private String  mBtnText;
    private String mSecondLineTxt;
    private boolean mShowSecondLine;
    private boolean mShowBtn;

    public EmptyStatusView(Context context) {
        // Passes null attrs, so no attributes are read. Both texts and the image start null, and
        // the second line and the button start hidden.
        this(context, null);
    }

    public EmptyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null){
            // The indices below are positions inside the R.styleable.empty_status array, so they
            // must match the order of the attributes declared there.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.empty_status);
            mShowBtn = ta.getBoolean(2, false);
            mShowSecondLine = ta.getBoolean(3, false);
            mFirstLineText = ta.getString(4);
            mBtnText = ta.getString(0);
            mSecondLineTxt = ta.getString(5);
            mEmptyImage = ta.getDrawable(1);
            // Returns the TypedArray to the shared pool. Nothing may be read from ta after this.
            ta.recycle();
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_empty_status, this, true);
        mTv_empty_tips = (TextView) contentView.findViewById(R.id.tv_empty_tips);
        mIv_empty = (ImageView) contentView.findViewById(R.id.iv_empty);
        mTv_second_line_tips = (TextView) contentView.findViewById(R.id.tv_second_line_tips);
        mBtn_empty = (Button) contentView.findViewById(R.id.btn_empty);
        mIv_empty.setVisibility(VISIBLE);
        mTv_empty_tips.setVisibility(VISIBLE);
        // When the attribute is missing, the text is null and the view shows no text.
        mTv_empty_tips.setText(mFirstLineText);
        mIv_empty.setImageDrawable(mEmptyImage);
        mTv_second_line_tips.setVisibility( mShowSecondLine?  VISIBLE: INVISIBLE);
        mTv_second_line_tips.setText(mSecondLineTxt);
        mBtn_empty.setVisibility(mShowBtn? VISIBLE: INVISIBLE);
        mBtn_empty.setText(mBtnText);
    }

    public void setTv_empty_tips(String tv_empty_tips) {
        mTv_empty_tips.setText(tv_empty_tips);
    }

    public void setIv_empty(int iv_empty) {
        mIv_empty.setImageResource(iv_empty);
    }

    public void setTv_second_line_tips(String tv_second_line_tips) {
        // Setting the text also reveals the line, even if XML or setShowSecondLine(false) had
        // hidden it.
        mTv_second_line_tips.setVisibility(VISIBLE);
        mTv_second_line_tips.setText(tv_second_line_tips);
    }

    public void setBtn_empty(String btn_empty) {
        // Likewise, setting a label makes the button visible.
        mBtn_empty.setVisibility(VISIBLE);
        mBtn_empty.setText(btn_empty);
    }

    public void setShowBtn(boolean showBtn) {
        mBtn_empty.setVisibility(showBtn? VISIBLE: INVISIBLE);
    }

    public void setShowImage(boolean showBtn) {
        mIv_empty.setVisibility(showBtn? VISIBLE: INVISIBLE);
    }
    public void setShowTxt(boolean showBtn) {
        mTv_empty_tips.setVisibility(showBtn? VISIBLE: INVISIBLE);
    }

    public void setShowSecondLine(boolean showSecondLine) {
        mTv_second_line_tips.setVisibility(showSecondLine? VISIBLE: INVISIBLE);
    }
}
