/*
 * Intercepts finish so that an activity whose subclass has set isChange asks for confirmation
 * before closing. Confirming clears the flag and finishes again, while cancelling only dismisses
 * the dialog.
 */
package com.zalverio.store;

import android.view.View;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;

public abstract class BaseEditBackActivity<T extends BasePresenter> extends UBaseActivity<T> {
    private AlertDialog mAlertCheckDialog ;
    protected boolean isChange = false ;
    @Override
    public void finish() {
        if(isChange) {
            // The dialog is built once on first use and then reused, so later finish calls only
            // show it again.
            if(mAlertCheckDialog == null) {
                mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, "确定放弃此次编辑吗?", "确定退出", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the flag first makes the nested finish call take the
                                // super.finish branch instead of reopening the dialog.
                                isChange = false ;
                                finish();
                                mAlertCheckDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertCheckDialog.dismiss();
                            }
                        });
            }
            mAlertCheckDialog.show();
        }else {
            super.finish();
        }
    }
}
