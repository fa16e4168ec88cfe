/*
 * Screen where the user enters an Alipay account and account name and submits them to add or
 * change the withdrawal account. initData reads the launch type from the intent and sets the
 * title. bindEvent wires two text watchers that keep the bind button enabled only while both
 * fields have text, and the click handler sends the trimmed values through the presenter. After a
 * successful change it posts RefreshWithDrawEvent so subscribed screens react, then closes.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Context;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.storeset.PayAccountParams;
import com.base.basesdk.data.response.colleage.CommissionAccountResponse;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshWithDrawEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeBindAlipayAccountContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeBindAlipayAccountPresenterImpl;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

public class CollegeBindAlipayAccountActivity extends UBaseActivity<CollegeBindAlipayAccountContract.Presenter>implements CollegeBindAlipayAccountContract.View {
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.cet_account)
    ClearEditText mCetAccount;
    @BindView(R.id.cet_account_name)
    ClearEditText mCetAccountName;
    @BindView(R.id.tv_bind)
    TextView mTvBind;

    private int type = 0;//如果type 为0是修改

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_bindalipayaccount;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeBindAlipayAccountContract.Presenter onSetPresent() {
        return new CollegeBindAlipayAccountPresenterImpl(this);
    }

    @Override
    public void initData() {
        // A missing extra defaults to 0, so a caller that passes nothing gets the modify title
        // and, on submit, the modify request.
        type = getIntent().getIntExtra("it_content_type", 0);
        if (type == 0) {
            mNbv.setmCenterText("修改支付宝账号");
        } else {
            mNbv.setmCenterText("添加支付宝账号");
        }
    }

    @Override
    public void bindEvent() {
        mCetAccount.showInputMethod();
        mCetAccount.setViewRight();
        mCetAccountName.setViewRight();

        mCetAccountName.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own new text plus the other field's current text, so
                // both fields must be non-empty for the button to be enabled. The selected state
                // tracks whether this field has text.
                mCetAccountName.setSelected(s.length() > 0 ? true : false);
                mTvBind.setEnabled(s.length() > 0 && mCetAccount.getText().length() > 0 ? true : false);
            }
        });

        mCetAccount.addTextChangedListener(new SimpleTextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {
                mCetAccount.setSelected(s.length() > 0 ? true : false);
                mTvBind.setEnabled(s.length() > 0  && mCetAccountName.getText().length() > 0  ? true : false);
            }
        });
        mTvBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                // Both values are trimmed before sending, and the third constructor argument is
                // left null.
                PayAccountParams params = new PayAccountParams(mCetAccount.getText().toString().trim(), mCetAccountName.getText().toString().trim(), null);

                // This uses the same type value as initData: 0 calls modify and any other value
                // calls add.
                if (type == 0) {
                    presenter.modifyPaymentAccount(params);
                } else {
                    presenter.addPaymentCount(params);
                }

                break;
        }

    }


    @Override
    public void modifyPaymentAccountSuccess(CommissionAccountResponse result) {
        ToastUtils.showShort("支付宝帐号，绑定成功");
        // The event is posted before finish, so subscribers such as the phone-verification screen
        // receive it as this screen closes.
        EventBus.getDefault().post(new RefreshWithDrawEvent());
        finish();// 绑定成功 刷新提现页面
    }

    @Override
    public void modifyPaymentAccountFail(Exception e) {
        ToastUtils.showShort("支付宝帐号，绑定失败");
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // When a view holds focus, a touch not taken by a child clears the account field's focus
        // and hides the keyboard. It then returns whether the keyboard was hidden instead of
        // passing the event on; with no focus, the default handling runs.
        if (getCurrentFocus() != null) {
            mCetAccount.removeFocus();
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            result = mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

}
