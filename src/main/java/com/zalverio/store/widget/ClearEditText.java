/*
 * Puts an EditText and a clear button, inflated from a layout, in a FrameLayout. The left icon,
 * padding, hint, text, colours, size and input type are set from XML attributes. Tapping the
 * button empties the field. A text watcher shows the button only while there is text and forwards
 * afterTextChanged to one optional external watcher. The other methods pass calls to the inner
 * EditText or add optional behaviour: focus listeners that hide the button when focus leaves, an
 * Enter handler that hides the keyboard and calls a Height callback, and enabling or disabling the
 * field.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalverio.store.R;
import com.zalverio.store.utils.SimpleSystemServiceUtils;

//自定义的输入框
public class ClearEditText extends FrameLayout {
    private ImageView iv;
    private EditText et;

    private int mDrawableLeftResId;//左边图标的ID
    private int mDrawablePadding;//图标和文字间的间隔
    private int mPaddingLeft;//左边图标的内间距
    /**
     * Values 1 to 4 select password, number, phone and capitalised words. Anything else, including
     * the default 0, gives plain text.
     */
    private int mInputType;//输入框的输入类型（数字、电话、密码、字母）

    private String mHint;
    private int mHintSize;

    private String mText;
    private int mTextColor;
    private int mTextColorHint;
    private int mTextSize;
    /**
     * Once setFocusChangeListener has been used, this listener is called on every focus change of
     * the inner EditText.
     */
    public FocousListener rListener;

    /**
     * Holds only one external watcher; calling addTextChangedListener again replaces it.
     */
    private TextWatcher mTextWatcher;

    public ClearEditText(Context context) {
        super(context);
        // With no attributes the fields keep their defaults of 0 or null: there is no left icon or
        // left padding, and the layout's text colours stay in place.
        init(null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        //加载XML布局里面的对象
        LayoutInflater lf = LayoutInflater.from(getContext());
        View v = lf.inflate(R.layout.view_clear_edit_text, this, true);
        iv = (ImageView) v.findViewById(R.id.iv);
        et = (EditText) v.findViewById(R.id.et);

        if (attrs != null) {
            // Attributes are read by position in the styleable array, so these indices must match
            // the order of the entries in the ClearEditText styleable.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ClearEditText);
            mDrawableLeftResId = ta.getResourceId(0, 0);//获取到的左边图标的ID
            mPaddingLeft = ta.getDimensionPixelSize(5, 0);
            mDrawablePadding = ta.getDimensionPixelSize(4, 0);

            mHint = ta.getString(1);
            mHintSize = ta.getDimensionPixelSize(2, 0);

            mText = ta.getString(6);
            // Defaulting to the EditText's current colours keeps the layout's colours when an
            // attribute is not set.
            mTextColor = ta.getColor(7, et.getCurrentTextColor());
            mTextColorHint = ta.getColor(8, et.getCurrentHintTextColor());
            mTextSize = ta.getDimensionPixelSize(9, 0);

            mInputType = ta.getInt(3, 0);
            ta.recycle();
        }

        // Top and bottom padding are forced to 0 and the right padding is kept, so only the left
        // padding comes from the attribute.
        et.setPadding(mPaddingLeft, 0, et.getPaddingRight(), 0);
        et.setCompoundDrawablesWithIntrinsicBounds(mDrawableLeftResId, 0, 0, 0);//为输入框设置左边图标
        et.setCompoundDrawablePadding(mDrawablePadding);//输入框图标和文字的间距

        et.setText(mText);
        et.setHint(mHint);
        // A size of 0 means the attribute was absent, so the layout's text size is kept. The value
        // is already in pixels, hence COMPLEX_UNIT_PX.
        if (mTextSize > 0) {
            et.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        // Colours are applied only when the attributes were read; otherwise both colour fields
        // would still be 0.
        if (attrs != null) {
            et.setTextColor(mTextColor);
            et.setHintTextColor(mTextColorHint);
        }

        switch (mInputType) {
            case 1:
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 2:
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 4:
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            default:
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // 为清除按钮添加点击时间
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text triggers the watcher below, which then hides the button.
                et.setText("");
            }
        });

        //编辑框添加文本变化监听器
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change, including programmatic setText calls, so the button always
                // matches whether the field has text.
                iv.setVisibility(editable.length() > 0 ? VISIBLE : INVISIBLE);
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(editable);
                }
            }
        });

    }

    /**
     * 添加文本更改监听器
     * @param watcher
     */
    public void addTextChangedListener(TextWatcher watcher) {
        mTextWatcher = watcher;
    }

    /**
     * 给文本赋值
     * @param resid
     */
    public void setText(int resid) {
        // An id of 0 or less is ignored and the current text is kept.
        if (resid > 0) {
            et.setText(resid);
        }
    }

    /**
     * 给文本赋值
     * @param content
     */
    public void setText(String content) {
        // A null string is ignored and the current text is kept.
        if (content != null) {
            et.setText(content);
        }
    }

    /**
     * 获取文本内容
     * @return
     */
    public Editable getText() {
        return et.getText();
    }

    public void setTransformationMethod(TransformationMethod method) {
        et.setTransformationMethod(method);
    }

    /**
     * 显示输入键盘
     */
    public void showInputMethod() {
        SimpleSystemServiceUtils.showSoftInput(et);
    }

    /**
     * Disables the container, makes it focusable and requests focus for the container itself
     * rather than for the inner EditText.
     */
    public void removeFocus() {
        setEnabled(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Disabling also removes the button. Enabling leaves the button's visibility unchanged until
     * the text watcher or a focus listener sets it again.
     */
    @SuppressWarnings("deprecated")
    public void setCetEnable(boolean flag) {

        if (flag) {
            et.setEnabled(true);
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
        } else {
            et.setEnabled(false);
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * 清除输入框文本内容
     */
    public void clearText() {
        et.setText("");
    }

    public EditText getEditText() {
        return et;
    }

    public void setHint(String hint) {
        et.setHint(hint);
    }




    /**
     * Shows the button only while the field has focus and contains text. The EditText has a single
     * focus-listener slot shared with setFocusChangeListener, so whichever of the two is called
     * last takes effect.
     */
    public void setViewRight() {
        et.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv.setVisibility(et.getText()
                            .toString()
                            .length() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * setHeight must be called before Enter is pressed, because the Enter handler calls mSetHeight
     * directly.
     */
    public void setOnKeyListener() {
        et.setOnKeyListener(onKeyListener);
    }

    public Height mSetHeight;

    public void setHeight(Height SetHeight) {
        this.mSetHeight = SetHeight;
    }

    private OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Handles only the key-down of Enter and consumes it by returning true, whether or not
            // the keyboard was open. All other keys pass through.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden and the height callback fired only while the input method
                // reports it is active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    mSetHeight.setOnHeight();
                }
                return true;
            }
            return false;
        }

    };

    public void setSelection(int index) {
        et.setSelection(index);
    }

    /**
     * Replaces any focus listener set by setViewRight. l must not be null, because both focus
     * branches call it.
     */
    public void setFocusChangeListener(FocousListener l) {
        rListener = l;
        et.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rListener.getFocus();
                    iv.setVisibility(et.getText()
                            .toString()
                            .length() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    rListener.LoseFocus();
                    iv.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    public interface FocousListener {
        void getFocus();

        void LoseFocus();
    }

    public interface Height {
        void setOnHeight();
    }

}
