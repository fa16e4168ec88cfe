/*
 * Dialog for entering and saving a channel string. It pre-fills its text field with the value
 * stored under the "myChannle" preference key and keeps the right button enabled only while the
 * field has text. The left button hides the keyboard and dismisses. The right button hides the
 * keyboard, dismisses, passes the trimmed text to the callback and then saves it under the same
 * key. Both constructors run init, which builds views, listeners and window size once.
 */
package com.zalverio.store.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.utils.SimpleSystemServiceUtils;

public class MyChannleDialog extends Dialog {
    /**
     * Holds the context cast to Activity, so constructing with a non-Activity context throws
     * ClassCastException.
     */
    private Activity mContext;
    private View viewDialog;

    private EditText editText;
    private TextView tv_botton;
    private TextView tv_botton2;

    private OnButtonClickClick mOnButtonClickClick;


    public MyChannleDialog(Context context, OnButtonClickClick mOnButtonClickClick) {
        super(context);
        mContext = (Activity) context;
        this.mOnButtonClickClick = mOnButtonClickClick;
        init();
    }

    public MyChannleDialog(Context context, int theme, OnButtonClickClick mOnButtonClickClick) {
        super(context, theme);
        mContext = (Activity) context;
        this.mOnButtonClickClick = mOnButtonClickClick;
        init();
    }

    private void init() {
        viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_channel, null);
        editText = (EditText) viewDialog.findViewById(R.id.content_et);
        tv_botton = (TextView) viewDialog.findViewById(R.id.tv_botton);
        tv_botton2 = (TextView) viewDialog.findViewById(R.id.tv_botton2);

        // Only a non-null, non-empty stored value pre-fills the field, moves the cursor to its end
        // and enables the right button. Otherwise the button keeps the state and colour given by
        // the layout.
        String myChannle = SharedPreferencesUtils.getStringValue("myChannle");
        if (myChannle != null && !myChannle.equals("")) {
            editText.setText(myChannle);
            editText.setSelection(myChannle.length());
            tv_botton2.setEnabled(true);
            tv_botton2.setTextColor(mContext.getResources()
                    .getColor(R.color.txt_black_272727));
        }

        editText.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw length, so whitespace-only text such as "  " enables the right
                // button even though it is saved as an empty string after trimming.
                boolean enable = s.length() != 0;
                if (enable) {
                    tv_botton2.setEnabled(true);
                    tv_botton2.setTextColor(mContext.getResources()
                            .getColor(R.color.txt_black_272727));
                } else {
                    tv_botton2.setEnabled(false);
                    tv_botton2.setTextColor(mContext.getResources().getColor(R.color.txt_gray_b2b2b2));
                }
            }
        });

        tv_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.hideSoftInput(editText);
                MyChannleDialog.this.dismiss();
            }
        });

        tv_botton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.hideSoftInput(editText);
                MyChannleDialog.this.dismiss();
                // The text is trimmed before use, so " abc " is delivered and stored as "abc". The
                // callback runs before the value is written to preferences.
                String channle = editText.getText().toString().trim();
                if (mOnButtonClickClick != null) {
                    mOnButtonClickClick.onClickRight(channle);
                }
                SharedPreferencesUtils.setString("myChannle", channle);
            }
        });

        setContentView(viewDialog);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // Leaves a 30 dp margin on each side. On a 1080 px screen at density 3, 30 dp is 90 px, so
        // the width becomes 1080 - 180 = 900 px; the height wraps the content.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 30) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(wl);
    }

    /**
     * Callable at any time after construction, since init has already created the button views.
     */
    public void setLeftText(String str) {
        tv_botton.setText(str);
    }

    public void setRightText(String str) {
        tv_botton2.setText(str);
    }


    public interface OnButtonClickClick {
        void onClickRight(String str);
    }

}
