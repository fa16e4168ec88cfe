/*
 * Handles the button clicks of the three group-buy goods adapters in one place. Each handler
 * either starts an activity on mContext with Intent extras, or shows a DialogManager confirmation
 * whose positive action checks the network with CheckUtil.checkHttp before calling an abstract
 * hook. Subclasses supply the current tab through getCurrentType, a loading indicator through
 * showLoadingDialog, and the deleteGroup and putGroupToEnd requests, which receive the item's
 * group id and list position. Most branches switch on the goods status parsed to an int.
 */
package com.zalverio.store.ui.groupbuy.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.TimeHelper;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.groupbuy.GroupApplyActivity;
import com.zalverio.store.ui.groupbuy.GroupBuyEditActivity;
import com.zalverio.store.ui.groupbuy.GroupBuyListActivity;
import com.zalverio.store.ui.groupbuy.GroupBuyVerifyResultActivity;
import com.zalverio.store.ui.groupbuy.RewardNextEstimateActivity;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterAppied;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterFinish;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterForApplication;
import com.zalverio.store.ui.store.PromoteActivity;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.popup.SharePopWindows;

import java.util.ArrayList;

public abstract class GroupBuyAdapterListener implements GroupGoodsAdapterAppied.GroupGoodsAdapterListener, GroupGoodsAdapterFinish.GroupGoodsFinishListener, GroupGoodsAdapterForApplication.GroupGoodsForApplicationListener {

    /**
     * Builds every dialog and starts every activity here; onRelease sets it to null, so no handler
     * may run after release.
     */
    protected Context mContext;
    /**
     * Written only in onAgainClick, where it caches getCurrentType to choose the apply type extra.
     */
    protected int mType;
    /**
     * The three dialog fields let each dialog's negative lambda reach and dismiss it; every
     * matching click builds a new dialog and overwrites its field.
     */
    private AlertDialog mCancelDialog;
    private AlertDialog mEditDialog;
    private AlertDialog mGroupFinishDialog;

    public GroupBuyAdapterListener(Context context) {
        mContext = context;
    }

    @Override
    public void onCancelClick(View v, GroupGoods groupGoods, int pos) {
        String msg = null;
        switch (NumberFormatterUtils.parseInt(groupGoods.getStatus())) {
            case 0://审核中
                msg = "您的团购正在审核中，确定放弃申请吗？";
                break;
            case 2:
                msg = "您确认取消该团购申请吗？";
                break;
            case 5:
                msg = "您的团购即将开团，确定要取消该团购吗？";
                break;
            case 7:
                msg = "您确认取消该团购申请吗？";
                break;
        }
        // The first lambda is the positive 是 action and the second the negative 否 action. The
        // negative one reads mCancelDialog, which is already assigned by the time a click can
        // happen.
        mCancelDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, msg, "是", "否", v1 -> {
            if (CheckUtil.checkHttp()) {
                deleteGroup(groupGoods.getGroup_id(), pos);
            }

        }, v12 -> {
            mCancelDialog.dismiss();
        });
        mCancelDialog.setMsg(msg);

        mCancelDialog.show();
    }

    @Override
    public void onEditClick(View v, GroupGoods groupGoods) {
        String msg = null;
        switch (NumberFormatterUtils.parseInt(groupGoods.getStatus())) {
            case 0://审核中
                msg = "您申请的团购正在审核中，修改后需要等待重新审核，确定修改吗？";
                break;
            case 4:
            case 6:
                msg = "您申请的团购已开团，您能修改团购的数量和天数，修改后需要等待重新审核，确定修改吗？";
                break;
        }
        mEditDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, msg, "修改", "取消", v1 -> {
            Intent intent = new Intent();
            intent.putExtra("it_group_goods", groupGoods);
            switch (NumberFormatterUtils.parseInt(groupGoods.getStatus())) {
                case 0://审核中
                    intent.putExtra("it_group_apply_type", 2);
                    intent.setClass(mContext, GroupApplyActivity.class);
                    mContext.startActivity(intent);
                    break;
                case 4:
                    intent.putExtra("it_group_apply_type", 3);
                    intent.setClass(mContext, GroupBuyEditActivity.class);
                    mContext.startActivity(intent);
                    break;
                case 6:
                    intent.putExtra("it_group_apply_type", 4);
                    intent.setClass(mContext, GroupBuyEditActivity.class);
                    mContext.startActivity(intent);
                    break;
            }
        }, v12 -> {
            mEditDialog.dismiss();
        });
        mEditDialog.setMsg(msg);
        mEditDialog.show();
    }

    @Override
    public void onAgainClick(View v, GroupGoods groupGoods) {
        Intent intent = new Intent();
        mType = getCurrentType();
        if (mType == 2) {//先校验库存是否满足条件，满足之后再跳转页面
            String apply_number = groupGoods.getApply_number();
            if (!apply_number.endsWith("+")) {
                int apply_number_int = NumberFormatterUtils.parseInt(apply_number);
                if (apply_number_int < 1) {
                    ToastUtils.showShort("库存不足，暂不可申请开团");
                    return;
                }
            }
            intent.putExtra("it_group_apply_type", 0);
            intent.putExtra("it_group_goods", groupGoods);
        } else {
            mType = getCurrentType();
            intent.putExtra("it_group_apply_type", mType != 1 ? 1 : 0);
        }
        intent.putExtra("it_group_goods", groupGoods);
        intent.setClass(mContext, GroupApplyActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onSpreadClick(View v, String groupGoods_id) {
        Intent intent = new Intent();
        intent.putExtra("data_key", groupGoods_id);
        intent.setClass(mContext, PromoteActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onGroupListClick(View view, String group_id) {
        Intent intent = new Intent();
        intent.putExtra("it_group_id", group_id);
        intent.setClass(mContext, GroupBuyListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onShareClick(View v, GroupGoods groupGoods) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_from_group_by", groupGoods);
        SharePopWindows mPopWindows = new SharePopWindows(mContext, 1);
        View showPositionView = v;
        if (v instanceof ViewGroup) {
            showPositionView = ((ViewGroup) v).getChildAt(0);
        }
        mPopWindows.show(mContext, showPositionView, bundle);
    }


    @Override
    public void onFinishClick(View v, GroupGoods groupGoods, int pos) {
        switch (NumberFormatterUtils.parseInt(groupGoods.getStatus())) {
            case 2:
                if (CheckUtil.checkHttp()) {
                    showLoadingDialog();
                    deleteGroup(groupGoods.getGroup_id(), pos);
                }
                break;
            case 4:
            case 6:
                long time = NumberFormatterUtils.parseLong(groupGoods.getEnd_time());
                long currentTimeInLong = TimeUtil.getCurrentUnixTimeInLong();
                long milliseconds = time - currentTimeInLong;
                String day = TimeHelper.milliSecondsToFormatTimeString2(milliseconds * 1000);

                String msg = "团购还有" + day + "结束，您确定要提前结束吗？";
                mGroupFinishDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, msg, "是", "否", v1 -> {
                    if (CheckUtil.checkHttp()) {
                        showLoadingDialog();
                        putGroupToEnd(groupGoods.getGroup_id(), pos);
                    }
                }, v12 -> {
                    mGroupFinishDialog.dismiss();
                });
                mGroupFinishDialog.setMsg(msg);
                mGroupFinishDialog.show();
                break;
        }
    }


    /**
     * 查问团数
     *
     * @param v
     * @param groupGoods
     */
    @Override
    public void onCheckSoldNumbers(View v, GroupGoods groupGoods) {
        Intent intent = new Intent();
        intent.putExtra("it_group_id", groupGoods.getGroup_id());
        intent.setClass(mContext, GroupBuyListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 未通过原因
     *
     * @param v
     * @param groupGoods
     */
    @Override
    public void onCheckNotPassReason(View v, GroupGoods groupGoods) {
        // Forwards only the rejection reason text.
        Intent intent = new Intent();
        intent.putExtra("it_group_buy_reason", groupGoods.getReason());
        intent.setClass(mContext, GroupBuyVerifyResultActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * reward info clicked
     *
     * @param v
     * @param groupGoods
     */
    @Override
    public void onRewardInfo(View v, GroupGoods groupGoods) {
        Intent intent = new Intent();
        // The reward list is cast to a raw ArrayList so it goes in as a Serializable extra, next
        // to the notice text.
        intent.putExtra("it_reward_list", (ArrayList) groupGoods.getAll_reward_price());
        intent.putExtra("it_reward_notice", groupGoods.getReward_price_notice());
        intent.setClass(mContext, RewardNextEstimateActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 进入拼团商品H5页面
     *
     * @param v
     * @param groupGoods
     */
    @Override
    public void onGoodsWebClick(View v, GroupGoods groupGoods) {
        // Uses the goods name as the page title and goods_url as the address.
        Intent intent = new Intent();
        intent.putExtra("it_title", groupGoods.getGoods_name());
        intent.putExtra("it_url", groupGoods.getGoods_url());
        intent.setClass(mContext, WebViewActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Only clears the references to the context and the three dialogs; it does not dismiss a
     * dialog that is still showing.
     */
    public void onRelease() {
        mContext = null;
        mContext = null;
        mCancelDialog = null;
        mEditDialog = null;
        mGroupFinishDialog = null;
    }

    /**
     * 获取当前选中的页签
     *
     * @return
     */
    protected abstract int getCurrentType();

    /**
     * 显示加载框
     */
    protected abstract void showLoadingDialog();

    /**
     * 删除团购
     *
     * @param group_id
     */
    protected abstract void deleteGroup(String group_id, int pos);


    /**
     * 结束一个团购作为历史团购
     *
     * @param group_id
     */
    protected abstract void putGroupToEnd(String group_id, int pos);

}
