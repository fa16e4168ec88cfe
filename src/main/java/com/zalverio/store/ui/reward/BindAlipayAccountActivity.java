/*
 * Screen for binding an Alipay payment account. The user types the account and the account
 * holder's name, and the bind button stays disabled until both fields have text. On click, both
 * trimmed values and the verify code from the launch intent go to the presenter's
 * modifyPaymentAccount. On success a RefreshWithDrawEvent is posted on the default EventBus and
 * the screen closes; on failure a toast appears and the screen stays open.
 */
package com.zalverio.store.ui.reward;

import android.content.Context;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.storeset.PayAccountParams;
import com.base.basesdk.data.response.PaymentAccount;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshWithDrawEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.reward.contract.BindAlipayAccountContract;
import com.zalverio.store.ui.reward.presenter.BindAlipayAccountPresenterImpl;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

public class BindAlipayAccountActivity extends UBaseActivity<BindAlipayAccountContract.Presenter>
        implements BindAlipayAccountContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;

    @BindView(R.id.cet_account)
    ClearEditText mCetAccount;

    @BindView(R.id.cet_account_name)
    ClearEditText mCetAccountName;

    @BindView(R.id.tv_bind)
    TextView mTvBind;

    /**
     * Read from the intent extra "reward_vertify_code" in initData. It is null if the launching
     * screen did not supply it.
     */
    private String mVertify_code;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_bindalipayaccount;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BindAlipayAccountContract.Presenter onSetPresent() {
        return new BindAlipayAccountPresenterImpl(this);
    }

    @Override
    public void initData() {
        mVertify_code = getIntent().getStringExtra("reward_vertify_code");
    }

    @Override
    public void bindEvent() {
        mCetAccount.showInputMethod();
        // Both fields get the same right-side setup before their watchers are attached.
        mCetAccount.setViewRight();
        mCetAccountName.setViewRight();
        mCetAccountName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when both fields have text. Both fields are
                // watched, so editing either one updates the button.
                mCetAccountName.setSelected(s.length() > 0);
                mTvBind.setEnabled(s.length() > 0 && mCetAccount.getText().length() > 0);
            }
        });
        mCetAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mTvBind.setEnabled(s.length() > 0 && mCetAccountName.getText().length() > 0);
            }
        });

        // The activity itself handles clicks, and onClick picks the action by view id.
        mTvBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind:
                // Both entries are trimmed before they are sent together with the stored verify
                // code.
                PayAccountParams params = new PayAccountParams(mCetAccount.getText().toString().trim(), mCetAccountName.getText().toString().trim(), mVertify_code);
                presenter.modifyPaymentAccount(params);
                break;
        }
    }

    @Override
    public void modifyPaymentAccountSuccess(PaymentAccount result) {
        ToastUtils.showShort("支付宝帐号，绑定成功");
        // Tells any subscriber to RefreshWithDrawEvent that the account changed, before this
        // screen closes.
        EventBus.getDefault().post(new RefreshWithDrawEvent());
        finish();
    }

    @Override
    public void modifyPaymentAccountFail(Exception e) {
        // The screen stays open, so the user can edit the fields and tap bind again.
        ToastUtils.showShort("支付宝帐号，绑定失败");
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When any view has focus, a touch that reaches the activity clears the account field's
        // focus and hides the keyboard. The event counts as handled only if the keyboard was
        // actually hidden. With nothing focused, default handling applies.
        if (getCurrentFocus() != null) {
            mCetAccount.removeFocus();
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.onTouchEvent(ev);
    }
}
