/*
 * Shows the confirmation screen after a group-buy application or modification is submitted.
 * initData reads a type code from the intent and inflates one of two ViewStub layouts, then fills
 * it from intent extras: the application summary for codes 0 to 2, the modification summary for
 * codes 4 and 6. Tapping the contact text opens a dialog offering a phone call. Leaving through
 * finish posts two refresh events so that listening screens reload their data.
 */
package com.zalverio.store.ui.groupbuy;

import android.content.Intent;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.NoneEvent;
import com.zalverio.store.eventbusbean.RefreshAppliedEvent;
import com.zalverio.store.eventbusbean.RefreshForApplicationEvent;
import com.zalverio.store.ui.groupbuy.contract.GroupBuyApplyResultContract;
import com.zalverio.store.ui.groupbuy.presenter.GroupBuyApplyResultPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dialog.PermissionsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼团活动申请/修改结果
 */
public class GroupBuyApplyResultActivity extends UBaseActivity<GroupBuyApplyResultContract.Presenter> implements GroupBuyApplyResultContract.View {

    @BindView(R.id.btn_group_act_apply_result)
    Button mBtnResultFinish;
    @BindView(R.id.tv_zalverio_group_buy_act_apply_result)
    TextView mTvZalverioGroupBuyActApplyResult;
    @BindView(R.id.tv_review_time_group_buy_apply_edit)
    TextView mTvReviewGroupBuyApplyEdit;
    @BindView(R.id.tv_title_group_buy_apply_edit)
    TextView mTvTitleGroupBuyApplyEdit;

    /**
     * Root of whichever stub was inflated. The five TextView fields below are looked up inside it,
     * and only the set belonging to the inflated stub is non-null.
     */
    private View mContentView;
    /**
     * Created on the first tap and reused after that.
     */
    private AlertDialog mAlertCheckDialog;
    private TextView mTv_add_day_group_buy_act_apply_result;
    private TextView mTv_add_num_group_buy_act_apply_result;
    private TextView mTv_count_group_buy_act_apply_result;
    private TextView mTv_time_group_buy_act_apply_result;
    private TextView mTv_day_group_buy_act_apply_result;

    @Override
    public int onSetLayoutId() {
        return R.layout.group_buy_act_apply_result;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public GroupBuyApplyResultContract.Presenter onSetPresent() {
        return new GroupBuyApplyResultPresenterImpl(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, which takes the application branch. Codes 3, 5 and any
        // other value match no case, so neither stub is inflated and nothing is filled in.
        int from = intent.getIntExtra("it_group_apply_type", 0);

        switch (from) {
            case 0:
            case 1:
            case 2:
                // Inflation must come before the setText calls below, because it is what assigns
                // the three TextView fields they use.
                inflateApply();
                String goods_num = intent.getStringExtra("it_group_goods_num");
                String goods_day = intent.getStringExtra("it_group_goods_day");
                String start_time = intent.getStringExtra("it_group_start_time");
                String review_at = intent.getStringExtra("it_group_review_time");

                mTv_count_group_buy_act_apply_result.setText(String.valueOf(goods_num));
                // start_time arrives as a string, is parsed to a long and is formatted in GMT+8
                // with DEFAULT_DATE_FORMAT2.
                String format_startTime = TimeUtil.getGMT8TimeFormat(NumberFormatterUtils.parseLong(start_time), TimeUtil.DEFAULT_DATE_FORMAT2);
                mTv_time_group_buy_act_apply_result.setText(format_startTime);
                // The day count is shown with a day suffix appended.
                mTv_day_group_buy_act_apply_result.setText(goods_day + "天");

                // review_at is inserted as received into a fixed review-deadline sentence, without
                // parsing.
                mTvReviewGroupBuyApplyEdit.setText("我们将在" + review_at + "前审核完毕,");
                break;
            case 4:
            case 6:
                inflateApplyEdit();

                // The modification amounts come as int extras, unlike the string extras of the
                // application branch, and default to 0 when absent.
                int day = intent.getIntExtra("it_group_modify_day", 0);
                int num = intent.getIntExtra("it_group_modify_num", 0);
                String re_time = intent.getStringExtra("it_group_review_time");

                mTv_add_num_group_buy_act_apply_result.setText(String.valueOf(num));
                mTv_add_day_group_buy_act_apply_result.setText(String.valueOf(day));

                mTvReviewGroupBuyApplyEdit.setText("我们将在" + re_time + "前审核完毕,");
                break;
        }
    }

    private void inflateApplyEdit() {

        ViewStub viewStub = (ViewStub) findViewById(R.id.layout_group_buy_apply_edit);
        // A ViewStub can be inflated only once; this method is called only from initData.
        mContentView = viewStub.inflate();
        mTv_add_num_group_buy_act_apply_result = (TextView) mContentView.findViewById(R.id.tv_add_num_group_buy_act_apply_result);
        mTv_add_day_group_buy_act_apply_result = (TextView) mContentView.findViewById(R.id.tv_add_day_group_buy_act_apply_result);
    }

    private void inflateApply() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.layout_group_buy_apply);
        mContentView = viewStub.inflate();
        mTv_count_group_buy_act_apply_result = (TextView) mContentView.findViewById(R.id.tv_count_group_buy_act_apply_result);
        mTv_time_group_buy_act_apply_result = (TextView) mContentView.findViewById(R.id.tv_time_group_buy_act_apply_result);
        mTv_day_group_buy_act_apply_result = (TextView) mContentView.findViewById(R.id.tv_day_group_buy_act_apply_result);
    }

    @Override
    public void bindEvent() {

        mTvZalverioGroupBuyActApplyResult.setOnClickListener(v -> {
            if (mAlertCheckDialog == null) {
                // Confirming calls callPhone, and cancelling dismisses the dialog. The phone
                // number is read once, when the dialog is first built.
                mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, ZalveRioApplication.getLibraryContactPhone(), "拨打", "取消", v1 -> callPhone(), v1 -> mAlertCheckDialog.dismiss());
            }
            mAlertCheckDialog.show();
        });

        mBtnResultFinish.setOnClickListener(v -> finish());

    }

    public void callPhone() {
        // Without CALL_PHONE permission a permissions dialog is shown instead of dialing, and
        // nothing retries the call, so the user has to tap again once permission is granted.
        if (PermissionChecker.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PermissionChecker.PERMISSION_GRANTED) {
            DialogManager.getInstance().showPermissionsDialog(this, PermissionsDialog.CALL_PHONE);
        } else {
            SimpleSystemServiceUtils.callZalverioServicePhone(this);
        }
    }

    //发送事件，通知界面刷新数据
    @Override
    public void finish() {
        // Both events are posted before super.finish(), so every call to finish(), including the
        // one from the result button, tells listening screens to refresh.
        EventBus.getDefault().post(new RefreshAppliedEvent());
        EventBus.getDefault().post(new RefreshForApplicationEvent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(NoneEvent event) {
    }
}
