/*
 * Builds the app's preconfigured dialogs from one shared helper. These are alert dialogs with a
 * message and one or two buttons, AndroidAlertDialog prompts with a title, an optional message and
 * buttons, action sheets with fixed or caller-supplied items, a payment sheet, and the permission
 * and channel dialogs. The create methods only build and return a dialog, so the caller must call
 * show() on it. The show methods construct and display the dialog at once and return it for later
 * changes such as button labels. No state is kept between calls apart from the lazily created
 * single instance.
 */
package com.zalverio.store.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.ui.task.dialog.PayActionSheetDialog;
import com.zalverio.store.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;

/**
 * dialog管理类
 *
 */

public class DialogManager {

    /**
     * Created on the first getInstance call and reused on every call after that.
     */
    private static DialogManager instance;


    private DialogManager() {

    }

    /**
     * Creates the instance only when none exists yet. The manager holds no per-dialog state, so
     * one instance serves every caller.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Single-button message dialog: the only button is placed with setNegativeButton and runs
     * listener when tapped.
     */
    public AlertDialog createInfoDialog(Context context, String content, String btnStr, View.OnClickListener listener) {
        return new AlertDialog(context).builder()
                .setMsg(content)
                .setNegativeButton(btnStr, listener);
    }

    /**
     * Differs from createInfoDialog only by the setCancelable(false) call at the end of the chain.
     */
    public AlertDialog createInfoDialogUnCancel(Context context, String content, String btnStr, View.OnClickListener listener) {
        return new AlertDialog(context).builder()
                .setMsg(content)
                .setNegativeButton(btnStr, listener)
                .setCancelable(false);
    }

    /**
     * Two-button dialog: btnStr with listener1 becomes the positive button, and btnCal with
     * listener2 the negative one.
     */
    public AlertDialog createAlertCheckDialog(Context context, String content, String btnStr, String btnCal,
                                              View.OnClickListener listener1, View.OnClickListener listener2) {
        return new AlertDialog(context).builder()
                .setMsg(content)
                .setPositiveButton(btnStr, listener1)
                .setNegativeButton(btnCal, listener2);
    }

    /**
     * Like createAlertCheckDialog, but the negative button is given no listener of its own.
     */
    public AlertDialog createShowDialog(Context context, String content, String btnStr, String btnCal,
                                        View.OnClickListener listener1) {
        return new AlertDialog(context).builder()
                .setMsg(content)
                .setPositiveButton(btnStr, listener1)
                .setNegativeButton(btnCal);
    }

    /**
     * 含有取消键
     */
    public AndroidAlertDialog createAndroidDialogNormal(Context context, String[] TitleAndMsg, String[] btnCalandBtnStr, View.OnClickListener mOnClickListener) {
        // Default labels, used when btnCalandBtnStr is null or has a length other than 1 or 2.
        String btnCal = "取消";
        String btnStr = "确定";
        String msg = null;
        String title = null;
        // TitleAndMsg is read by its length. {"T"} gives title "T" and no message, and {"T","M"}
        // gives both. Null, empty or longer arrays leave title and message null.
        if (TitleAndMsg != null) {
            if (TitleAndMsg.length == 1) {
                title = TitleAndMsg[0];
                msg = null;
            } else if (TitleAndMsg.length == 2) {
                title = TitleAndMsg[0];
                msg = TitleAndMsg[1];
            }
        }
        // Element 0 is the positive label and element 1 the cancel label. A one-element array such
        // as {"OK"} sets the positive label and nulls btnCal, which drops the cancel button below.
        if (btnCalandBtnStr != null) {
            if (btnCalandBtnStr.length == 1) {
                btnStr = btnCalandBtnStr[0];
                btnCal = null;
            } else if (btnCalandBtnStr.length == 2) {
                btnStr = btnCalandBtnStr[0];
                btnCal = btnCalandBtnStr[1];
            }
        }
        AndroidAlertDialog dialog = new AndroidAlertDialog(context).builder()
                .setTitle(title)
                .setPositiveButton(btnStr, mOnClickListener);
        // The message is set only when it is non-empty, so a one-element TitleAndMsg produces a
        // title-only dialog.
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMsg(msg);
        }
        // The cancel button is given a null listener, so it carries no callback of its own.
        if (!TextUtils.isEmpty(btnCal)) {
            dialog.setNegativeButton(btnCal, null);
        }
        return dialog;
    }

    /**
     * Always shows both a confirm and a cancel button with fixed labels. Only the message is
     * optional, and it is skipped when null or empty.
     */
    public AndroidAlertDialog createAndroidDialogNormal(Context context, String title, String msg, View.OnClickListener mOnClickListener) {
        String btnCal = "取消";
        String btnStr = "确认";
        AndroidAlertDialog dialog = new AndroidAlertDialog(context).builder();
        dialog.setTitle(title);
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMsg(msg);
        }
        dialog.setPositiveButton(btnStr, mOnClickListener).
                setNegativeButton(btnCal, null);
        return dialog;
    }

    /**
     * 不含有取消键
     */
    public AndroidAlertDialog createAndroidDialogConfirm(Context context, String title, String msg, View.OnClickListener mOnClickListener) {
        // One confirm button and no cancel button. Unlike the overloads above, msg is passed to
        // setMsg even when it is empty.
        String btnStr = "确认";
        return new AndroidAlertDialog(context).builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(btnStr, mOnClickListener);
    }


    /**
     * Fixed three-item sheet: listener1 to listener3 map to the items in the order they are added.
     */
    public ActionSheetDialog createSheetDialog(Context context,
                                               OnSheetItemClickListener listener1, OnSheetItemClickListener listener2,
                                               OnSheetItemClickListener listener3) {
        return new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("社交帐号登录", ActionSheetDialog.SheetItemColor.Blue, listener1)
                .addSheetItem("忘记密码", ActionSheetDialog.SheetItemColor.Blue, listener2)
                .addSheetItem("注册", ActionSheetDialog.SheetItemColor.Blue, listener3);
    }


    /**
     * Tips and listeners are parallel arrays, so tips[i] pairs with listener1[i]. listener1 needs
     * at least tips.length entries or the loop throws ArrayIndexOutOfBoundsException, and extra
     * listeners are ignored.
     */
    public ActionSheetDialog createSheetDialog(Context context, String[] tips, OnSheetItemClickListener... listener1) {
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < tips.length; i++) {
            dialog.addSheetItem(tips[i], ActionSheetDialog.SheetItemColor.Blue, listener1[i]);
        }
        return dialog;
    }


    /**
     * 灰色背景
     */
    public ActionSheetDialog createSheetDialogGray(Context context, String[] tips, OnSheetItemClickListener... listener1) {
        // Uses the same tips-to-listener pairing rule as createSheetDialog. It also sets a #666666
        // cancel colour, separate drawables for plain, top, bottom and cancel items, and margins,
        // all before any item is added.
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.setCancelColor(Color.parseColor("#666666"));
        dialog.setDrawable(R.drawable.shape_exit_btn);
        dialog.setTop_drawable(R.drawable.shape_exit_btn_top);
        dialog.setBottom_drawable(R.drawable.shape_exit_btn_bottom);
        dialog.setCancelDrawable(R.drawable.shape_exit_btn_cancel);
        dialog.setNeedMargin(true);
        for (int i = 0; i < tips.length; i++) {
            dialog.addSheetItem(tips[i], ActionSheetDialog.SheetItemColor.GRAY, listener1[i]);
        }
        return dialog;
    }


    /**
     * 支付筛选dialog
     */
    public PayActionSheetDialog createPaySheetDialog(Context context, View.OnClickListener... listener1) {
        // The varargs must hold at least two listeners. Only listener1[0] and listener1[1] reach
        // setClicks, in that order, and fewer than two throws ArrayIndexOutOfBoundsException.
        PayActionSheetDialog dialog = new PayActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.setClicks(listener1[0], listener1[1]);
        return dialog;
    }


    /**
     * 含有显示title
     */
    public ActionSheetDialog createSheetDialogWithDraw(Context context, OnSheetItemClickListener listener1) {
        // Titled sheet with a single item; cancel keeps the sheet's default handling.
        return new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setTitle("更换支付宝账号")
                .setCanceledOnTouchOutside(true)
                .addSheetItem("使用新支付宝账号", ActionSheetDialog.SheetItemColor.Blue, listener1);
    }

    /**
     * 含有显示title
     */
    public ActionSheetDialog createSheetDialogWithDraw(Context context, OnSheetItemClickListener listener1, View.OnClickListener onCancelClick) {
        // Same titled sheet as the overload above, plus onCancelClick attached through
        // setCancelClickListener.
        return new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setTitle("更换支付宝账号")
                .setCanceledOnTouchOutside(true)
                .addSheetItem("使用新支付宝账号", ActionSheetDialog.SheetItemColor.Blue, listener1)
                .setCancelClickListener(onCancelClick);
    }

    /**
     * Four-item contact sheet; unlike the other sheets it also passes false to
     * setCanceledOnTouchOutside.
     */
    public ActionSheetDialog createServiceDialog(Context context,
                                                 OnSheetItemClickListener listener1, OnSheetItemClickListener listener2,
                                                 OnSheetItemClickListener listener3, OnSheetItemClickListener listener4) {
        return new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("电话", ActionSheetDialog.SheetItemColor.Blue, listener1)
                .addSheetItem("QQ", ActionSheetDialog.SheetItemColor.Blue, listener2)
                .addSheetItem("个人微信", ActionSheetDialog.SheetItemColor.Blue, listener3)
                .addSheetItem("微信公众号", ActionSheetDialog.SheetItemColor.Blue, listener4);
    }

    /**
     * Creates the permission dialog with BaseDialogTheme and shows it immediately.
     * StringPermissions should be one of PermissionsDialog's key constants, and with no listener
     * the buttons only dismiss or open settings.
     */
    public PermissionsDialog showPermissionsDialog(Context mContext, String StringPermissions) {
        PermissionsDialog mPermissionsDialog = new PermissionsDialog(mContext, R.style.BaseDialogTheme, StringPermissions, null);
        mPermissionsDialog.show();
        return mPermissionsDialog;
    }

    /**
     * Same as the overload above, but button taps are also reported to mOnButtonClickClick.
     */
    public PermissionsDialog showPermissionsDialog(Context mContext, String StringPermissions, PermissionsDialog.OnButtonClickClick mOnButtonClickClick) {
        PermissionsDialog mPermissionsDialog = new PermissionsDialog(mContext, R.style.BaseDialogTheme, StringPermissions, mOnButtonClickClick);
        mPermissionsDialog.show();
        return mPermissionsDialog;
    }

    /**
     * Shows the channel dialog immediately; mContext must be an Activity because MyChannleDialog
     * casts it.
     */
    public MyChannleDialog showMyChannleDialog(Context mContext, MyChannleDialog.OnButtonClickClick mOnButtonClickClick) {
        MyChannleDialog mMyChannleDialog = new MyChannleDialog(mContext, R.style.BaseDialogTheme, mOnButtonClickClick);
        mMyChannleDialog.show();
        return mMyChannleDialog;
    }


    /**
     * Builds the single-button info dialog from string resources and shows it. Nothing is
     * returned, so the caller keeps no reference to it.
     */
    public void showCameraPermissionErrorDialog(final Context context, View.OnClickListener listener) {
        AlertDialog dialog = createInfoDialog(context,
                context.getString(R.string.please_check_your_camera_permission),
                context.getString(R.string.confirm),
                listener);
        dialog.show();
    }


}
