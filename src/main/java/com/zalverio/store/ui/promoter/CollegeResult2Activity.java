/*
 * Shows the result of a set of answers, using values from the launching Intent, and sends the user
 * on from there. initData first calls parseIntent to fill the fields. It then picks one of three
 * screens from answerCount and lastDay, setting texts, colours, image, button visibility and click
 * handlers together. A zero answerCount gives a pass screen, which leads to CollegeSigningActivity
 * on the last day and back to CollegeAssessActivity otherwise. Any other count gives a fail screen
 * whose two buttons either close this screen or reopen CollegeQuestion2Activity for the same task.
 */
package com.zalverio.store.ui.promoter;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.utils.ActivityPageManager;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeResultContract;

import java.util.ArrayList;

public class CollegeResult2Activity extends UBaseActivity {
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_content)
    ImageView mIvContent;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    /**
     * Task id read from it_college_task_id, default 0; it is the only task data forwarded when the
     * question screen is reopened.
     */
    private int task_id;
    /**
     * Count shown in the fail text as wrong answers. A value of 0 selects the pass screen, and 0
     * is also what a missing extra produces.
     */
    private int answerCount;
    private int formType;
    private boolean lastDay;
    private CollegeTask mNextTask;
    private int task_status;
    private ArrayList<CollegeQuestion> questions;
    private ArrayList<String> wrongIndexList;
    private int currentStage;
    private boolean isCertificate;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_result2;
    }

    /**
     * Returns null, so no presenter backs this screen and none of the shown handlers go through
     * one.
     */
    @Override
    public CollegeResultContract.Presenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {
        parseIntent();

        // For example, answerCount 0 with lastDay true shows the signing button, while answerCount
        // 3 shows the fail screen with the score text built below.
        if (answerCount == 0) {
            mTvTips.setVisibility(View.GONE);
            mTvScore.setTextColor(getResources().getColor(R.color.bg_green_00B287));
            mIvContent.setImageResource(R.mipmap.promoter_test_result_yes);
            // The pass screen hides the cancel button and the tips line, leaving confirm as the
            // only way out.
            btn_cancel.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.VISIBLE);
            if (lastDay) {
                mTvScore.setText("恭喜，闯关成功！");
                mTvContent.setText("顺利完成7天培训！");
                btn_confirm.setText("开启签约流程");
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnToAct(CollegeSigningActivity.class);
                        ActivityPageManager.getInstance().finishActivity();
                    }
                });
            } else {

                mTvScore.setText("恭喜，通过测试！");
                btn_confirm.setText("返回主页");
                mTvContent.setText("明天将会开启新的课程呦！");
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mainIntent = new Intent(mContext, CollegeAssessActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an existing
                        // CollegeAssessActivity in the task rather than adding another copy.
                        // finish() then also removes this screen.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                        finish();
                    }
                });
            }
        } else {
            // With answerCount 3 this concatenates to "错3题，继续加油".
            String score = "错" + answerCount + "题，继续加油";
            mTvScore.setText(score);
            mTvScore.setTextColor(getResources().getColor(R.color.promoter_btn_red_ED2B40));
            mTvContent.setText("你对阅读推广的理解还不够深哦~");
            // The tips visibility is not changed here, so it stays as the layout declares it; only
            // the pass branch hides it.
            mTvTips.setText("仔细查看问题，全部正确即可过关。");
            btn_confirm.setText("重新学习");
            mIvContent.setImageResource(R.mipmap.promoter_test_result_error);
            btn_cancel.setVisibility(View.VISIBLE);
            btn_confirm.setVisibility(View.VISIBLE);
            // Confirm only finishes this activity, which returns to whatever is below it in the
            // back stack.
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CollegeResult2Activity.this.finish();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reopens the question screen with only the task id and last-day flag; the
                    // answer count and form type are not forwarded.
                    Intent intent = new Intent(mContext, CollegeQuestion2Activity.class);
                    intent.putExtra("it_college_task_id", task_id);
                    intent.putExtra("it_college_last_day", lastDay);
                    mContext.startActivity(intent);
                    finish();
                }
            });
        }

    }

    /**
     * Missing extras fall back to 0, 0, -1 and false. This means a bare Intent lands on the pass
     * screen with task id 0.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        task_id = intent.getIntExtra("it_college_task_id", 0);
        answerCount = intent.getIntExtra("it_college_answer_count", 0);
        formType = intent.getIntExtra("it_college_form_type", -1);
        lastDay = intent.getBooleanExtra("it_college_last_day", false);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    // The back key is swallowed; the user must leave through the buttons
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key event as consumed, so the default back handling that would
        // finish the activity never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
