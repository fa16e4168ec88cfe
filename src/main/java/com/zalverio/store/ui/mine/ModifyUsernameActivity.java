/*
 * Lets the user edit the username passed in through the "it_username" intent extra and shows a
 * live character counter capped at 32. On confirm, the new name is posted as an AccountEvent on
 * the default EventBus and the screen closes. bindEvent reads mCurrentUsername, which initData
 * fills, so the field is prefilled only if initData has already run. The text watcher is attached
 * after the prefill, so setting the initial text does not fire it.
 */
package com.zalverio.store.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import org.greenrobot.eventbus.EventBus;

public class ModifyUsernameActivity extends BaseEditBackActivity {
    @BindView(R.id.nbv_act_modify_username)
    NavigationBarView nbv;
    @BindView(R.id.et_act_modify_username)
    EditText et_username;
    /**
     * 当前用户名
     */
    private String mCurrentUsername;

    @BindView(R.id.message_num)
    TextView message_num;

    @Override
    public int onSetLayoutId() {
        return R.layout.mine_act_modify_username;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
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
        // Null when the extra is absent; bindEvent then leaves the field and counter untouched.
        mCurrentUsername = getIntent().getStringExtra("it_username");
    }

    @Override
    public void bindEvent() {
        // The confirm button starts disabled and is enabled only by afterTextChanged, so a
        // prefilled name cannot be submitted until the user edits it.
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
                // A name of 1 to 32 characters goes on to changeUsername; anything else gets an
                // info dialog and the screen stays open.
                if (checkUserName()) {
                    changeUsername();
                } else {
                    DialogManager.getInstance().createInfoDialog(ModifyUsernameActivity.this,
                            getString(R.string.please_input_correct_username),
                            getString(R.string.confirm), null).show();
                }
            }
        });

        if (mCurrentUsername != null) {
            et_username.setText(mCurrentUsername);
            // Counts the trimmed length, so leading and trailing spaces are left out here, while
            // afterTextChanged counts every character.
            message_num.setText(mCurrentUsername.trim().length() + "/32");

        }

        et_username.setSelection(et_username.length());
        SimpleSystemServiceUtils.showSoftInput(et_username);

        et_username.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            // Holds the full text from the latest onTextChanged call, which afterTextChanged uses
            // for the over-length check.
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //onTextChanged每次在, 字符之前和后可能会回调, 所以要记录好它
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Marks the inherited isChange flag as soon as any edit happens.
                isChange = true;
                nbv.setRightEnabled(s.length() > 0);
                int number = s.length();
                message_num.setText(String.valueOf(number) + "/32");
                if (et_username.getText().length() == 32) {
                }

                selectionStart = et_username.getSelectionStart();
                selectionEnd = et_username.getSelectionEnd();

                // 超过32个字符时删除光标前的字符
                if (temp.length() > 32) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_username.setText(s);
                    et_username.setSelection(Math.min(tempSelection, et_username.length()));
                }
            }
        });
    }

    /**
     * 检查用户名长度
     */
    private boolean checkUserName() {
        // Counts raw characters, so a name made only of spaces passes this check.
        return et_username.getText().length() >= 1 && et_username.getText().length() <= 32;
    }

    /**
     * 更改用户名
     */
    private void changeUsername() {
        if (TextUtils.isEmpty(et_username.getText().toString())) {
            ToastUtils.showShort("用户名不能为空");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("modify_user_name", et_username.getText().toString());
            // Both the event key and the bundle key are "modify_user_name", and any subscriber has
            // to match both.
            EventBus.getDefault().post(new AccountEvent("modify_user_name", bundle));
            // Cleared before finish, after the name has been posted.
            isChange = false;
            finish();
        }
    }

    @Override
    public void onClick(View view) {
    }

}
