/*
 * Shows the exam outcome from the answer count in the Intent. A count of 100 shows the pass
 * layout, with texts chosen by the next task's template id or, failing that, by the form type. Any
 * other count shows the count as a score with a retry button that reopens CollegeQuestionActivity
 * with the same questions and wrong list. On a pass, the main button either finishes (task status
 * 3) or opens the next task's article screen through onPostTaskId.
 */
package com.zalverio.store.ui.promoter.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeResultContract;
import com.zalverio.store.ui.promoter.helper.TaskGroupUIHelper;
import com.zalverio.store.ui.promoter.presenter.CollegeResultPresenterImpl;

import java.util.ArrayList;

/**
 * 考试结果： 通过和不通过
 */

public class CollegeResultActivity extends UBaseActivity<CollegeResultContract.Presenter>
        implements CollegeResultContract.View {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_content)
    ImageView mIvContent;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_next_fail)
    RelativeLayout mBtnNextFail;
    private int answerCount;
    private int task_id;
    /**
     * -1 when the Intent carries no usable form type.
     */
    private int formType;
    private ArrayList<CollegeQuestion> questions;
    /**
     * Passed through unchanged to CollegeQuestionActivity on retry.
     */
    private ArrayList<String> wrongIndexList;
    /**
     * Next task after task_id. It stays null when task_status is 3 or no next task is found, and
     * onPostTaskId then just finishes.
     */
    private CollegeTask mNextTask;
    private int task_status;
    /**
     * True for template 15, or for form type 1 when there is no next task; it picks the texts and
     * the stage sent with the next article.
     */
    private boolean isCertificate;
    private int currentStage;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_result;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeResultContract.Presenter onSetPresent() {
        return new CollegeResultPresenterImpl(this);
    }

    @Override
    public void initData() {
        parseIntent();
        if (answerCount == 100) {
            mTvScore.setText("考试通过");
            mTvScore.setTextColor(getResources().getColor(R.color.promoter_green_59aa82));
            mIvContent.setImageResource(R.drawable.promoter_pass_the_exam);

            iv_bg.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNextFail.setVisibility(View.GONE);

            // Status 3 skips the next-task lookup, so mNextTask stays null and the form-type
            // branch below sets the content text.
            if (task_status == 3) {
                mTvTips.setVisibility(View.INVISIBLE);
                mBtnNext.setText("返回");
            } else {
                mNextTask = TaskGroupUIHelper.getInstance().findNextTaskByTaskId(task_id);
            }
            if (mNextTask != null) {
                int template_id = mNextTask.template_id;
                // Only template ids of 15 and above replace the texts: 15 shows the personal-info
                // prompt, and 16 or higher shows the ID-photo prompt. Lower ids keep the layout's
                // defaults.
                if (template_id >= 15) {
                    isCertificate = template_id == 15;
                    String content, tips, s;
                    content = isCertificate ? "孩宝学院为你疯狂打call" : "阅读推广能力爆灯!";
                    tips = isCertificate ? "接下来，请完善个人信息，让孩宝学院更好的了解你" : "接下来请核实您的身份信息";
                    s = isCertificate ? "完善个人信息" : "上传证件照";
                    mTvContent.setText(content);
                    mTvTips.setText(tips);
                    mBtnNext.setText(s);
                }
            } else {
                isCertificate = (formType==1);
                String content = isCertificate ? "孩宝学院为你疯狂打call" : "阅读推广能力爆灯!";
                mTvContent.setText(content);
            }

        } else {
            // A count of 80, for example, shows "80分，继续加油".
            String score = answerCount + "分，继续加油";
            mTvScore.setText(score);
            mTvScore.setTextColor(getResources().getColor(R.color.promoter_btn_red_ea5510));
            mTvContent.setText("你对阅读推广的理解还不够深哦~");
            mTvTips.setText("仔细查看问题，全部正确即可过关。");
            mIvContent.setImageResource(R.drawable.promoter_fail_bg);

            iv_bg.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
            mBtnNextFail.setVisibility(View.VISIBLE);
        }


    }

    private void parseIntent() {
        Intent intent = getIntent();
        task_id = intent.getIntExtra("it_college_task_id", 0);
        answerCount = intent.getIntExtra("it_college_answer_count", 0);
        // If the extra was stored as a String, getIntExtra returns the default -1 and the parse
        // below supplies the value; an unparsable string leaves -1.
        formType = intent.getIntExtra("it_college_form_type", -1);
        // 做题页以字符串形式传入表单类型
        String formTypeText = intent.getStringExtra("it_college_form_type");
        if (formTypeText != null) {
            try {
                formType = Integer.parseInt(formTypeText);
            } catch (NumberFormatException ignored) {
            }
        }
        task_status = intent.getIntExtra("it_college_task_status", 0);
        // The lists are read only on a failing count because only the retry button uses them.
        if (answerCount != 100) {
            questions = (ArrayList<CollegeQuestion>) intent.getSerializableExtra("it_college_question_list");
            wrongIndexList = (ArrayList<String>) intent.getSerializableExtra("it_college_wrong_index_list");
        }

    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 3 means the button was relabelled to go back, so it only closes the
                // screen.
                if (task_status==3) {
                    finish();
                } else {
                    onPostTaskId();
                }
            }
        });
        mBtnNextFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No question-index extra is sent, so the quiz restarts at index 0 unless the
                // wrong list supplies its first entry.
                Intent intent = new Intent(mContext, CollegeQuestionActivity.class);
                intent.putExtra("it_college_task_id", task_id);
                intent.putExtra("it_college_question_list", questions);
                intent.putExtra("it_college_wrong_index_list", wrongIndexList);
                mContext.startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onPostTaskId() {
        // Without a next task there is nothing to open, so the screen just closes.
        if (mNextTask == null) {
            finish();
            return;
        }
        String task_title = mNextTask.task_title;

        int task_id = mNextTask.task_id;
        int template_id = mNextTask.template_id;
        int task_status = mNextTask.task_status;
        // The stage sent with the article is 0 for the certificate path and 2 otherwise.
        currentStage = isCertificate ? 0 : 2;
        CollegeArticleWebActivity.startArticle(mContext, task_id, task_title, template_id, task_status,currentStage, -1);
        finish();
    }

    @Override
    public void onPostError() {

    }
}
