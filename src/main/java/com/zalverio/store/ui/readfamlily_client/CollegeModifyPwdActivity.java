/*
 * Lets the user change a password by entering the old and the new one. After each edit, the text
 * watchers enable the save button only when both fields hold text. The hide and show icons switch
 * each field between masked and plain display. Saving runs checkValidate, then a network check and
 * a rule on the new password, before showing a loading dialog and sending both texts through
 * ModifyPwdPresenter. The presenter answers through modifyPasswordSuccess, which closes the
 * screen, or through modifyPasswordFail; both hide the loading dialog that modifyPwd opened.
 */
package com.zalverio.store.ui.readfamlily_client;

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

/**
 * 修改密码
 */
public  class CollegeModifyPwdActivity extends BaseEditBackActivity<ModifyPwdContract.Presenter> implements ModifyPwdContract.View {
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
        return R.layout.college_act_modify_pwd;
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
            public void afterTextChanged(Editable s) {
                // checkValidate returns 0 only when both fields are non-empty, and in every other
                // case the fallback test also needs both fields, so the button ends up enabled
                // exactly when both hold text; for example old "abc" and new "" give code 2, and
                // the fallback test 0 > 5 fails.
                if (checkValidate() == 0) {
                    mTv_pwd_save.setEnabled(true);
                } else {
                    mTv_pwd_save.setEnabled(s.length() > 0 && et_new.getText()
                        .toString()
                        .trim()
                        .length() > 5);
                }
            }
        });
        et_new.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (checkValidate() == 0) {
                    mTv_pwd_save.setEnabled(true);
                } else {
                    // Same rule seen from the new field: for new "" and old "x", the first test 0
                    // > 5 fails, so the button is disabled.
                    mTv_pwd_save.setEnabled(s.length() > 5 && et_old.getText()
                        .toString()
                        .trim()
                        .length() > 0);
                }
            }
        });
        et_old.setViewRight();
        et_new.setViewRight();
        // All four icons go to this activity's onClick, which switches on the view id.
        mIvHideOld.setOnClickListener(this);
        mIvShowOld.setOnClickListener(this);
        mIvHide.setOnClickListener(this);
        mIvShow.setOnClickListener(this);
        // The enabled state only gates the tap; onSaveClick still revalidates and shows a dialog
        // for whichever field is empty.
        mTv_pwd_save.setOnClickListener(v -> onSaveClick());
    }
    private void onSaveClick() {
        switch (checkValidate()) {
            case CODE_SUCCESS:
                modifyPwd();
                break;
            case CODE_FAILURE_1:
                DialogManager.getInstance()
                    .createInfoDialog(this, getString(R.string.modify_pwd_failure_1),
                        getString(R.string.confirm), null)
                    .show();
                break;
            case CODE_FAILURE_2:
                DialogManager.getInstance()
                    .createInfoDialog(this, getString(R.string.modify_pwd_failure_2),
                        getString(R.string.confirm), null)
                    .show();
                break;

            default:
                break;
        }
    }
    private void modifyPwd() {
        // The network check runs before the password rule, so a user without a connection sees
        // only the toast.
        if (CheckUtil.checkHttp()) {
            if (!CheckRegular.checkPwdValidate(et_new)) {
                DialogManager.getInstance()
                    .createInfoDialog(this, getString(R.string.please_input_correct_password),
                        getString(R.string.confirm), null)
                    .show();
            } else {
                // The loading dialog opened here is closed by whichever presenter callback
                // arrives.
                showLoadingDialog();
                ModifyPasswordParams params =
                    new ModifyPasswordParams(et_old.getText().toString(), et_new.getText().toString());
                presenter.modifyPassword(params);
            }
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
    /**
     * Result codes of checkValidate, read by onSaveClick and by the text watchers.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILURE_1 = 1;
    private static final int CODE_FAILURE_2 = 2;
    private int checkValidate() {
        int result = CODE_SUCCESS;
        // The old field is tested first, so when both fields are empty the result is
        // CODE_FAILURE_1; emptiness is tested on untrimmed text, so a field holding only spaces
        // passes.
        if (TextUtils.isEmpty(et_old.getText().toString())) {
            result = CODE_FAILURE_1;
        } else if (TextUtils.isEmpty(et_new.getText().toString())) {
            result = CODE_FAILURE_2;
        }
        return result;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each field has a hide and a show icon, with only one of them visible: tapping the
            // visible hide icon shows the text in plain form and swaps to the show icon, and
            // tapping show masks the text again.
            case R.id.iv_hide:
                mIvHide.setVisibility(View.GONE);
                mIvShow.setVisibility(View.VISIBLE);
                et_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Moves the cursor to the end of the text after the display mode changes.
                et_new.setSelection(et_new.getText().length());
                break;
            case R.id.iv_hide_old:
                mIvHideOld.setVisibility(View.GONE);
                mIvShowOld.setVisibility(View.VISIBLE);
                et_old.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_old.setSelection(et_old.getText().length());
                break;
            case R.id.iv_show:
                mIvShow.setVisibility(View.GONE);
                mIvHide.setVisibility(View.VISIBLE);
                et_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_new.setSelection(et_new.getText().length());
                break;
            case R.id.iv_show_old:
                mIvShowOld.setVisibility(View.GONE);
                mIvHideOld.setVisibility(View.VISIBLE);
                et_old.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_old.setSelection(et_old.getText().length());
                break;
            default:
                break;
        }
    }
    @Override
    public void modifyPasswordSuccess(CommonMessage result) {
        hideLoadingDialog();
        ToastUtils.showShort(R.string.modify_pwd_success);
        // The screen closes only on success; on failure the user stays on it with the entered text
        // and can retry.
        finish();
    }
    @Override
    public void modifyPasswordFail(Exception e) {
        hideLoadingDialog();
        ToastUtils.showShort(R.string.modify_old_fail);
    }
}
