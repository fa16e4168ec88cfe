/*
 * Edits one text setting of a store, chosen by the "data_key" extra: the name, the introduction or
 * the secondary domain. initData takes the current value from the intent; when that value is
 * empty, or the type is not recognized, it first loads store info through AllocationTaskHelper.
 * initLayout then sets the title, hint, length limit and box height for that type. As the user
 * types, a watcher counts the length against maxLeng and cuts text that goes over it. The right
 * navigation button sends the trimmed text to the presenter's saveInfo, and a successful save
 * posts a ModifyIntroductionAndNameEvent, can complete a passed-in allocation task, and closes the
 * screen.
 */
package com.zalverio.store.ui.storeset.view;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.eventbusbean.ModifyIntroductionAndNameEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.storeset.contract.IntroductionAndNameContract;
import com.zalverio.store.ui.storeset.presenter.IntroductionAndNamePresenter;
import com.zalverio.store.ui.task.helper.AllocationTaskHelper;
import com.zalverio.store.utils.CheckRegular;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

public class IntroductionAndNameActivity extends BaseEditBackActivity<IntroductionAndNameContract.Presenter> implements IntroductionAndNameContract.View {
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.num)
    TextView mNum;
    @BindView(R.id.content_tv)
    EditText mContentTv;
    @BindView(R.id.content_layout)
    LinearLayout mContent_layout;

    /**
     * Limit shown after the slash in the counter and enforced by calculateLength; initLayout
     * replaces this default with 30, 1000 or 10000 according to type.
     */
    private int maxLeng = 100;

    private static final String introduction_hide_text = "请填写您的童书馆简介";
    private static final String name_hide_text = "请填写您的名称";
    private static final String domain_hide_text = "请填写您的二级域名";

    private static final String introduction_title = "准确、具有特色的描述有助于读者了解您的童书馆";
    private static final String name_title = "设置简单、易记的名称有助于推广童书馆";
    private static final String domain_title = "域名支持3-20位小写字母、数字";

    /**
     * Current values come from the intent or from fetched store info; type may be null when the
     * extra is absent, which is why every comparison checks it first.
     */
    String introduction;
    String name;
    String secondary_domain;
    String type;

    /**
     * Task handed in by the caller; when present, a successful save also reports it done before
     * the screen closes.
     */
    private AllocationTask mAllocationTask;

    @Override
    public int onSetLayoutId() {
        return R.layout.storeset_act_introduction;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public IntroductionAndNameContract.Presenter onSetPresent() {
        return new IntroductionAndNamePresenter(this);
    }


    @Override
    public void initView() {
        super.initView();
        // Save stays disabled until the text watcher sees non-empty text.
        mNbv.setRightEnabled(false);
        SimpleSystemServiceUtils.showSoftInput(mContentTv);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("data_key");
        name = getIntent().getStringExtra("name");
        introduction = getIntent().getStringExtra("introduction");
        secondary_domain = getIntent().getStringExtra("domain");
        mAllocationTask = getIntent().getParcelableExtra("it_allocation_task");

        // Fetching is skipped only when the value for the given type is already in the intent; a
        // null or unknown type leaves this true, so store info is fetched and initLayout then
        // matches no branch.
        boolean needStoreInfo = true;
        if (type != null && type.equals("name")) {
            if (!TextUtils.isEmpty(name)) {
                needStoreInfo = false;
            }
        } else if (type != null && type.equals("introduction")) {
            if (!TextUtils.isEmpty(introduction)) {
                needStoreInfo = false;
            }
        } else if (type != null && type.equals("domain")) {
            if (!TextUtils.isEmpty(secondary_domain)) {
                needStoreInfo = false;
            }
        }

        if (needStoreInfo) {
            initStoreInfo();
        } else {
            initLayout();
        }
    }

    /**
     * 获取STORE_INFO
     */
    private void initStoreInfo() {
        // On success the cached mCurrentStoreSetInfo supplies name and introduction but not
        // secondary_domain, so a domain edit that arrives without a domain starts with an empty
        // field.
        AllocationTaskHelper.getInstance().getStoreInfo(presenter.getCompositeSubscription(), new AllocationTaskHelper.TaskCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onNext() {
                hideLoadingDialog();
                showOverLay("content");
                name = ConstantCache.mCurrentStoreSetInfo.getStore_name();
                introduction = ConstantCache.mCurrentStoreSetInfo.getStore_desc();
                initLayout();
            }

            @Override
            public void onError() {
                hideLoadingDialog();
                // The error overlay's retry callback, registered in bindEvent, runs initStoreInfo
                // again.
                showOverLay("error");
            }
        });
    }

    private void initLayout() {
        if (type != null && type.equals("name")) {
            mNbv.setmCenterText("童书馆名称");
            // Name length is weighted by calculateNumber, so 30 units allows e.g. 30 characters
            // with codes up to 128, or 15 above it.
            maxLeng = 30;
            setLayout(80f);
            mTitle.setText(name_title);
            mContentTv.setHint(name_hide_text);
            mContentTv.setSingleLine();
            if (TextUtils.isEmpty(name)) {
                mNum.setText("0/" + maxLeng);
            } else {
                mContentTv.setText(name);
                mContentTv.setSelection(name.length());
                // The name counter uses the weighted count, while the introduction counter below
                // uses plain length.
                int i = calculateNumber(name);
                mNum.setText(i + "/" + maxLeng);
            }
        } else if (type != null && type.equals("introduction")) {
            mNbv.setmCenterText("简介");
            maxLeng = 1000;
            setLayout(180f);
            mTitle.setText(introduction_title);
            mContentTv.setHint(introduction_hide_text);
            if (TextUtils.isEmpty(introduction)) {
                mNum.setText("0/" + maxLeng);
            } else {
                mContentTv.setText(introduction);
                mContentTv.setSelection(introduction.length());
                mNum.setText(introduction.length() + "/" + maxLeng);
            }
        } else if (type != null && type.equals("domain")) {
            mNbv.setmCenterText("二级域名");
            // The counter is hidden for domains, so this limit only bounds calculateLength; the
            // format is checked at save time by CheckRegular.checkDomainValidate.
            maxLeng = 10000;
            setLayout(80f);
            mTitle.setText(domain_title);
            mContentTv.setHint(domain_hide_text);
            mContentTv.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The key listener accepts only the characters in this string, so typing can produce
            // only lowercase letters and digits.
            String digits = "0123456789abcdefghijklmnopqrstuvwxyz";
            mContentTv.setKeyListener(DigitsKeyListener.getInstance(digits));
            mNum.setVisibility(View.GONE);
            if (TextUtils.isEmpty(secondary_domain)) {
                mNum.setText("");
            } else {
                mContentTv.setText(secondary_domain);
                mContentTv.setSelection(secondary_domain.length());
                mNum.setText("");
            }
        }
    }

    private void setLayout(float highte) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContent_layout.getLayoutParams();
        // Height is given in dp and converted to pixels for the screen density: 80f for the
        // single-line fields, 180f for the introduction.
        params.height = DensityUtils.dp2px(this, highte);
        mContent_layout.setLayoutParams(params);
    }

    @Override
    public void bindEvent() {
        mContentTv.addTextChangedListener(new SimpleTextWatcher() {
            // temp keeps the text passed to onTextChanged so afterTextChanged can measure the
            // whole new content.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // isChange is inherited state marking unsaved edits; saveInfoSuccess resets it.
                isChange = true;
                mNbv.setRightEnabled(s.length() > 0);

                int number = calculateNumber(s.toString());
                mNum.setText(String.valueOf(number) + "/" + maxLeng);

                if (mContentTv.getText().length() == maxLeng) {
                }
                // Cursor positions are read after the edit so that calculateLength can remove the
                // character just before the cursor when the limit is passed.
                selectionStart = mContentTv.getSelectionStart();
                selectionEnd = mContentTv.getSelectionEnd();
                calculateLength(temp, s, selectionStart, selectionEnd);
            }
        });
        mNbv.setRightListener((View v) -> {
            // The save runs only when CheckUtil.checkHttp returns true; otherwise a tap does
            // nothing.
            if (CheckUtil.checkHttp()) {
                //校验域名
                if (null != type) {
                    boolean equals = type.equals("domain");
                    // The regex runs for every type because & does not short-circuit, but the
                    // toast and early return happen only when the type is domain.
                    if (!CheckRegular.checkDomainValidate(mContentTv.getText().toString().trim()) & equals) {
                        ToastUtils.showShort("域名不符合规则");
                        return;
                    }
                }
                showLoadingDialog();
                // The dialog opened above is hidden by saveInfoSuccess or saveInfoFail.
                presenter.saveInfo(type, mContentTv.getText().toString().trim());
            }
        });
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                initStoreInfo();
            }
        });
    }

    /**
     * Weighted length for names: each char with a code of at most 128 adds 1 and any other adds 2,
     * e.g. "ab中" gives 1 + 1 + 2 = 4; other types use plain length.
     */
    private int calculateNumber(String s) {
        int count = 0;
        if (type != null && type.equals("name")) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) <= 128) {
                    count++;
                } else {
                    count += 2;
                }
            }
        } else {
            count = s.length();
        }
        return count;
    }

    /**
     * Removes one character once the text in temp goes over maxLeng. For names the weighted count
     * is rebuilt char by char, and isLonger is set at any step past the limit: with maxLeng 30 and
     * 29 units typed, a char above code 128 brings it to 31 and triggers a delete. The removed
     * range runs from selectionStart - 1 to selectionEnd, and setText re-enters the watcher, so
     * the check runs again on the shortened text.
     */
    public void calculateLength(CharSequence temp, Editable s, int selectionStart, int selectionEnd) {
        int count = 0;
        boolean isLonger = false;
        if (type != null && type.equals("name")) {
            for (int i = 0; i < temp.length(); i++) {
                if (temp.charAt(i) <= 128) {
                    if (count + 1 > maxLeng) {
                        isLonger = true;
                    }
                    count++;
                } else {
                    if (count + 2 > maxLeng) {
                        isLonger = true;
                    }
                    count += 2;
                }
            }
            if (isLonger) {
                // The guard keeps the delete range valid when the cursor is at position 0.
                if (selectionStart - 1 >= 0 && selectionEnd >= 0) {
                    // For names the cursor then moves to the end. For other types it stays where
                    // the deleted char was.
                    s.delete(selectionStart - 1, selectionEnd);
                    mContentTv.setText(s);
                    mContentTv.setSelection(s.length());
                }
            }
        } else {
            count = temp.length();
            if (count > maxLeng) {
                if (selectionStart - 1 >= 0 && selectionEnd >= 0) {
                    s.delete(selectionStart - 1, selectionEnd);
                    // Saved before setText so the cursor can be put back where the removed
                    // character was.
                    int tempSelection = selectionStart - 1;
                    mContentTv.setText(s);
                    mContentTv.setSelection(tempSelection);
                }
            }
        }

    }


    @Override
    public void saveInfoSuccess(StoreSetInfo storeSetInfo) {
        isChange = false;
        // Type 1 marks a name change; any other non-null type, domain included, is sent as 2, and
        // a null type leaves the event's default.
        ModifyIntroductionAndNameEvent event = new ModifyIntroductionAndNameEvent(storeSetInfo);
        if (type != null) {
            if (type.equals("name")) {
                event.type = 1;
            } else {
                event.type = 2;
            }
        }
        EventBus.getDefault().post(event);
        if (mAllocationTask != null) {
            // The dialog stays up until the task call returns; on error it is hidden but the
            // screen stays open.
            AllocationTaskHelper.getInstance().doTaskById(mAllocationTask.allocation_id, mAllocationTask.task_id, presenter.getCompositeSubscription(), new AllocationTaskHelper.TaskCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onNext() {
                    hideLoadingDialog();
                    IntroductionAndNameActivity.this.finish();
                }

                @Override
                public void onError() {
                    hideLoadingDialog();
                }
            });
        } else {
            hideLoadingDialog();
            IntroductionAndNameActivity.this.finish();
        }

    }

    @Override
    public void saveInfoFail() {
        // Only the dialog closes, and the typed text remains so the user can save again.
        hideLoadingDialog();
    }
}
