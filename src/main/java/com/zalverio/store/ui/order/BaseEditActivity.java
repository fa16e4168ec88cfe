/*
 * Base screen for editing one order, serving the spread, invoice and receiver edit views. initData
 * reads the order id from the launching intent. After a successful save, onPutSuccess posts an
 * UpdateOrderInfoEvent carrying the returned order and mType, then closes. finish() is overridden
 * so that while isChange is true, a confirmation dialog appears instead of closing, and closing
 * only goes through once the flag is cleared.
 */
package com.zalverio.store.ui.order;

import android.content.Intent;
import android.view.View;

import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.NoneEvent;
import com.zalverio.store.eventbusbean.UpdateOrderInfoEvent;
import com.zalverio.store.ui.order.contract.EditInvoiceContract;
import com.zalverio.store.ui.order.contract.EditReceiverContract;
import com.zalverio.store.ui.order.contract.EditSpreadContract;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseEditActivity<T extends BasePresenter> extends UBaseActivity<T> implements EditSpreadContract.View, EditInvoiceContract.View, EditReceiverContract.View {


    /**
     * 没有改变就直接finish,修改了就提示
     */
    protected boolean isChange;

    protected Intent mIntent;
    protected String mOrder_id;

    private AlertDialog mAlertCheckDialog;
    protected int mType;

    @Override
    public void initData() {
        mIntent = getIntent();
        // Null if the launching intent has no "order_id" extra.
        mOrder_id = mIntent.getStringExtra("order_id");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPutError() {
        hideLoadingDialog();
    }

    @Override
    public void onPutSuccess(OrderInfo orderInfo) {
        hideLoadingDialog();
        ToastUtils.showShort("修改成功");
        UpdateOrderInfoEvent updateOrderInfoEvent = new UpdateOrderInfoEvent();
        updateOrderInfoEvent.mOrderInfo = orderInfo;
        // mType is passed along unchanged and stays 0 unless it is assigned.
        updateOrderInfoEvent.type = mType;
        EventBus.getDefault().post(updateOrderInfoEvent);
        // Clearing the flag first lets the overridden finish() close the screen directly instead
        // of asking to discard edits that were just saved.
        isChange = false;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoneEvent(NoneEvent event) {
    }

    @Override
    public void finish() {
        if (isChange) {
            // The dialog is built once and reused on later back attempts.
            if (mAlertCheckDialog == null) {
                mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, "确定放弃此次编辑吗?", "确定退出", "取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clearing the flag before calling finish() makes that call reach
                        // super.finish() rather than show this dialog again.
                        isChange = false;
                        finish();
                        mAlertCheckDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only hides the dialog; isChange stays true, so the next finish()
                        // asks again.
                        mAlertCheckDialog.dismiss();
                    }
                });
            }
            mAlertCheckDialog.show();
        } else {
            super.finish();
        }

    }


}
