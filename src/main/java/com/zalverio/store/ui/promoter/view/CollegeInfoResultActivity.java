/*
 * Shows the result screen of a promoter stage and returns to CollegeMainActivity when its button
 * is pressed. The stage from the intent decides the content. Stage 1 keeps the texts and images
 * from the layout, and any other stage swaps in the passed-assessment text, image and yellow
 * background. Pressing the button also posts a RefreshEvent on the default EventBus before
 * leaving.
 */
package com.zalverio.store.ui.promoter.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshEvent;
import com.zalverio.store.ui.promoter.contract.CollegeResultContract;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class CollegeInfoResultActivity extends UBaseActivity {
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.view_offset)
    ViewGroup view_offset;
    @BindView(R.id.rl_container)
    ViewGroup rl_container;

    private int taskStage;
    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_info_result;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeResultContract.Presenter onSetPresent() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setStatusBar(int... color) {
        // Makes the status bar translucent over the top image and shifts view_offset down by the
        // bar's height, so the content below it does not sit under the bar.
        StatusBarUtil.setTranslucentForImageView(this, view_offset);
    }

    @Override
    public void initData() {
        parseIntent();
        // A missing extra defaults to 1, so only an explicit stage other than 1 gets the alternate
        // content.
        if (taskStage != 1) {
            mBtnNext.setText("开始签约流程");
            tv_tips.setText("接下来您将进入签约流程，通过本阶段即可拥有自己的童书馆啦~");
            tv_title.setText("恭喜你考核通过");
            iv_bg.setImageResource(R.drawable.promoter_assessment_passed);
            // Each view gets its own ColorDrawable of the same color so they show one color.
            ColorDrawable background = new ColorDrawable(getResources().getColor(R.color.promoter_btn_yellow_fce6ab));
            iv_bg.setBackground(background);
            rl_container.setBackground(new ColorDrawable(background.getColor()));
        }
    }

    private void parseIntent() {
        taskStage = getIntent().getIntExtra("it_college_stage", 1);
    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted before the main screen is started so subscribers can refresh their data.
                EventBus.getDefault().post(new RefreshEvent());
                Intent intent = new Intent(mContext, CollegeMainActivity.class);
                // CLEAR_TOP removes the activities above an existing CollegeMainActivity in the
                // task, so the task returns to it rather than stacking another copy above this
                // screen. finish then closes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
