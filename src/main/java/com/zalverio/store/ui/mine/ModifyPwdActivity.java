/*
 * Changes the account password from an old and a new password field. Text watchers on both fields
 * enable the save button, and onSaveClick reports an empty field in a dialog or passes on to
 * modifyPwd, which checks the network and the new password's format before handing
 * ModifyPasswordParams to the presenter. The presenter answers through modifyPasswordSuccess,
 * which toasts and closes the screen, or modifyPasswordFail, which only toasts. Four eye icons
 * switch each field between masked and plain text.
 */
package com.zalverio.store.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.ModifyPasswordParams;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.mine.contract.ModifyPwdContract;
import com.zalverio.store.ui.mine.presenter.ModifyPwdPresenter;
import com.zalverio.store.utils.CheckRegular;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

public class ModifyPwdActivity extends BaseEditBackActivity<ModifyPwdContract.Presenter> implements ModifyPwdContract.View {

    private static final String TAG = "ModifyPwdActivity";

    @BindView(R.id.nbv)
    NavigationBarView nbv;

    @BindView(R.id.tv_act_modify_pwd_save)
    TextView mTv_pwd_save;

    @BindView(R.id.et_act_modify_pwd_old)
    ClearEditText et_old;

    @BindView(R.id.et_act_modify_pwd_new)
    ClearEditText et_new;

    @BindView(R.id.iv_hide_old)
    ImageView mIvHideOld;

    @BindView(R.id.iv_show_old)
    ImageView mIvShowOld;

    @BindView(R.id.iv_hide)
    ImageView mIvHide;

    @BindView(R.id.iv_show)
    ImageView mIvShow;

    @Override
    public int onSetLayoutId() {
        return R.layout.mine_act_modify_pwd;
    }

    @Override
    protected String setMobClickPagerName() {
        return "account.changePassword";
    }

    @Override
    public ModifyPwdContract.Presenter onSetPresent() {
        return new ModifyPwdPresenter(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

        et_old.showInputMethod();

        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_old.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // checkValidate returns 0 only when both fields hold text; when it is not 0 one
                // field is empty and the fallback test fails as well, so the button ends up
                // enabled exactly when both fields are non-empty. For example old "" and new
                // "abcdef" gives 1, and old length 0 then fails the test.
                if (checkValidate() == 0) {
                    mTv_pwd_save.setEnabled(true);
                } else {
                    mTv_pwd_save.setEnabled(editable.length() > 0 && et_new.getText().toString().trim().length() > 5);
                }
            }
        });

        et_new.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (checkValidate() == 0) {
                    mTv_pwd_save.setEnabled(true);
                } else {
                    // The same rule seen from the new field: new "abc" with old "" gives code 1,
                    // and the empty old field disables the button.
                    mTv_pwd_save.setEnabled(editable.length() > 5 && et_old.getText().toString().trim().length() > 0);
                }
            }
        });

        et_old.setViewRight();
        et_new.setViewRight();

        mIvHideOld.setOnClickListener(this);
        mIvShowOld.setOnClickListener(this);
        mIvHide.setOnClickListener(this);
        mIvShow.setOnClickListener(this);

        mTv_pwd_save.setOnClickListener(v -> onSaveClick());
    }

    private void onSaveClick() {
        // Codes come from checkValidate: 0 means both filled, 1 an empty old password, 2 an empty
        // new one; with both empty the old field is reported, since it is tested first.
        switch (checkValidate()) {
            case 0:
                modifyPwd();
                break;
            case 1:
                DialogManager.getInstance().createInfoDialog(ModifyPwdActivity.this, getString(R.string.modify_pwd_failure_1), getString(R.string.confirm), null).show();
                break;
            case 2:
                DialogManager.getInstance().createInfoDialog(ModifyPwdActivity.this, getString(R.string.modify_pwd_failure_2), getString(R.string.confirm), null).show();
                break;

        }
    }

    private void modifyPwd() {
        if (CheckUtil.checkHttp()) {
            // The format check covers only the new field, and both values are sent exactly as
            // typed, untrimmed.
            if (CheckRegular.checkPwdValidate(et_new)) {
                // The loading dialog shown here is hidden by both presenter callbacks.
                showLoadingDialog();
                ModifyPasswordParams params = new ModifyPasswordParams(et_old.getText().toString(), et_new.getText().toString());
                presenter.modifyPassword(params);
            } else {
                DialogManager.getInstance().createInfoDialog(ModifyPwdActivity.this, getString(R.string.please_input_correct_password), getString(R.string.confirm), null).show();
            }
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    private int checkValidate() {
        int result = 0;
        // TextUtils.isEmpty counts whitespace as text, so " " passes here even though the
        // new-field watcher trims before measuring length.
        if (TextUtils.isEmpty(et_old.getText().toString())) {
            result = 1;
        } else if (TextUtils.isEmpty(et_new.getText().toString())) {
            result = 2;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the hide icon swaps it for the show icon and unmasks the old password;
            // setSelection puts the cursor back at the end after the transformation change.
            case R.id.iv_hide_old:
                mIvHideOld.setVisibility(View.GONE);
                mIvShowOld.setVisibility(View.VISIBLE);
                et_old.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_old.setSelection(et_old.getText().length());
                break;
            // Clicking the show icon masks the old password again.
            case R.id.iv_show_old:
                mIvShowOld.setVisibility(View.GONE);
                mIvHideOld.setVisibility(View.VISIBLE);
                et_old.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_old.setSelection(et_old.getText().length());
                break;

            // The same swap for the new password field, with its own pair of icons.
            case R.id.iv_hide:
                mIvHide.setVisibility(View.GONE);
                mIvShow.setVisibility(View.VISIBLE);
                et_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_new.setSelection(et_new.getText().length());
                break;
            case R.id.iv_show:
                mIvShow.setVisibility(View.GONE);
                mIvHide.setVisibility(View.VISIBLE);
                et_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_new.setSelection(et_new.getText().length());
                break;
        }
    }

    @Override
    public void modifyPasswordSuccess(CommonMessage result) {
        hideLoadingDialog();
        ToastUtils.showShort(R.string.modify_pwd_success);
        finish();
    }

    @Override
    public void modifyPasswordFail(Exception e) {
        // Every exception gives the same toast, and both fields keep their text for another
        // attempt.
        hideLoadingDialog();
        ToastUtils.showShort(R.string.modify_old_fail);
    }
}
