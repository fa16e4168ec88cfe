/*
 * Lets the user edit an order's invoice settings: electronic (type 1) or paper (type 2), combined
 * with group type 1 or 2. The starting values come from the launching intent and are kept as a
 * baseline. A second, working set of values is changed by the row clicks and text watchers. Each
 * edit compares the working values against the baseline and sets a per-field flag. setChange
 * merges those flags into the inherited isChange, which enables the navigation bar's right button.
 * That button builds an EditInvoiceParam for the chosen combination and sends it through the
 * presenter. bindEvent reads state that initData prepares, so initData has to run first.
 */
package com.zalverio.store.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.order.EditInvoiceParam;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.order.contract.EditInvoiceContract;
import com.zalverio.store.ui.order.presenter.EditInvoicePresenterImpl;
import com.zalverio.store.utils.CheckRegular;
import com.zalverio.store.utils.EditTextUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;

public class EditInvoiceActivity extends BaseEditActivity<EditInvoiceContract.Presenter> implements EditInvoiceContract.View {

    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.tv_invoice_content)
    TextView mTvInvoiceContent;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_invoice_title_content)
    TextView mTvInvoiceTitleContent;
    @BindView(R.id.tv_identification_Number)
    TextView tvIdentificationNumber;
    @BindView(R.id.tv_identification_content)
    TextView tvIdentificationContent;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_invoice_type1)
    RelativeLayout rlInvoiceType1;
    @BindView(R.id.rl_invoice_type2)
    RelativeLayout rlInvoiceType2;
    @BindView(R.id.rl_invoice_type3)
    RelativeLayout rlInvoiceType3;
    @BindView(R.id.rl_invoice_type4)
    RelativeLayout rlInvoiceType4;
    @BindView(R.id.nvb_invoice)
    NavigationBarView mNbv;
    @BindView(R.id.et_invoice_title_content)
    EditText mEtInvoiceTitleContent;
    @BindView(R.id.et_identification_content)
    EditText etIdentificationContent;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_weixin)
    EditText etWechat;
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.checkbox1)
    ImageView checkbox1;
    @BindView(R.id.checkbox2)
    ImageView checkbox2;
    @BindView(R.id.checkbox3)
    ImageView checkbox3;
    @BindView(R.id.ll_ticketer_information)
    LinearLayout mLlTicketerInformation;
    @BindView(R.id.tv_ticketer_information)
    TextView tvTicketerInformation;
    @BindView(R.id.tv_ticketer_information_dec)
    TextView tvTicketerInformationDec;
    @BindView(R.id.fl_invoice_title_content)
    FrameLayout flInvoiceTitleContent;
    @BindView(R.id.fl_identification_content)
    FrameLayout flIdentificationContent;
    @BindView(R.id.fl_email)
    FrameLayout flEmail;

    /**
     * Baseline values read once from the intent. The change flags are always computed by comparing
     * the working fields below against these.
     */
    private String content;
    private String indentity_number;
    private String email;
    private String wechat;
    private String title;
    private Integer type;
    private Integer group_Type;
    private String showPaperInvoice;
    private String showElectronic;

    /**
     * Working copies that start equal to the baseline and are overwritten by clicks; the text
     * fields' current content lives in the EditTexts themselves.
     */
    private String mInv_Title;
    private Integer mInv_Type;
    private Integer mInvGroup_Type;
    private String mInv_Content;
    private String mInv_Indentity_number;
    private String mInv_Email;
    private String mInv_Wechat;
    /**
     * One flag per editable value, each true while that value differs from its baseline; setChange
     * is the only place they are combined.
     */
    protected boolean mInv_Type_Change = false;
    protected boolean mInvGroup_Type_Change = false;
    protected boolean mInv_Title_Change = false;
    protected boolean mInv_Indentity_number_Change = false;
    protected boolean mInv_Email_Change = false;
    protected boolean mInv_Wechat_Change = false;
    /**
     * Set only inside setChange, as the OR of the type flag and the group-type flag.
     */
    protected boolean mTotal_Type_Change = false; // 类型组合(发票类型+发票内容)是否发生改变


    @Override
    public int onSetLayoutId() {
        return R.layout.order_edit_invoce;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public EditInvoiceContract.Presenter onSetPresent() {
        return new EditInvoicePresenterImpl(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The save button starts disabled; it is enabled again only when a listener finds isChange
        // true.
        mNbv.setRightEnabled(false);
        mType = 0;
        // A default of -1 marks the extra as absent, because valid types are 1 or 2.
        type = mIntent.getIntExtra("it_inv_type", -1);
        group_Type = mIntent.getIntExtra("it_inv_group_type", -1);
        title = mIntent.getStringExtra("it_inv_payee");
        content = mIntent.getStringExtra("it_inv_content");
        indentity_number = mIntent.getStringExtra("it_inv_identity_number");
        email = mIntent.getStringExtra("it_inv_email");
        wechat = mIntent.getStringExtra("it_inv_wechat");
        showElectronic = mIntent.getStringExtra("it_inv_show_electronic");
        showPaperInvoice = mIntent.getStringExtra("it_inv_show_paper_invoice");
        // When neither type arrived, the default depends on the electronic flag: showElectronic
        // "1" gives type 1 and group 1, anything else gives type 2 and group 1.
        if (type < 0 && group_Type < 0) {//如果两个都未获取到值
            if (showElectronic != null && "1".equals(showElectronic)) {
                type = 1;
            } else {
                type = 2;
            }
            group_Type = 1;
        }

        // Copied after the defaults are applied, so working and baseline values start identical
        // and every change flag is correctly false.
        mInv_Title = title;
        mInv_Type = type;
        mInvGroup_Type = group_Type;
        mInv_Content = content;
        mInv_Indentity_number = indentity_number;
        mInv_Email = email;
        mInv_Wechat = wechat;

        setData();
    }

    private void setData() {
        notifyData();
        // A missing content extra is shown as an empty label.
        String s = mInv_Content == null ? "" : mInv_Content;
        mTvInvoiceContent.setText(s);
        // The title is written only when present, so an empty title leaves both views at their
        // layout text.
        if (!TextUtils.isEmpty(mInv_Title)) {
            mEtInvoiceTitleContent.setText(mInv_Title);
            mTvInvoiceTitleContent.setText(mInv_Title);
        }
        etIdentificationContent.setText(mInv_Indentity_number);
        tvIdentificationContent.setText(mInv_Indentity_number);
        etEmail.setText(mInv_Email);
        tvEmail.setText(mInv_Email);
        etWechat.setText(mInv_Wechat);

        EditTextUtils.editTextSwitchTextView(mEtInvoiceTitleContent, mTvInvoiceTitleContent);
        EditTextUtils.editTextSwitchTextView(etIdentificationContent, tvIdentificationContent);
        EditTextUtils.editTextSwitchTextView(etEmail, tvEmail);
    }

    /**
     * Rebuilds the visible state from the working values: which type rows exist, which rows are
     * selected, and which input sections apply to the current combination.
     */
    private void notifyData() {
        if ("1".equals(showElectronic)) {
            rlInvoiceType1.setVisibility(View.VISIBLE);
        } else {
            rlInvoiceType1.setVisibility(View.GONE);
        }
        if ("1".equals(showPaperInvoice)) {
            rlInvoiceType2.setVisibility(View.VISIBLE);
        } else {
            rlInvoiceType2.setVisibility(View.GONE);
        }
        // Values other than 1 or 2 leave the selection state of both rows unchanged.
        if (mInv_Type == 1) {
            rlInvoiceType1.setSelected(true);
            rlInvoiceType2.setSelected(false);
        } else if (mInv_Type == 2) {
            rlInvoiceType1.setSelected(false);
            rlInvoiceType2.setSelected(true);
        }
        if (mInvGroup_Type == 1) {
            rlInvoiceType3.setSelected(true);
            rlInvoiceType4.setSelected(false);
        } else if (mInvGroup_Type == 2) {
            rlInvoiceType3.setSelected(false);
            rlInvoiceType4.setSelected(true);
        }

        // Visibility table: (1,1) shows recipient info and email only; (1,2) shows everything;
        // (2,1) hides every input; (2,2) shows title and identification number but hides recipient
        // info and email.
        if (mInv_Type == 1 && mInvGroup_Type == 1) {
            flInvoiceTitleContent.setVisibility(View.GONE);
            tvIdentificationNumber.setVisibility(View.GONE);
            flIdentificationContent.setVisibility(View.GONE);
            mLlTicketerInformation.setVisibility(View.VISIBLE);
            flEmail.setVisibility(View.VISIBLE);
        } else if (mInv_Type == 1 && mInvGroup_Type == 2) {
            flInvoiceTitleContent.setVisibility(View.VISIBLE);
            tvIdentificationNumber.setVisibility(View.VISIBLE);
            flIdentificationContent.setVisibility(View.VISIBLE);
            mLlTicketerInformation.setVisibility(View.VISIBLE);
            flEmail.setVisibility(View.VISIBLE);
        } else if (mInv_Type == 2 && mInvGroup_Type == 1) {
            flInvoiceTitleContent.setVisibility(View.GONE);
            tvIdentificationNumber.setVisibility(View.GONE);
            flIdentificationContent.setVisibility(View.GONE);
            mLlTicketerInformation.setVisibility(View.GONE);
            flEmail.setVisibility(View.GONE);
        } else if (mInv_Type == 2 && mInvGroup_Type == 2) {
            flInvoiceTitleContent.setVisibility(View.VISIBLE);
            tvIdentificationNumber.setVisibility(View.VISIBLE);
            flIdentificationContent.setVisibility(View.VISIBLE);
            mLlTicketerInformation.setVisibility(View.GONE);
            flEmail.setVisibility(View.GONE);
        }
    }

    /**
     * Moves focus to the first editable field of the current combination and puts the cursor at
     * the end of its existing text.
     */
    private void setFocus() {
        if (mInv_Type == 1 && mInvGroup_Type == 1) {//EMAIL
            etEmail.setFocusable(true);
            etEmail.setFocusableInTouchMode(true);
            etEmail.requestFocus();
            etEmail.setSelection(etEmail.length());
        } else if (mInv_Type == 1 && mInvGroup_Type == 2) {//发票抬头
            mEtInvoiceTitleContent.setFocusable(true);
            mEtInvoiceTitleContent.setFocusableInTouchMode(true);
            mEtInvoiceTitleContent.requestFocus();
            mEtInvoiceTitleContent.setSelection(mEtInvoiceTitleContent.length());
        } else if (mInv_Type == 2 && mInvGroup_Type == 1) {//无可编辑项,收起键盘
            // Posted through a view so the keyboard is hidden 100 ms later rather than
            // immediately.
            mEtInvoiceTitleContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SimpleSystemServiceUtils.hideSoftInput(mNbv);
                }
            }, 100);
        } else if (mInv_Type == 2 && mInvGroup_Type == 2) {//发票抬头
            mEtInvoiceTitleContent.setFocusable(true);
            mEtInvoiceTitleContent.setFocusableInTouchMode(true);
            mEtInvoiceTitleContent.requestFocus();
            mEtInvoiceTitleContent.setSelection(mEtInvoiceTitleContent.length());
        }
    }

    @Override
    public void bindEvent() {
        // Null or empty values become "" in both the baseline and the working copy, so the text
        // watchers' equals calls never run on null and an untouched field compares as unchanged.
        if (TextUtils.isEmpty(mInv_Title)) {
            title = "";
            mInv_Title = "";
        }
        if (TextUtils.isEmpty(mInv_Indentity_number)) {
            indentity_number = "";
            mInv_Indentity_number = "";
        }
        if (TextUtils.isEmpty(mInv_Email)) {
            email = "";
            mInv_Email = "";
        }
        if (TextUtils.isEmpty(mInv_Wechat)) {
            wechat = "";
            mInv_Wechat = "";
        }

        // Each row click follows the same sequence: set the working value, compare it with the
        // baseline, recompute isChange, update the button, and redraw the sections. For example,
        // with baseline type 2, clicking this row sets mInv_Type_Change to true and normally
        // enables saving.
        rlInvoiceType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInv_Type = 1;
                rlInvoiceType1.setSelected(true);
                rlInvoiceType2.setSelected(false);
                // Integer == int unboxes here, so this compares values, not references.
                mInv_Type_Change = !(mInv_Type == EditInvoiceActivity.this.type);
                setChange();
                mNbv.setRightEnabled(isChange);
                notifyData();
            }
        });
        rlInvoiceType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInv_Type = 2;
                rlInvoiceType1.setSelected(false);
                rlInvoiceType2.setSelected(true);
                mInv_Type_Change = !(mInv_Type == EditInvoiceActivity.this.type);
                setChange();
                mNbv.setRightEnabled(isChange);
                notifyData();
            }
        });
        // Rows 3 and 4 repeat the same pattern for the group type, using group_Type as the
        // baseline.
        rlInvoiceType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInvGroup_Type = 1;
                rlInvoiceType3.setSelected(true);
                rlInvoiceType4.setSelected(false);
                mInvGroup_Type_Change = !(mInvGroup_Type == EditInvoiceActivity.this.group_Type);
                setChange();
                mNbv.setRightEnabled(isChange);
                notifyData();
            }
        });
        rlInvoiceType4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInvGroup_Type = 2;
                rlInvoiceType3.setSelected(false);
                rlInvoiceType4.setSelected(true);
                mInvGroup_Type_Change = !(mInvGroup_Type == EditInvoiceActivity.this.group_Type);
                setChange();
                mNbv.setRightEnabled(isChange);
                notifyData();
            }
        });

        mEtInvoiceTitleContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comparison is always against the baseline, so typing the original title back
                // clears the flag. For example, baseline "A" followed by typing "AB" and then
                // deleting the "B" brings the flag back to false.
                mInv_Title_Change = !title.equals(s.toString());
                setChange();
                // Unlike the other watchers, this one also keeps the button disabled while the
                // title is empty.
                mNbv.setRightEnabled(isChange && s.length() != 0);
            }
        });
        etIdentificationContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInv_Indentity_number_Change = !indentity_number.equals(s.toString());
                setChange();
                mNbv.setRightEnabled(isChange);
            }
        });
        etEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInv_Email_Change = !email.equals(s.toString());
                setChange();
                mNbv.setRightEnabled(isChange);
            }
        });

        etWechat.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInv_Wechat_Change = !wechat.equals(s.toString());
                setChange();
                mNbv.setRightEnabled(isChange);
            }
        });

        // The save handler validates input and fills the request according to the working type
        // pair. Fields belonging to hidden sections are sent as null.
        mNbv.setRightListener(v -> {
            EditInvoiceParam editInvoiceParam = new EditInvoiceParam();
            // The payee is taken untrimmed, while WeChat, email and the identification number are
            // trimmed.
            String invoice_payee = mEtInvoiceTitleContent.getText().toString();
            String temp_wechat = etWechat.getText().toString().trim();
            String temp_email = etEmail.getText().toString().trim();
            editInvoiceParam.invoice_type = "" + mInv_Type;
            editInvoiceParam.invoice_group_type = "" + mInvGroup_Type;
            // Electronic invoices need at least one recipient contact. The email is format-checked
            // only when one was entered, so a WeChat value alone passes.
            if (mInv_Type == 1 && mInvGroup_Type == 1) {
                if (TextUtils.isEmpty(temp_wechat) && TextUtils.isEmpty(temp_email)) {
                    ToastUtils.showShort("请填写收票人的信息");
                    return;
                } else if (!TextUtils.isEmpty(temp_email) && !CheckRegular.checkEmailValidate(etEmail)) {
                    ToastUtils.showShort("请填写正确的邮箱");
                    return;
                }
                editInvoiceParam.inv_payee = null;
                editInvoiceParam.taxpayer_identity_number = null;
                editInvoiceParam.wechat = temp_wechat;
                editInvoiceParam.email = temp_email;
            } else if (mInv_Type == 1 && mInvGroup_Type == 2) {
                if (TextUtils.isEmpty(temp_wechat) && TextUtils.isEmpty(temp_email)) {
                    ToastUtils.showShort("请填写收票人的信息");
                    return;
                } else if (!TextUtils.isEmpty(temp_email) && !CheckRegular.checkEmailValidate(etEmail)) {
                    ToastUtils.showShort("请填写正确的邮箱");
                    return;
                }
                editInvoiceParam.inv_payee = invoice_payee;
                editInvoiceParam.taxpayer_identity_number = etIdentificationContent.getText().toString().trim();
                editInvoiceParam.wechat = temp_wechat;
                editInvoiceParam.email = temp_email;
            } else if (mInv_Type == 2 && mInvGroup_Type == 1) {
                editInvoiceParam.inv_payee = null;
                editInvoiceParam.taxpayer_identity_number = null;
                editInvoiceParam.wechat = null;
                editInvoiceParam.email = null;
            } else if (mInv_Type == 2 && mInvGroup_Type == 2) {
                editInvoiceParam.inv_payee = invoice_payee;
                editInvoiceParam.taxpayer_identity_number = etIdentificationContent.getText().toString().trim();
                editInvoiceParam.wechat = null;
                editInvoiceParam.email = null;
            }
            // Without a detected change, no request is sent and the screen simply closes.
            if (isChange) {
                presenter.putOrderInfoById(mOrder_id, editInvoiceParam);
            } else {
                isChange = false;
                finish();
            }
        });
        // Called last, after the saved text has been filled in, so the cursor lands after that
        // text.
        setFocus();
    }

    /**
     * Derives isChange in two tiers. Any change of type or group type counts as a change on its
     * own, unless group type 2 is selected with an empty title. Otherwise only the flags of fields
     * visible in the current combination count. For example, switching from baseline (1,2) to
     * (1,1) returns true at once; switching back to (1,2) falls through to the title, number,
     * email and WeChat flags.
     */
    private void setChange() {
        mTotal_Type_Change = mInv_Type_Change || mInvGroup_Type_Change;//发票类型或发票内容有改变
        if (mTotal_Type_Change) {
            if (mInvGroup_Type == 2 && TextUtils.isEmpty(mEtInvoiceTitleContent.getText().toString())) {//如果发票内容为企业,但发票抬头为空
                isChange = false;
            } else {//否则直接为组合改变
                isChange = mTotal_Type_Change;
            }
        } else if (mInv_Type == 1 && mInvGroup_Type == 1) {   //发票类型为电子普票,发票内容为个人
            // The title and number flags are ignored here because those sections are hidden for
            // this combination.
            isChange = mInv_Email_Change || mInv_Wechat_Change;
        } else if (mInv_Type == 1 && mInvGroup_Type == 2) {//发票类型为电子普票,发票内容为企业
            if (TextUtils.isEmpty(mEtInvoiceTitleContent.getText().toString())) {//如果发票内容为企业,但发票抬头为空
                isChange = false;
            } else {//否则看各字段是否改变
                isChange = mInv_Title_Change || mInv_Indentity_number_Change || mInv_Email_Change || mInv_Wechat_Change;
            }
        } else if (mInv_Type == 2 && mInvGroup_Type == 1) {//发票类型为纸质普票,发票内容为个人
            // This combination has no editable fields, so with the type unchanged there is nothing
            // to save.
            isChange = false;
        } else if (mInv_Type == 2 && mInvGroup_Type == 2) {//发票类型为纸质普票,发票内容为企业
            if (TextUtils.isEmpty(mEtInvoiceTitleContent.getText().toString())) {//如果发票内容为企业,但发票抬头为空
                isChange = false;
            } else {//否则看各字段是否改变
                isChange = mInv_Title_Change || mInv_Indentity_number_Change;
            }
        }
    }
}
