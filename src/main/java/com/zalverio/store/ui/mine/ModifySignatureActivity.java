/*
 * Edits the user's signature text and hands the result back through EventBus. initData reads the
 * current text from the intent; bindEvent fills the field and the counter, opens the keyboard, and
 * adds a watcher that keeps the counter at n/100, enables the right navigation button and cuts
 * input beyond 100 characters. Tapping that button posts an AccountEvent with message
 * modify_signature and a bundle holding the text, clears the inherited isChange flag and closes
 * the screen. No presenter is used.
 */
package com.zalverio.store.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

public class ModifySignatureActivity extends BaseEditBackActivity {

    @BindView(R.id.nbv)
    NavigationBarView nbv;

    @BindView(R.id.message_num)
    TextView message_num;

    @BindView(R.id.et_act_modify_signature)
    EditText et_signature;

    private String mCurrentSignature;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_modify_signature;
    }

    @Override
    protected String setMobClickPagerName() {
        return "ModifySignatureActivity";
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mCurrentSignature = getIntent().getStringExtra("it_signature");
    }

    @Override
    public void bindEvent() {
        // The save button starts disabled and is enabled by the first edit.
        nbv.setRightEnabled(false);
        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifySignature();
            }
        });
        // The intent text is set before the watcher is added, so it neither sets isChange nor
        // enables saving; this first counter uses the trimmed length, so " hi " shows 2/100 until
        // the next edit.
        if (null != mCurrentSignature) {
            et_signature.setText(mCurrentSignature);
            message_num.setText(mCurrentSignature.trim().length() + "/100");
        }
        et_signature.setSelection(et_signature.length());

        SimpleSystemServiceUtils.showSoftInput(et_signature);

        et_signature.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//限制输入字数监听
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isChange = true;
                // A length is never negative, so any edit enables the button.
                nbv.setRightEnabled(s.length() >= 0);
                int number = s.length();
                message_num.setText(String.valueOf(number) + "/100");
                if (et_signature.getText().length() == 100) {
                }
                // After typing a 101st character at the end, start and end are both 101, and the
                // delete below removes index 100, bringing the text back to 100.
                selectionStart = et_signature.getSelectionStart();
                selectionEnd = et_signature.getSelectionEnd();
                if (temp.length() > 100) {
                    // Read before the delete: it runs this watcher again, which overwrites the
                    // selection fields, and a paste of several characters is cut one at a time in
                    // those nested calls, so the text may end up shorter than this position.
                    int tempSelection = selectionStart - 1;
                    s.delete(selectionStart - 1, selectionEnd);
                    et_signature.setText(s);
                    et_signature.setSelection(Math.min(tempSelection, et_signature.length()));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    private void modifySignature() {
        Bundle bundle = new Bundle();
        // The text is posted as typed, without trimming, under the key modify_signature.
        bundle.putString("modify_signature", et_signature.getText().toString());
        EventBus.getDefault().post(new AccountEvent("modify_signature", bundle));
        isChange = false;
        finish();
    }
}
