/*
 * Presents a task-stage prompt whose image, title, message and button labels depend on a type code
 * passed to syncState together with a day string. The window's width is the screen width minus
 * 47dp on each side, and its height wraps the content. Cancel only dismisses the dialog. Continue
 * dismisses it and, for types up to 1, posts an EnterDayNumber event on the default EventBus
 * carrying the stored day and true. syncState must be called before the dialog is shown, so the
 * views are filled and the click handler has the type and day it reads.
 */
package com.zalverio.store.ui.promoter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.EnterDayNumber;

import org.greenrobot.eventbus.EventBus;

public class TaskStageDialog extends Dialog {
    private Activity mContext;

    private SimpleDraweeView mIvTitle;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnCancel;
    private Button mBtnContinue;

    /**
     * Set by syncState: 0 opens a day, 1 continues an unfinished day, and any other value is the
     * souvenir-exchange case. Before syncState it is 0 and day is null.
     */
    private int type;
    private String day;

    public TaskStageDialog(Context context) {
        super(context);
        mContext = (Activity) context;
        init();
    }

    public TaskStageDialog(Context context, int theme) {
        super(context, theme);
        mContext = (Activity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.promoter_dialog_task_stage, null);
        mIvTitle = viewDialog.findViewById(R.id.iv_title);
        mTvTitle = viewDialog.findViewById(R.id.tv_title);
        mTvContent = viewDialog.findViewById(R.id.tv_content);
        mBtnCancel = viewDialog.findViewById(R.id.btn_cancel);
        mBtnContinue = viewDialog.findViewById(R.id.btn_continue);

        setContentView(viewDialog);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();

        // Example: if dp2px returns 141 for 47dp (density 3), a 1080px-wide screen gives 1080 - 2
        // * 141 = 798px.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 47) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so the event is posted after the dialog closes; in the
                // souvenir case (type 2 or more) the button only closes the dialog.
                dismiss();
                if (type <= 1) {  //非纪念品需跳转
                    EventBus.getDefault().post(new EnterDayNumber(day, true));
                }
            }
        });
    }

    /**
     * Keeps type and day for the continue handler, then rebinds the views; calling it again with
     * new values updates the same dialog.
     */
    public void syncState(int type, String day) {
        this.type = type;
        this.day = day;

        bindData(type, day);
    }

    /**
     * The button labels start as the task-stage pair and are replaced only in the souvenir branch.
     * The day is concatenated into the message, so a null day shows as the text "null".
     */
    private void bindData(int type, String day) {
        String title = "";
        String content = "";
        String bottomLeft = "放弃";
        String bottomRight = "去完成";

        int rsPicId = R.drawable.promoter_checking_in_1;

        if (type == 0) {
            title = "开始闯关";
            content = "您考核期Day" + day + "的任务已开启\n去完成任务吧~";
            rsPicId = R.drawable.promoter_checking_in_1;
        } else if (type == 1) {
            title = "继续闯关";
            content = "您考核期Day" + day + "还有任务未完成\n去完成任务吧~";
            rsPicId = R.drawable.promoter_checking_in_2;
        } else {
            title = "兑换纪念品";
            content = "您在考核期间的出色表现赢得了一个兑换纪念品的机会。";
            rsPicId = R.drawable.promoter_souvenir_1;

            bottomLeft = "不了，谢谢";
            bottomRight = "去兑换";
        }

        mIvTitle.setActualImageResource(rsPicId);

        mTvTitle.setText(title);
        mTvContent.setText(content);
        mBtnCancel.setText(bottomLeft);
        mBtnContinue.setText(bottomRight);

    }
}
