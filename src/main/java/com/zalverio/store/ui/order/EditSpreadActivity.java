/*
 * Lets the user edit an order's remark text and submit it through the presenter. initData reads
 * the original remark from the intent and disables the navigation bar's right button. bindEvent
 * then pre-fills the field, and from there the TextWatcher callbacks keep the counter, the button
 * state and isChange in step with the text. Tapping the right button closes the screen when the
 * text equals the original; otherwise it sends the trimmed text with mOrder_id to
 * putOrderInfoById.
 */
package com.zalverio.store.ui.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.order.contract.EditSpreadContract;
import com.zalverio.store.ui.order.presenter.EditSpreadPresenterImpl;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.socks.library.KLog;

public class EditSpreadActivity extends BaseEditActivity<EditSpreadContract.Presenter> implements EditSpreadContract.View, TextWatcher {
    /**
     * Limit shown in the counter as "n/500" and enforced in afterTextChanged by deleting input
     * past it.
     */
    private static final int MAX_TXT_NUM = 500;//EditText最大输入字数
    private String mRemark;
    /**
     * Holds the sequence passed to beforeTextChanged; afterTextChanged checks its length against
     * MAX_TXT_NUM.
     */
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    @BindView(R.id.nbv_order_act_edit_spread)
    NavigationBarView mNbv;
    @BindView(R.id.et_act_modify_signature)
    EditText mEtActModifySignature;
    @BindView(R.id.tv_message_num)
    TextView mTvMessageNum;
    @BindView(R.id.rl_edit)
    LinearLayout mRlEdit;

    @Override
    public int onSetLayoutId() {
        return R.layout.order_act_spread_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public EditSpreadContract.Presenter onSetPresent() {
        return new EditSpreadPresenterImpl(this);
    }

    @Override
    public void initData() {
        super.initData();
        mType = 2;
        mRemark = mIntent.getStringExtra("it_spread_remark");
        // Starts disabled; afterTextChanged re-enables it only when the text differs from the
        // original and is non-empty.
        mNbv.setRightEnabled(false);
        SimpleSystemServiceUtils.showSoftInput(mEtActModifySignature);
    }

    @Override
    public void bindEvent() {
        mEtActModifySignature.addTextChangedListener(this);
        mNbv.setRightListener(v -> {
            String remark = mEtActModifySignature.getText().toString();
            KLog.d(remark.length());
            // The comparison uses the untrimmed text while the upload uses the trimmed text, so an
            // original "abc" edited to "abc " is sent as "abc".
            if (remark.equals(mRemark)) {
                isChange = false;
                finish();
            } else {
                presenter.putOrderInfoById(mOrder_id, remark.trim());
            }
        });
        // setText fires the TextWatcher, which sets isChange to true, so the reset below must come
        // after the pre-fill; mRemark must be non-null here or length() throws.
        mEtActModifySignature.setText(mRemark);
        mEtActModifySignature.setSelection(mRemark.length());
        isChange = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        isChange = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        isChange = true;
        // Example: original "abc", field "abd" enables the button; field "abc" or "" disables it.
        mNbv.setRightEnabled(!s.toString().equals(mRemark) && s.length() != 0);
        int number = s.length();
        mTvMessageNum.setText(String.valueOf(number) + "/" + MAX_TXT_NUM);
        // The toast fires only when the length is exactly the limit, not above it.
        if (mEtActModifySignature.getText().length() == MAX_TXT_NUM) {
            ToastUtils.showShort("输入字数已达到" + MAX_TXT_NUM + "字");
        }
        selectionStart = mEtActModifySignature.getSelectionStart();
        selectionEnd = mEtActModifySignature.getSelectionEnd();
        // Over the limit, the range from one before the selection start to the selection end is
        // removed. With the cursor after a 501st character this deletes that single character, and
        // the cursor is then restored to the saved selection end.
        if (temp.length() > MAX_TXT_NUM) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            mEtActModifySignature.setText(s);
            mEtActModifySignature.setSelection(tempSelection);
        }
    }
}
