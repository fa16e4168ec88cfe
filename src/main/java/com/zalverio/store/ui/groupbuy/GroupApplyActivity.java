/*
 * Runs the screen for starting or editing a group buy, with a quantity field, a start-date picker,
 * a duration picker and a submit button. initData reads the goods object and a mode from the
 * intent, and checkStatus chooses the loading path. Modes 0 and 1 fetch goods info, then go
 * onGetGroupInfoSuccess, isApplyNumExceed, inflateViewWithData. Mode 2 copies fields from the
 * passed goods, fetches modifiable limits, then goes onGetGroupModifableSuccess,
 * inflateViewWithData. Three flags for day, date and quantity decide whether submit is enabled.
 * checkEditTextInput must pass before any picker opens or any request is sent.
 */
package com.zalverio.store.ui.groupbuy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.GroupBuyResponse.GroupApplicationNumResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupBuyResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.data.response.GroupBuyResponse.GroupInfoResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifableResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifyInfoResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupReward;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.groupbuy.contract.GroupApplyContract;
import com.zalverio.store.ui.groupbuy.presenter.GroupApplyPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.ReboundScrollView;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dialogimage.GroupBuyDialog;
import com.zalverio.store.widget.iospicker.DataPickerDialog;
import com.zalverio.store.widget.tloopview.dialog.DatePickerDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 集享概况, 发起集享
 */
public class GroupApplyActivity extends UBaseActivity<GroupApplyContract.Presenter> implements GroupApplyContract.View, OverLayout.OnRetryCallback {
    private static final int MAX_ALLOW_NUMBER = 10;

    /**
     * Number of entries in the duration picker, "1天" to "5天"; the picker listener reads only the
     * first character, so this must stay below 10.
     */
    private static final int MAX_DAYS = 5;
    @BindView(R.id.nvb_group_act_apply)
    NavigationBarView mNavigationBarView;
    @BindView(R.id.group_pic_group_buy_finish)
    ImageView mGroupPicGroupBuyFinish;
    @BindView(R.id.tv_goods_name_group_buy_finish)
    TextView mTvGoodsNameGroupBuyFinish;
    @BindView(R.id.tv_group_price_group_buy_finish)
    TextView mTvGroupPriceGroupBuyFinish;
    @BindView(R.id.tv_reward_price_group_buy_finish)
    TextView mTvRewardPriceGroupBuyFinish;
    @BindView(R.id.tv_start_time_group_buy_act_apply)
    TextView mTvStartTimeGroupBuyActApply;
    @BindView(R.id.et_num_apply_group_buy_act_apply)
    ClearEditText2 mEtNumApplyGroupBuyActApply;
    @BindView(R.id.tv_num_apply_group_buy_act_apply)
    TextView mTvNumApplyGroupBuyActApply;
    @BindView(R.id.tv_day_count_group_buy_act_apply)
    TextView mTvDayCountGroupBuyActApply;
    @BindView(R.id.tv_already_applied_group_buy_act_apply)
    TextView mTvAlreadyAppliedGroupBuyActApply;
    @BindView(R.id.btn_commit_group_buy_act_apply)
    Button mBtnCommitGroupBuyActApply;
    @BindView(R.id.scroll_view)
    ReboundScrollView mScrollView;
    /**
     * Overwritten in onGetApplicableNumberSuccess, and used there only for the hint text;
     * validation uses mApply_number instead.
     */
    private int mMaxApplyGoodsNum = 499;
    /**
     * Lower bound for the quantity; used by checkEditTextInput, by the hint text and by the stock
     * check in isApplyNumExceed.
     */
    private int mMinApplyGoodsNum = 1;
    /**
     * Starts true because mSelectedDay already has a default of 3, and nothing in this class sets
     * it back to false.
     */
    private boolean isDaySelected = true;//默认是
    /**
     * Becomes true when the picker reports a date, or in inflateViewWithData when an existing
     * start time is present.
     */
    private boolean isDateSelected = false;
    /**
     * Follows whether the quantity field holds any text; the text watcher sets it on every change.
     */
    private boolean isGroupNumSelected = false;
    private DatePickerDialog mDatePickerDialog;
    private DataPickerDialog mDayCountDialog;
    /**
     * Default duration in days; the duration picker opens at index mSelectedDay - 1, so 3
     * preselects "3天".
     */
    private int mSelectedDay = 3;
    private int mSelectedNum = 1;
    @BindView(R.id.rl_choose_start_time_group_buy_act_apply)
    RelativeLayout mRlChooseStartTimeGroupBuyActApply;
    @BindView(R.id.rl_group_count_days_group_buy_act_apply)
    RelativeLayout mRlGroupCountDaysGroupBuyActApply;
    private GroupGoods mGroupGoods;
    /**
     * Start time sent on submit: parsed from the goods start time in mode 2, and replaced by the
     * value the date picker reports.
     */
    private long mStartTime;
    private String mGoods_thumb;
    private String mGoods_name;
    private String mGroup_price;
    private String mReward_price;
    /**
     * Applications still allowed this month; 0 blocks the screen in isApplyNumExceed.
     */
    private int mAllow_apply_numbers;
    /**
     * Upper bound for the quantity field, taken from the goods info response or the modifiable
     * response.
     */
    private int mApply_number;
    private int mMax_apply_numbers;
    /**
     * Last quantity text that passed validation; exceedLimit writes it back into the field after a
     * rejected entry.
     */
    private String mLastInputNum = "";
    private String mGoods_id;
    private String mStart_time;
    private int mStatus;
    private String mGroup_id;
    private ArrayList<GroupReward> mAll_reward_price;
    private String mReward_price_notice;
    /**
     * Epoch seconds, as the multiplication by 1000 in inflateViewWithData shows; together with
     * mMin_time it bounds the date picker.
     */
    private long mMax_time;
    private long mMin_time;
    @BindView(R.id.iv_reward_info_group_buy_finish)
    ImageView mIvRewardInfo;
    /**
     * Built in inflateViewWithData and handed to the date picker builder only when the picker is
     * first created.
     */
    private ArrayList<String> mDaysList;
    private int mMore_days;
    @BindView(R.id.iv_forward_group_buy_act_edit)
    ImageView mIvForwardGroupBuyActEdit;
    @BindView(R.id.iv_forward2_group_buy_act_edit)
    ImageView mIvForward2GroupBuyActEdit;
    @BindView(R.id.ll_reward_info_group_buy_apply)
    LinearLayout mLlRewardInfo;

    @Override
    public int onSetLayoutId() {
        return R.layout.group_buy_act_apply;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public GroupApplyContract.Presenter onSetPresent() {
        return new GroupApplyPresenterImpl(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The goods extra is dereferenced at once, so starting this activity without it fails
        // here.
        mGroupGoods = (GroupGoods) intent.getSerializableExtra("it_group_goods");
        mGoods_id = mGroupGoods.getGoods_id();
        mGroup_id = mGroupGoods.getGroup_id();
        // Mode: 0 and 1 request goods info, 2 edits an existing group; a missing extra means 0.
        mStatus = intent.getIntExtra("it_group_apply_type", 0);
        checkStatus();
    }

    /**
     * 0、1：申请团购，请求商品信息
     * 2：修改团购，使用传入的数据
     */
    private void checkStatus() {
        // Also called from OnRetry, so a retry re-runs the whole loading path for the current
        // mode.
        switch (mStatus) {
            case 0:
            case 1:
                mNavigationBarView.setmRightIconResId(R.mipmap.problem);
                mNavigationBarView.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The help icon shows the group-buy rule text from the application's base
                        // info in a cancelable dialog.
                        String rules = ZalveRioApplication.getLibraryBaseInfo().getRules().groupon_rule;
                        GroupBuyDialog groupBuyDialog = new GroupBuyDialog();
                        groupBuyDialog.setData(mContext, rules);
                        groupBuyDialog.setCancelable(true);
                        groupBuyDialog.setClickAble(true);
                        groupBuyDialog.show(getFragmentManager(), "GroupBuyDialog");
                    }
                });
                requestGoodsInfo();
                break;
            case 2:
                mNavigationBarView.setmCenterText("修改团购");
                // Gives a rejected first entry in edit mode a value to fall back to, since no
                // validated input exists yet.
                mLastInputNum = "1";
                getInfoFromBean();
                break;
            default:
                break;
        }
    }

    private void requestGoodsInfo() {
        // Without network nothing is requested and the error overlay is shown; its retry leads
        // back through OnRetry.
        if (checkHttp()) {
            showLoadingDialog();
            hideOverLay("content");
            presenter.getGroupGoodsInfo(mGroupGoods.getGoods_id());
        } else {
            showOverLay("error");
        }
    }

    private void getInfoFromBean() {
        mGoods_thumb = mGroupGoods.getGroup_image();
        mGoods_name = mGroupGoods.getGoods_name();
        mGroup_price = mGroupGoods.getGroup_price();
        mReward_price = mGroupGoods.getReward_price();
        mAll_reward_price = (ArrayList<GroupReward>) mGroupGoods.getAll_reward_price();
        mStart_time = mGroupGoods.getStart_time();

        // Start time in edit mode comes from the passed goods, before the modifiable limits
        // arrive.
        mStartTime = NumberFormatterUtils.parseLong(mStart_time);
        requestGoodsModifableInfo();
    }

    private void requestGoodsModifableInfo() {
        if (checkHttp()) {
            showLoadingDialog();
            hideOverLay("content");
            presenter.getGroupModifable(mGroupGoods.getGroup_id());
        } else {
            showOverLay("error");
        }
    }


    @Override
    public void bindEvent() {
        setOnRetryCallback(this);
        mScrollView.setOnScrollChangedListener(new ReboundScrollView.OnScrollChangedListener() {
            @Override
            public void onReboundMoved() {
                // Scrolling validates the quantity and hides the keyboard only when the value is
                // valid; an invalid value lets exceedLimit bring the keyboard back.
                boolean over = checkEditTextInput();
                if (over) {
                    SimpleSystemServiceUtils.hideSoftInput(mEtNumApplyGroupBuyActApply);
                }
            }
        });
        mRlChooseStartTimeGroupBuyActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean over = checkEditTextInput();
                if (over) {
                    // Built once and then reused; the day list is fixed at creation, while the
                    // bounds are set again on every show because a retry can change them.
                    if (mDatePickerDialog == null) {
                        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mContext);
                        builder.setOnTimeSelectedListener((startTime, time) -> {
                            // A chosen date marks the date as selected and stores the picker's
                            // start time for submit.
                            isDateSelected = true;
                            mStartTime = startTime;
                            mTvStartTimeGroupBuyActApply.setText(time);
                            checkBtnEnable();
                        });
                        builder.setDays(mDaysList);
                        builder.setMaxTime(mMax_time);
                        builder.setMinTime(mMin_time);
                        mDatePickerDialog = builder.create();
                    }
                    mDatePickerDialog.setMaxTime(mMax_time);
                    mDatePickerDialog.setMinTime(mMin_time);
                    mDatePickerDialog.show();
                }
            }
        });
        mRlGroupCountDaysGroupBuyActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean over = checkEditTextInput();
                if (over) {
                    // A builder is made on every click but only used the first time, while the
                    // dialog is still null.
                    DataPickerDialog.Builder builder = new DataPickerDialog.Builder(mContext);
                    if (mDayCountDialog == null) {
                        ArrayList<String> mlist = new ArrayList<>(MAX_DAYS);

                        for (int i = 1; i <= MAX_DAYS; i++) {
                            mlist.add(i + "天");
                        }

                        mDayCountDialog =
                                builder.setData(mlist).setSelection(mSelectedDay - 1).setTitle("取消")
                                        .setOnDataSelectedListener(new SimpleDataSelectedListener() {
                                            @Override
                                            public void onDataSelected(String itemValue, int position) {
                                                // Reads the day count from the label, for example
                                                // "3天" gives "3" and then 3.
                                                String substring = itemValue.substring(0, 1);
                                                mSelectedDay = NumberFormatterUtils.parseInt(substring);
                                                mTvDayCountGroupBuyActApply.setText(itemValue);
                                                checkBtnEnable();
                                            }
                                        }).create();
                    }
                    mDayCountDialog.show();
                }
            }
        });

        mBtnCommitGroupBuyActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean over = checkEditTextInput();
                if (over) {
                    // The quantity is parsed again from the field at submit time; an empty field
                    // cannot reach here because the button stays disabled.
                    String s = mEtNumApplyGroupBuyActApply.getText().toString();
                    int mSelectedNum = NumberFormatterUtils.parseInt(s);
                    int id = NumberFormatterUtils.parseInt(mGoods_id);
                    // The start time is formatted in GMT+8 with DEFAULT_DATE_FORMAT2 before being
                    // sent.
                    String format = TimeUtil.getGMT8TimeFormat(mStartTime, TimeUtil.DEFAULT_DATE_FORMAT2);
                    KLog.d(format);
                    // Without network the click does nothing: no loading dialog and no request.
                    if (checkHttp()) {
                        showLoadingDialog();
                        // Only mode 0 posts a new application by goods id; modes 1 and 2 both send
                        // a modification by group id.
                        if (mStatus == 0) {
                            presenter.postApplyGroup(id, String.valueOf(format),
                                    mSelectedDay, mSelectedNum);
                        } else {
                            presenter.putModifyGroupInfo(mGroup_id, String.valueOf(format), mSelectedDay, mSelectedNum);
                        }
                    }
                }

            }
        });

        mEtNumApplyGroupBuyActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.showSoftInput(mEtNumApplyGroupBuyActApply);
            }
        });
        mEtNumApplyGroupBuyActApply.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The hint text is shown only while the field is empty.
                mTvNumApplyGroupBuyActApply
                        .setVisibility(charSequence.length() == 0 ? View.VISIBLE : View.GONE);
                isGroupNumSelected = charSequence.length() == 0 ? false : true;
                checkBtnEnable();
            }
        });


        mEtNumApplyGroupBuyActApply.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled, which hides the keyboard and consumes the
                // event; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    SimpleSystemServiceUtils.hideSoftInput(mEtNumApplyGroupBuyActApply);
                    return true;
                }
                return false;
            }
        });

        mLlRewardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the full reward list and its notice to the reward estimate screen.
                bundle.putSerializable("it_reward_list", mAll_reward_price);
                bundle.putString("it_reward_notice",mReward_price_notice);
                turnToAct(RewardNextEstimateActivity.class,bundle);
            }
        });
    }

    /**
     * Returns true when the field is empty or its value lies in [mMinApplyGoodsNum,
     * mApply_number], and in that case records the text as mLastInputNum. For example, with a
     * maximum of 50, "60" goes to exceedLimit(true), while "0" or an input that throws
     * NumberFormatException goes to exceedLimit(false). Both of those return false. An empty field
     * returns true and leaves mLastInputNum unchanged.
     */
    private boolean checkEditTextInput() {
        SimpleSystemServiceUtils.hideSoftInput(mEtNumApplyGroupBuyActApply);
        SimpleSystemServiceUtils.hideSoftInput(mEtNumApplyGroupBuyActApply);
        String s = mEtNumApplyGroupBuyActApply.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            try {
                long i = NumberFormatterUtils.parseLong(s);
                if (i > mApply_number) {
                    exceedLimit(true);
                    return false;
                }

                if (i < mMinApplyGoodsNum) {
                    exceedLimit(false);
                    return false;
                }
            } catch (NumberFormatException e) {
                exceedLimit(false);
                return false;
            }
            mLastInputNum = s;
            return true;
        }
        return true;
    }

    /**
     * 提示数量超出范围，稍后恢复为最后一次合法的输入
     *
     * @param UpOrDown true 表示超过上限，false 表示低于下限或无法解析
     */
    private void exceedLimit(boolean UpOrDown) {
        if (UpOrDown) {

            ToastUtils.showShort("数量不能超过最大可申请数");
        } else {
            ToastUtils.showShort("数量不能少于20个");
        }
        // After 1.5 s the field is set back to the last valid text, the cursor moves to the end
        // and the keyboard shows; setText also runs the text watcher, which recomputes the
        // quantity flag.
        mEtNumApplyGroupBuyActApply.postDelayed(() -> {
            SimpleSystemServiceUtils.showSoftInput(mEtNumApplyGroupBuyActApply);
            mEtNumApplyGroupBuyActApply.setText(mLastInputNum);
            mEtNumApplyGroupBuyActApply.setSelection(mLastInputNum.length());
        }, 1500);
    }

    @Override
    public void onPostApplyGroupError() {
        hideLoadingDialog();
    }

    /**
     * 跳转到审核界面
     */
    @Override
    public void onPostApplyGroupSuccess(GroupBuyResponse groupApply,
                                        int group_days, int group_number) {
        hideLoadingDialog();
        Bundle bundle = new Bundle();
        // The result screen gets the quantity and start time from the response, but the duration
        // the user requested.
        String apply_number = groupApply.getGroup_number();
        String start_time = groupApply.getStart_time();
        String review_at = groupApply.getReview_at();
        bundle.putInt("it_group_apply_type", 0);
        bundle.putString("it_group_goods_num", apply_number);
        bundle.putString("it_group_goods_day", String.valueOf(group_days));
        bundle.putString("it_group_start_time", start_time);
        bundle.putString("it_group_review_time", review_at);
        turnToAct(GroupBuyApplyResultActivity.class, bundle);
        finish();
    }

    @Override
    public void onPutModifyInfoSuccess(GroupModifyInfoResponse groupApply, int groupDays, int mNumbers) {
        hideLoadingDialog();
        Bundle bundle = new Bundle();
        String apply_number = groupApply.getGroup_number();
        String apply_days = groupApply.getGroup_days();
        String start_time = groupApply.getStart_time();
        String review_at = groupApply.getReview_at();
        // The current mode is forwarded, while the new-application path always sends 0.
        bundle.putInt("it_group_apply_type", mStatus);
        // When the response has no day count, the requested duration is shown instead.
        if (TextUtils.isEmpty(apply_days)) {
            apply_days = String.valueOf(groupDays);
        }
        bundle.putString("it_group_goods_num", apply_number);
        bundle.putString("it_group_goods_day", apply_days);
        bundle.putString("it_group_start_time", start_time);
        bundle.putString("it_group_review_time", review_at);
        turnToAct(GroupBuyApplyResultActivity.class, bundle);
        finish();
    }

    @Override
    public void onPutModifyInfoError() {
        hideLoadingDialog();
    }

    @Override
    public void onGetApplicableNumberError() {

    }

    @Override
    public void onGetApplicableNumberSuccess(GroupApplicationNumResponse groupApplyNumber) {
        // Updates the upper bound and rewrites the quantity hint with it.
        mMaxApplyGoodsNum = groupApplyNumber.getApply_number();
        mTvNumApplyGroupBuyActApply.setText("最小为" + mMinApplyGoodsNum + "，最大不超过" + mMaxApplyGoodsNum);
    }


    public void checkBtnEnable() {
        // Submit is enabled only when duration, start date and quantity are all set; every change
        // to those three flags calls this.
        mBtnCommitGroupBuyActApply.setEnabled(isDaySelected && isDateSelected && isGroupNumSelected);
    }

    @Override
    public void onGetGroupInfoSuccess(GroupInfoResponse groupGoods) {
        hideLoadingDialog();
        if (groupGoods != null) {
            // Copies the goods info into fields, then checks the limits before filling the views.
            mApply_number = groupGoods.getApply_number();
            mGoods_thumb = groupGoods.getGoods_thumb();
            mGoods_name = groupGoods.getGoods_name();
            mGroup_price = groupGoods.getGroup_price();
            mReward_price = groupGoods.getReward_price();
            mAllow_apply_numbers = groupGoods.getAllow_apply_numbers();
            mMax_apply_numbers = groupGoods.getMax_apply_numbers();
            mMax_time = groupGoods.getMax_time();
            mMin_time = groupGoods.getMin_time();
            mAll_reward_price = (ArrayList<GroupReward>) groupGoods.getAll_reward_price();
            mReward_price_notice = groupGoods.getReward_price_notice();

            isApplyNumExceed();
        }else {
            // A null body is treated like a failed request.
            showOverLay("error");
        }
    }

    private void inflateViewWithData() {
        String goods_img = mGoods_thumb;
        ImageLoadUtils.loadImage(goods_img, R.drawable.shape_place_holder,
                R.drawable.shape_place_holder, 65,
                mGroupPicGroupBuyFinish);

        mTvGoodsNameGroupBuyFinish.setText(mGoods_name);
        mTvGroupPriceGroupBuyFinish.setText(mGroup_price);
        mTvRewardPriceGroupBuyFinish.setText(mReward_price);
        // In modes 0 and 1 the quantity starts empty; in mode 2 it keeps the field default of 1,
        // so the edit form starts with "1".
        mSelectedNum = mStatus == 2 ? mSelectedNum : 0;

        isGroupNumSelected = mSelectedNum != 0;
        if (mSelectedNum != 0) {
            isGroupNumSelected = true;
            mEtNumApplyGroupBuyActApply.setVisibility(View.VISIBLE);
            mTvNumApplyGroupBuyActApply.setVisibility(View.GONE);
            // Filling the field also runs the text watcher, which sets the quantity flag and hides
            // the hint.
            mEtNumApplyGroupBuyActApply.setText(String.valueOf(mSelectedNum));
        } else {
            mTvNumApplyGroupBuyActApply.setVisibility(View.VISIBLE);
            mEtNumApplyGroupBuyActApply.setVisibility(View.VISIBLE);
        }

        // An existing start time counts as a chosen date; in modes 0 and 1 mStart_time is never
        // set, so the user must pick one.
        if (!TextUtils.isEmpty(mStart_time)) {
            isDateSelected = true;

            // 显示已有的开始时间
            long startTime = NumberFormatterUtils.parseLong(mStart_time);
            String format = TimeUtil.getGMT8TimeFormat(startTime, TimeUtil.DEFAULT_DATE_FORMAT2);
            mTvStartTimeGroupBuyActApply.setText(format);
        }

        String text;
        // The hint depends on the upper bound, using a minimum of 1: 1 gives "只能申请1", 0 gives the
        // text with no maximum, and 30 gives "最小为1，最大不超过30".
        if (mApply_number == mMinApplyGoodsNum) {
            text = "只能申请" + mMinApplyGoodsNum;
        } else if (mApply_number < mMinApplyGoodsNum) {
            text = "最小为" + mMinApplyGoodsNum + "，最大不超过";
        } else {
            text = "最小为" + mMinApplyGoodsNum + "，最大不超过" + mApply_number;
        }

        mTvNumApplyGroupBuyActApply.setText(text);
        // Hidden when the monthly maximum is 0; otherwise it shows used = maximum - remaining, for
        // example 5 - 3 = 2 applications.
        mTvAlreadyAppliedGroupBuyActApply.setVisibility(mMax_apply_numbers == 0 ? View.GONE : View.VISIBLE);
        mTvAlreadyAppliedGroupBuyActApply.setText("每月可申请"
                + mMax_apply_numbers
                + "次团购，您已经申请"
                //已申请次数 = 最大次数 - 剩余次数
                + (mMax_apply_numbers - mAllow_apply_numbers) + "次");
        // The day list for the date picker covers the bounds, turned from seconds into Date
        // milliseconds.
        mDaysList = TimeUtil.getDateStringsBetweenTwoDate(new Date(mMin_time * 1000), new Date(mMax_time * 1000), TimeUtil.DEFAULT_DATE_FORMAT_WEEK);
        SimpleSystemServiceUtils.showSoftInput(mEtNumApplyGroupBuyActApply);
    }


    @Override
    public void onGetGroupInfoError() {
        hideLoadingDialog();
        showOverLay("error");
    }

    @Override
    public void onGetGroupModifableError() {
        hideLoadingDialog();
        showOverLay("error");
    }

    @Override
    public void onGetGroupModifableSuccess(GroupModifableResponse groupInfos) {
        hideLoadingDialog();
        if (groupInfos == null) {
            showOverLay("error");
        } else {
            // In edit mode the quantity bound and the date bounds come from this response, not
            // from the goods info.
            mApply_number = groupInfos.getApply_number();
            mMore_days = groupInfos.getMore_days();
            mMax_time = groupInfos.getMax_time();
            mMin_time = groupInfos.getMin_time();
            KLog.d(mMax_time);
            KLog.d(mMin_time);
            // The content is shown before the views are filled.
            showOverLay("content");
            inflateViewWithData();
        }
    }

    /**
     * 本月申请次数已用完或库存不足时，提示后关闭页面
     */
    private void isApplyNumExceed() {
        // When no applications remain this month, or the stock is below the minimum, a
        // non-cancelable dialog is shown whose button closes the screen. The stock message wins
        // when both apply, for example stock 0 with 2 applications remaining. The views are filled
        // from the passed goods object beneath the dialog.
        showOverLay("content");
        if (mAllow_apply_numbers == 0||mApply_number< mMinApplyGoodsNum) {
            String mess = mApply_number< mMinApplyGoodsNum ? "库存不足，暂不可申请开团" : "您本月的团购达到最大次数";
            // Thumbnail fallback order: group image, then goods thumb, then img.
            mGoods_thumb = mGroupGoods.getGroup_image();
            if (TextUtils.isEmpty(mGoods_thumb)) {
                mGoods_thumb = mGroupGoods.getGoods_thumb();
            }
            if (TextUtils.isEmpty(mGoods_thumb)) {
                mGoods_thumb = mGroupGoods.getImg();
            }

            mGroupGoods.getApply_number();
            mGoods_name = mGroupGoods.getGoods_name();
            mGroup_price = mGroupGoods.getGroup_price();
            mReward_price = mGroupGoods.getReward_price();
            mAllow_apply_numbers = mGroupGoods.getAllow_apply_numbers();
            mMax_apply_numbers = mGroupGoods.getMax_apply_numbers();
            mMax_time = mGroupGoods.getMax_time();
            mMin_time = mGroupGoods.getMin_time();
            mAll_reward_price = (ArrayList<GroupReward>) mGroupGoods.getAll_reward_price();
            DialogManager.getInstance().createInfoDialogUnCancel(mContext, mess, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        }
        inflateViewWithData();
    }


    @Override
    public void OnRetry() {
        showOverLay("content");
        checkStatus();
    }

    /**
     * Empty adapter, so the duration picker listener only needs to override onDataSelected.
     */
    public class SimpleDataSelectedListener implements DataPickerDialog.OnDataSelectedListener {

        public void onDataSelected(String itemValue, int position) {

        }

        public void onCancel() {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //尽早关闭软键盘
        SimpleSystemServiceUtils.hideSoftInput(mEtNumApplyGroupBuyActApply);
        SimpleSystemServiceUtils.hideSoftInput(mEtNumApplyGroupBuyActApply);
    }

    @Override
    protected void onDestroy() {
        // Clears the static params held by DatePickerDialog and the cached picker before the base
        // teardown.
        DatePickerDialog.params = null;
        mDatePickerDialog = null;
        super.onDestroy();
    }
}
