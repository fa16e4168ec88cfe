/*
 * Shows a full-height popup where the user picks the rl_recruit (0), rl_assessment (1) or
 * rl_signing (2) section; locked sections are covered by masks and the current one is drawn in a
 * darker text color. setState stores the current and the highest unlocked section and rebinds the
 * click listeners, so it must come after bindViews has found the views. Clicking an unlocked
 * section slides the content out and reports the section number to ChooseCallBack. The confirm
 * button and the background only close the popup. dismissWithAnimation calls dismiss once the
 * slide-out animation ends.
 */
package com.zalverio.store.ui.promoter.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.base.basesdk.utils.ScreenUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.popup.BasePopWindow;

/**
 * 选择推广人板块的PopWindow
 */
public class PromoterChoicePopWindow extends BasePopWindow {
    private View mRlContent;
    private View mBackground;
    /**
     * May be null; section clicks still close the popup without reporting.
     */
    ChooseCallBack mChooseCallBack;
    private Button mBtn_confirm_size_pop;
    private View mMaskAssessment;
    private View mMaskSigning;
    public interface ChooseCallBack {
        void onBtnClick(int type);
    }

    private View mRlRecruit;
    private View mRlAssessment;
    private View mRlSigning;
    private TextView mTvRecruit;
    private TextView mTvAssessment;
    private TextView mTvSigning;
    /**
     * Highest unlocked section. It decides which masks show and which clicks get a toast instead
     * of a selection.
     */
    private int maxState;
    /**
     * Section whose label is drawn in the darker color.
     */
    private int state;

    public PromoterChoicePopWindow(Context context) {
        super(context, R.layout.promoter_choose_pop);
        // When a navigation bar is detected, half the action bar height is taken off; for example,
        // 1920 − 112/2 = 1864.
        int screenHeight = ScreenUtils.getScreenHeight(context);
        if (SimpleSystemServiceUtils.checkDeviceHasNavigationBar(context)) {
            // With a navigation bar present, the Context must be an Activity for this cast.
            int actionBarHeight = SimpleSystemServiceUtils.getActionBarHeight(((Activity) context));
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setHeight(screenHeight - (actionBarHeight / 2));
        } else {
            setHeight(screenHeight);
        }
    }

    /**
     * 设置状态
     *
     * @param maxState max
     * @param state    当前状态
     */
    public void setState(int state, int maxState) {
        this.maxState = maxState;
        this.state = state;
        refreshViews();
    }

    private void refreshViews() {
        // The listeners read maxState when clicked, so a later setState changes which sections are
        // locked.
        mRlAssessment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxState < 1) {
                    ToastUtils.showShort("完成推广人招募板块后解锁此板块");
                } else {
                    dismissWithAnimation();
                    if (mChooseCallBack != null) {
                        mChooseCallBack.onBtnClick(1);
                    }
                }
            }
        });
        mRlSigning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxState < 2) {
                    ToastUtils.showShort("完成其他两个板块后解锁此板块");
                } else {
                    dismissWithAnimation();
                    if (mChooseCallBack != null) {
                        mChooseCallBack.onBtnClick(2);
                    }
                }
            }
        });
        mRlRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
                if (mChooseCallBack != null) {
                    mChooseCallBack.onBtnClick(0);
                }
            }
        });
        // Falls through on purpose: 0 shows both masks, 1 shows only the signing mask.
        switch (maxState) {
            case 0:
                mMaskAssessment.setVisibility(View.VISIBLE);
            case 1:
                mMaskSigning.setVisibility(View.VISIBLE);
                break;

        }
        // Falls through on purpose: 2 hides both masks, 1 hides the assessment mask. Values
        // outside 0 to 2 leave the masks as they were.
        switch (maxState) {
            case 2:
                mMaskSigning.setVisibility(View.GONE);
            case 1:
                mMaskAssessment.setVisibility(View.GONE);
                break;
        }
        // State values outside 0 to 2 leave the text colors unchanged.
        switch (state) {
            case 0:
                mTvRecruit.setTextColor(Color.parseColor("#333333"));
                mTvAssessment.setTextColor(Color.parseColor("#666666"));
                mTvSigning.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                mTvRecruit.setTextColor(Color.parseColor("#666666"));
                mTvAssessment.setTextColor(Color.parseColor("#333333"));
                mTvSigning.setTextColor(Color.parseColor("#666666"));
                break;
            case 2:
                mTvRecruit.setTextColor(Color.parseColor("#666666"));
                mTvAssessment.setTextColor(Color.parseColor("#666666"));
                mTvSigning.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }

    @Override
    protected void bindViews(View contentView) {
        mRlContent = contentView.findViewById(R.id.rl_content);
        mBackground = contentView.findViewById(R.id.iv_bg);

        mRlRecruit = contentView.findViewById(R.id.rl_recruit);

        mRlAssessment = contentView.findViewById(R.id.rl_assessment);

        mRlSigning = contentView.findViewById(R.id.rl_signing);

        mTvRecruit = ((TextView) contentView.findViewById(R.id.tv_recruit));
        mTvAssessment = ((TextView) contentView.findViewById(R.id.tv_assessment));
        mTvSigning = ((TextView) contentView.findViewById(R.id.tv_signing));

        mMaskAssessment = contentView.findViewById(R.id.iv_mask_assessment);
        mMaskSigning = contentView.findViewById(R.id.iv_mask_signing);
        mBtn_confirm_size_pop = ((Button) contentView.findViewById(R.id.btn_confirm_size_pop));
    }

    @Override
    protected void bindEvents() {
        mBtn_confirm_size_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });

        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();

            }
        });
    }

    public ChooseCallBack getChooseSizeCallBack() {
        return mChooseCallBack;
    }

    public void setChooseSizeCallBack(ChooseCallBack chooseSizeCallBack) {
        this.mChooseCallBack = chooseSizeCallBack;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The slide-in animation starts on the content before the popup itself is shown.
        if (mRlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in);
            mRlContent.startAnimation(animation);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    public void dismissWithAnimation() {
        // If the content view is missing, nothing happens and the popup stays open.
        if (mRlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out);
            mRlContent.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Closes the popup only after the slide-out animation has finished playing.
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }


}
