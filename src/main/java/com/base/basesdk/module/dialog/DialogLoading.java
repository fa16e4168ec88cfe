/*
 * A progress dialog that back presses and outside touches cannot dismiss, with a setter for its
 * message text.
 */
package com.base.basesdk.module.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogLoading extends ProgressDialog {
    public DialogLoading(Context context) {
        super(context);
        //不可取消
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 进度提示
     */
    public void setDialogLabel(String label) {
        setMessage(label);
    }

}
