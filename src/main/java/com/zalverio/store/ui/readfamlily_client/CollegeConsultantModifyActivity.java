/*
 * Lets the user edit one text value (a user name, a WeChat ID or a personal introduction) and
 * sends the result back through EventBus, not as an activity result. initData reads the current
 * value and a type code from the launching intent, then picks the title and the length cap.
 * bindEvent fills the field, cuts an overlong starting value, opens the keyboard and adds a
 * watcher that updates the counter and removes input past the cap. The right navigation button
 * checks the length, posts a ModifyEvent with the type code and the trimmed text, and closes the
 * screen.
 */
package com.zalverio.store.ui.readfamlily_client;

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
import com.zalverio.store.eventbusbean.ModifyEvent;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import org.greenrobot.eventbus.EventBus;

public class CollegeConsultantModifyActivity extends BaseEditBackActivity {
    /**
     * These type codes are read from the "it_content_type" extra and copied into ModifyEvent.type.
     * The settings screen switches on these same constants to decide which profile field to
     * update.
     */
    public static final int SELF_TYPE = 2;
    public static final int WECHAT_TYPE = 1;
    public static final int NAME_TYPE = 0;
    private int changeType;
    @BindView(R.id.nbv_act_modify_username)
    NavigationBarView nbv;
    @BindView(R.id.et_act_modify_username)
    EditText et_username;
    @BindView(R.id.message_num)
    TextView message_num;
    /**
     * This is the length cap used by the watcher, the start-up trim and checkUserName. It stays 20
     * unless initData raises it to 400 for the introduction.
     */
    private int max = 20;

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_consultant_modify;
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
        super.initView();
    }

    private String mCurrentUsername;

    @Override
    public void initData() {
        mCurrentUsername = getIntent().getStringExtra("it_username");
        // If the extra is absent the code is 0, which is NAME_TYPE.
        changeType = getIntent().getIntExtra("it_content_type", 0);
        if (changeType == NAME_TYPE) {
            nbv.setmCenterText("修改用户名");
        } else if (changeType == WECHAT_TYPE){
            nbv.setmCenterText("修改微信号");
        }else {
            nbv.setmCenterText("个人介绍");
            // Any code other than NAME_TYPE or WECHAT_TYPE is treated as the introduction, so an
            // unknown code also gets the 400-character cap.
            max = 400;
        }
    }

    @Override
    public void bindEvent() {
        // Save stays disabled until the first edit. After that, afterTextChanged enables it only
        // while the text is non-empty.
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
                // This accepts 1 to max characters, counted before trimming. changeUsername still
                // rejects text that is only spaces.
                if (checkUserName()) {
                    changeUsername();
                } else {
                    DialogManager.getInstance().createInfoDialog(CollegeConsultantModifyActivity.this, getString(R.string.please_input_correct_username), getString(R.string.confirm), null).show();
                }
            }
        });

        if (mCurrentUsername != null) {
            et_username.setText(mCurrentUsername);
            message_num.setText(mCurrentUsername.trim().length() + "");
        }
        // 将光标移动到文字末尾
        et_username.setSelection(et_username.length());
        // The cursor was just moved to the end, so selectionEnd equals the length. For example, 25
        // characters with max 20 deletes positions 20 to 25, leaving 20.
        if (et_username.length() > max) {
            // 被删除的内容的结束处的位置
            int selectionEnd = et_username.getSelectionEnd();
            Editable editable = et_username.getText();
            editable.delete(max, selectionEnd);
            // This runs before the watcher is added below, so the trim neither enables the save
            // button nor sets isChange.
            et_username.setText(editable);
            message_num.setText(et_username.getText().toString().trim().length()+"");
        }
        SimpleSystemServiceUtils.showSoftInput(et_username);
        et_username.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit marks the screen as changed. changeUsername clears the flag again just
                // before finishing.
                isChange = true;
                nbv.setRightEnabled(s.length()>0);
                int number = s.length();
                message_num.setText(number+"");
                if(et_username.getText().length() == max){
                }

                selectionStart = et_username.getSelectionStart();
                selectionEnd = et_username.getSelectionEnd();

                // Once the text passes max, the character just before the cursor (the one just
                // typed) is removed and the field is refreshed.
                if (temp.length() > max) {
                    //光标删除的起始处的位置
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    if (tempSelection > 0) {
                        et_username.setText(s);
                        et_username.setSelection(tempSelection);
                    }
                }
            }
        });
    }

    private boolean checkUserName() {
        return et_username.getText().length() >= 1 && et_username.getText().length() <= max;
    }

    private void changeUsername() {
        // The trimmed text is what gets posted, so leading and trailing spaces never reach the
        // receiver.
        String username = et_username.getText().toString().trim();
        if (!TextUtils.isEmpty(username)){

            ModifyEvent modifyEvent = new ModifyEvent();
            modifyEvent.type = changeType;
            modifyEvent.content = username;
            // The event is posted before finish, so a subscriber such as the settings screen
            // receives the new value as this screen closes.
            EventBus.getDefault().post(modifyEvent);

            isChange = false;
            finish();
        }else {
            ToastUtils.showShort("用户名不能为空");
        }
    }

    @Override
    public void onClick(View view) {

    }
}
