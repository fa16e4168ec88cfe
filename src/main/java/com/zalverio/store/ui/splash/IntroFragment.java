/*
 * Shows one intro page whose layout and animations depend on the position given to newInstance. On
 * first resume its image, text block and, at position 3, its button are hidden. startAnimation,
 * called by IntroActivity or after a delay on page 0, reveals and animates them. setVisible is the
 * shared show/hide switch and does nothing until views are bound.
 */
package com.zalverio.store.ui.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.IndexActivity;

public class IntroFragment extends BaseFragment {

    public static final int ANIM_DURATION = 700;
    public static final int ANIM_DURATION_TEXT = 500;
    public static final String FRAG_INTRO_POSITION = "frag_intro_position";

    @BindView(R.id.tv_title_intro)
    TextView mTvTitleIntro;
    @BindView(R.id.tv_content_intro)
    TextView mTvContentIntro;
    @BindView(R.id.ll_text_layout)
    LinearLayout mLl_layout_text;
    @BindView(R.id.iv_intro)
    ImageView mIvIntro;
    /**
     * Optional: a layout may lack this view, so every use checks for null.
     */
    @Nullable
    @BindView(R.id.btn_in_intro)
    TextView mBtnInIntro;
    @BindView(R.id.ll_whole_fg)
    View mLlWhole;

    private int mPosition;


    public static IntroFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(FRAG_INTRO_POSITION, position);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        // Position 2, and any position outside 0 to 3, falls through to this default layout.
        int layoutRes = R.layout.intro_fg_new2;

        mPosition = getArguments().getInt(FRAG_INTRO_POSITION);

        switch (mPosition) {
            case 0:
                layoutRes = R.layout.intro_fg_new0;
                break;
            case 1:
                layoutRes = R.layout.intro_fg_new1;
                break;
            case 3:
                layoutRes = R.layout.intro_fg_new3;
                break;
            default:
                break;
        }
        return layoutRes;
    }

    /**
     * Distinguishes the first resume, which hides content, from later ones.
     */
    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            setVisible(false);
            if (mPosition == 0) {
                // Page 0 is showing from the start, so it schedules its own animation rather than
                // waiting for a selection.
                mIvIntro.postDelayed(this::startAnimation, 300);
                return;
            }
        }
        // Later resumes just show page 0 again without replaying its animation.
        if (mPosition == 0) {
            setVisible(true);
        }

    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void bindEvent() {

        if (mBtnInIntro != null) {
            mBtnInIntro.setOnClickListener(v -> {
                ZalveRioApplication.setFirstApp(false);
                turnToAct(IndexActivity.class);
                mContext.finish();
            });
        }
    }

    /**
     * Reveals content, then animates image and text for positions 0 to 3, adding the button at 3;
     * other positions are only revealed.
     */
    public void startAnimation() {

        setVisible(true);
        switch (mPosition) {
            case 0:
                startCommonAnim();
                break;
            case 1:
                startCommonAnim();
                break;
            case 2:
                startCommonAnim();
                break;
            case 3:
                startCommonAnim();
                startBtnAnim();
                break;
            default:
                break;
        }
    }

    private void startBtnAnim() {

        if(mBtnInIntro != null){
            Animation aamIntroBtn = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_btn);
            // setDuration replaces the duration from the animation resource, so the button matches
            // the image at 700 ms.
            aamIntroBtn.setDuration(ANIM_DURATION);
            mBtnInIntro.startAnimation(aamIntroBtn);
        }
    }

    private void startCommonAnim() {

        if (mIvIntro != null) {
            Animation aamIntroNewImg = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_new_img);
            Animation aamIntroText = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_new_text);

            // Code durations override the resources: image 700 ms, text 500 ms, so the text
            // settles 200 ms earlier.
            aamIntroNewImg.setDuration(ANIM_DURATION);
            aamIntroText.setDuration(ANIM_DURATION_TEXT);
            mIvIntro.startAnimation(aamIntroNewImg);
            mLl_layout_text.startAnimation(aamIntroText);
        }
    }


    public void setVisible(boolean isVisible) {

        if (mLlWhole != null) {
            // INVISIBLE rather than GONE keeps the views' layout space, so the page does not shift
            // when they reappear.
            setViewVisibility(isVisible ? View.VISIBLE : View.INVISIBLE, mIvIntro, mLl_layout_text);

            // Only position 3 toggles the button, matching the only position that animates it.
            switch (mPosition) {
                case 3:
                    setViewVisibility(isVisible ? View.VISIBLE : View.INVISIBLE, mBtnInIntro);
                    break;
            }
        }
    }
}
