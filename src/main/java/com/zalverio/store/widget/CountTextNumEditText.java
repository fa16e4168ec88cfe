/*
 * Wraps an EditText and a counter label inflated from a layout, styles both from XML attributes,
 * and registers itself as the EditText's TextWatcher. After every edit it rewrites the counter as
 * "length/max" and shows a toast when the length equals the maximum. It then runs the current
 * ChangeStrategy and passes the event on to an optional listener. The default strategy measures
 * the sequence saved in temp by beforeTextChanged and, when it is over the maximum, deletes the
 * character before the cursor and sets the text again.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;

public class CountTextNumEditText extends RelativeLayout implements TextWatcher {
    private Context mContext;

    private LinearLayout mLl_edit;
    private EditText mEt_act_modify_signature;
    private TextView mTv_message_num;
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Stays 100 unless the attribute at index 5, or a counter-text attribute in the form "n/max",
     * overrides it.
     */
    private int mMax_num = 100;

    private int mEdit_padding;
    private int mEdit_textSize;
    private String mEdit_hint;
    private int mEdit_textColor;
    private int mEdit_textColorHint;

    private int mTv_padding;
    private int mTv_textSize;
    private int mTv_textColor;


    public CountTextNumEditText(Context context) {
        // With null attrs no attributes are read, so mMax_num keeps its default of 100.
        this(context,null);
    }

    public CountTextNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bindViews(attrs);
        bindEvents();
    }

    private void bindEvents() {
        mEt_act_modify_signature.addTextChangedListener(this);
    }

    private void bindViews(AttributeSet attrs) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_count_num_edit_text, this, true);
        mLl_edit = (LinearLayout) contentView.findViewById(R.id.rl_edit);
        mEt_act_modify_signature = (EditText) contentView.findViewById(R.id.et_act_modify_signature);
        mTv_message_num = (TextView) contentView.findViewById(R.id.tv_message_num);
        if (attrs != null) {
            // Attributes are read by position in the empty_status styleable, so these indices must
            // match the order of its entries.
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.empty_status);
            mEdit_padding = ta.getDimensionPixelSize(1, 0);
            mEdit_textSize = ta.getDimensionPixelSize(4, DensityUtils.sp2px(mContext, 13));
            mEdit_hint = ta.getString(0);
            // When this attribute is absent the colour is 0, and it is still applied below.
            mEdit_textColor = ta.getColor(2, 0);
            mEdit_textColorHint = ta.getColor(3, mEt_act_modify_signature.getCurrentHintTextColor());

            mTv_padding = ta.getDimensionPixelSize(6, 0);
            mTv_textSize = ta.getDimensionPixelSize(9, DensityUtils.sp2px(mContext, 13));
            mTv_textColor = ta.getColor(8, 0);
            mMax_num = ta.getInteger(5, 100);
            String tv_text = ta.getString(7);

            mEt_act_modify_signature.setPadding(mEdit_padding, mEdit_padding, mEdit_padding, mEdit_padding);
            mEt_act_modify_signature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEdit_textSize);
            mEt_act_modify_signature.setPadding(mEdit_padding, mEdit_padding, mEdit_padding, mEdit_padding);
            mEt_act_modify_signature.setHint(mEdit_hint);
            mEt_act_modify_signature.setTextColor(mEdit_textColor);
            mEt_act_modify_signature.setHintTextColor(mEdit_textColorHint);

            mTv_message_num.setPadding(mTv_padding, mTv_padding, mTv_padding, mTv_padding);
            mTv_message_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTv_textSize);
            mTv_message_num.setTextColor(mTv_textColor);
            // Without a counter text the label starts as "0/max". With one, the part after the
            // slash becomes the maximum, so "0/200" sets mMax_num to 200. Text with no slash, or
            // with no number after it, throws.
            if (tv_text == null) {
                tv_text = "0/" + mMax_num;
            } else {
                String[] split = tv_text.split("/");
                mMax_num = Integer.parseInt(split[1]);
            }
            mTv_message_num.setText(tv_text);
            ta.recycle();
        }
    }

    public void setText(String text){
        mEt_act_modify_signature.setText(text);
    }

    public Editable getText(){
        return mEt_act_modify_signature.getText();
    }

    private CountTextNumEditTextListener mCountTextNumEditTextListener;

    public void setCountTextNumEditTextListener(CountTextNumEditTextListener countTextNumEditTextListener) {
        mCountTextNumEditTextListener = countTextNumEditTextListener;
    }

    /**
     * Defaults to trimming input past the maximum. Setting null turns trimming off, because
     * afterTextChanged skips a null strategy.
     */
    private ChangeStrategy mChangeStrategy = new DefaultChangeStrategy();

    public void setChangeStrategy(ChangeStrategy changeStrategy) {
        mChangeStrategy = changeStrategy;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved so the change strategy can measure it in afterTextChanged.
        temp = s;
        if (mCountTextNumEditTextListener != null) {
            mCountTextNumEditTextListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mCountTextNumEditTextListener != null) {
            mCountTextNumEditTextListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int number = s.length();
        // For example, typing the fifth character with a maximum of 100 shows "5/100".
        mTv_message_num.setText(String.valueOf(number) + "/" + mMax_num);
        // Compared with ==, so the toast, which says the character count has reached the limit,
        // appears only at exactly the maximum.
        if (mEt_act_modify_signature.getText().length() == mMax_num) {
            ToastUtils.showShort("输入字数已达到" + mMax_num + "字");
        }
        // The strategy runs before the external listener is told of the change.
        if (mChangeStrategy != null) {
            mChangeStrategy.changeStrategy(s, mEt_act_modify_signature, temp);
        }
        if (mCountTextNumEditTextListener != null) {
            mCountTextNumEditTextListener.afterTextChanged(s);
        }
    }

    public interface CountTextNumEditTextListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public interface ChangeStrategy {
        void changeStrategy(Editable s, EditText editText, CharSequence temp);
    }

    public class DefaultChangeStrategy implements ChangeStrategy {
        @Override
        public void changeStrategy(Editable s, EditText et_act_modify_signature, CharSequence temp) {
            selectionStart = mEt_act_modify_signature.getSelectionStart();
            selectionEnd = mEt_act_modify_signature.getSelectionEnd();

            // Deletes from one position before the cursor up to the selection end. With a maximum
            // of 100 and the cursor at 101 after typing, the range 100 to 101 is removed, leaving
            // 100 characters.
            if (CountTextNumEditText.this.temp.length() > mMax_num) {
                s.delete(selectionStart - 1, selectionEnd);
                // The re-entered call has already set selectionEnd to the cursor after the delete.
                int tempSelection = selectionEnd;
                mEt_act_modify_signature.setText(s);
                // The cursor is set back to the saved position after the text has been replaced.
                mEt_act_modify_signature.setSelection(tempSelection);
            }
        }
    }

}
