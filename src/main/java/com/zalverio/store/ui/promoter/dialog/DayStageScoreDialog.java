/*
 * Shows a daily task reward: credit and scholarship increments plus a message. On the button it
 * routes the user onward and finishes the host activity. setParams fills the texts and stores
 * next_scholarship. isQuick can turn the dialog into a passed-assessment form by zeroing that
 * value and hiding the scholarship row. The click handler reads next_scholarship: 0 opens
 * CollegeInfoResultActivity with stage 2, and anything else opens CollegeMainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. Either way a RefreshEvent is posted and the host activity is finished.
 */
package com.zalverio.store.ui.promoter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.RefreshEvent;
import com.zalverio.store.ui.promoter.view.CollegeInfoResultActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：task day reward dialog(多了快速入驻的复用)
 */

public class DayStageScoreDialog extends Dialog {
    private Activity mContext;
    private TextView mTvTitle;
    private Button mBtnContinue;
    private TextView mTvCredit;
    private TextView mTvContent;
    private View mRlSS;
    private TextView mTvSchoolarShip;
    /**
     * Decides where the button leads. A value of 0, which is also the default before setParams or
     * isQuick runs, routes to the result page.
     */
    private int next_scholarship;

    public DayStageScoreDialog(Context context) {
        super(context);
        // The context must be an Activity, because the click handler starts activities from it and
        // finishes it.
        mContext = (Activity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.promoter_dialog_day_task_score, null);
        mTvTitle = (TextView) viewDialog.findViewById(R.id.tv_title);
        mTvContent = (TextView) viewDialog.findViewById(R.id.tv_content);
        mBtnContinue = (Button) viewDialog.findViewById(R.id.btn_continue);
        mTvSchoolarShip = (TextView) viewDialog.findViewById(R.id.tv_scholarship);
        mTvCredit = (TextView) viewDialog.findViewById(R.id.tv_credit);
        mRlSS = viewDialog.findViewById(R.id.rl_scholarship_star);
        setContentView(viewDialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is the screen width minus 47 dp on each side, and the height wraps the
        // content.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 47) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);


        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first keeps a second tap from launching the next page
                // twice.
                v.setEnabled(false);
                DayStageScoreDialog.this.dismiss();
                EventBus.getDefault().post(new RefreshEvent());
                if (next_scholarship == 0) {
                    Intent intent = new Intent(mContext, CollegeInfoResultActivity.class);
                    intent.putExtra("it_college_stage", 2);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CollegeMainActivity.class);
                    // CLEAR_TOP closes any activities above an existing CollegeMainActivity in the
                    // task instead of stacking another copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                // Finishing the host after startActivity removes the page that showed this dialog
                // from the back stack.
                mContext.finish();
            }
        });
    }

    /**
     * For example, setParams(5, 2, 3, 4, 30) shows "+5" and "+2" and builds the message from day
     * 3, next reward 4 and threshold 30. With next_scholarship 0 the fixed completion text is used
     * instead, and day_num and exchange_gift_scholarship are ignored.
     */
    public void setParams(int addCredit, int addScholarShip, int day_num, int next_scholarship, int exchange_gift_scholarship) {
        String ssCreditTips = "+" + addCredit;
        String ssScholarshipTips = "+" + addScholarShip;
        //为0时点击按钮跳转到考核结果页
        this.next_scholarship = next_scholarship;
        String contentTips;
        if (next_scholarship == 0) {
            contentTips = "已顺利完成考核期的所有任务！坚持做阅读推广让更多人参与阅读！";
        } else {
            contentTips = "已连续做任务" + day_num + "天，明日方可开启下一天的任务，完成得" + next_scholarship + "枚奖学金。每天坚持完成任务，赚"
                    + exchange_gift_scholarship + "奖学金领纪念品！";
        }
        mTvCredit.setText(ssCreditTips);
        mTvSchoolarShip.setText(ssScholarshipTips);
        mTvContent.setText(contentTips);
    }

    /**
     * A false argument changes nothing. A true argument overwrites the title and message, hides
     * the scholarship row and forces next_scholarship to 0. Calling setParams afterwards would
     * restore a non-zero value and replace the message, so call this method after setParams.
     */
    public void isQuick(boolean isQuick) {
        if (isQuick) {
            next_scholarship = 0;
            mTvTitle.setText("通过考核");
            mRlSS.setVisibility(View.GONE);
            String contentTips = "恭喜，已通过快速入驻流程达到考核标准，马上开始签约流程吧";
            mTvContent.setText(contentTips);
        }
    }
}
