/*
 * Shows one page of a three-page intro, picked by the position in the fragment's arguments, and
 * plays that page's entrance animation. The position picks the layout in onSetLayoutId. It then
 * decides which optional views setVisible toggles and which extra animation startAnimation adds on
 * top of the shared tree, text, star, door and figure animations. On the first resume every
 * animated view is hidden; page 0 then starts its own animation after 300 ms, while the other
 * pages stay hidden until startAnimation is called on them. The optional enter button, where the
 * layout has one, ends the intro and opens the login screen.
 */
package com.zalverio.store.ui.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.LoginActivity;

public class IntroAnimFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the page position and onSetLayoutId reads it
     * back.
     */
    public static final String FRAG_INTRO_POSITION = "frag_intro_position";
    /**
     * Base duration in milliseconds that the others divide, e.g. text and each page-1 card use 700
     * / 3 = 233 ms and page 2's middle card 700 / 2 = 350 ms.
     */
    public static final int ANIM_DURATION = 700;
    public static final int ANIM_DURATION_TEST = 3000;
    /**
     * 主体布局
     */
    @BindView(R.id.ll_whole_fg)
    View mLlWhole;
    /**
     * 门
     */
    @BindView(R.id.iv_door_intro)
    ImageView mIvDoorIntro;
    /**
     * 小人
     */
    @BindView(R.id.iv_mine_intro)
    ImageView mIvMineIntro;
    /**
     * 树
     */
    @BindView(R.id.iv_tree_intro)
    ImageView mIvTreeIntro;
    /**
     * 星球
     */
    @BindView(R.id.iv_stars_intro)
    ImageView mIvStarsIntro;
    /**
     * 主标题
     */
    @BindView(R.id.tv_title_intro)
    TextView mTvTitleIntro;
    /**
     * 副标题
     */
    @BindView(R.id.tv_content_intro)
    TextView mTvContentIntro;
    /**
     * 进入按钮
     */
    @Nullable
    @BindView(R.id.btn_in_intro_2)
    TextView mBtnInIntro;

    /**
     * 卡片
     */
    @Nullable
    @BindView(R.id.iv_card_intro_0)
    ImageView mIvCardIntro0;
    /**
     * 笑
     */
    @Nullable
    @BindView(R.id.iv_smile_intro_0)
    ImageView mIvSmileIntro0;


    /**
     * 卡片
     */
    @Nullable
    @BindView(R.id.iv_card_2_intro_1)
    ImageView mIvCard2Intro1;

    /**
     * 卡片
     */
    @Nullable
    @BindView(R.id.iv_card_1_intro_1)
    ImageView mIvCard1Intro1;

    /**
     * 卡片
     */
    @Nullable
    @BindView(R.id.iv_card_0_intro_1)
    ImageView mIvCard0Intro1;

    /**
     * 卡片
     */
    @Nullable
    @BindView(R.id.iv_card_0_intro_2)
    ImageView mIvCard0Intro2;

    /**
     * 搜索框
     */
    @Nullable
    @BindView(R.id.iv_rec_intro_2)
    ImageView mIvRecIntro2;

    /**
     * 日历
     */
    @Nullable
    @BindView(R.id.iv_calendar_intro_2)
    ImageView mIvCalendarIntro2;

    /**
     * 箭头
     */
    @Nullable
    @BindView(R.id.iv_curve_intro_2)
    ImageView mIvCurveIntro2;


    /**
     * Page index, assigned only in onSetLayoutId from the arguments.
     */
    private int mPosition;

    boolean isAnim;

    /**
     * Makes onResume hide the views, and on page 0 schedule the animation, only once; later
     * resumes just make page 0 visible again.
     */
    private boolean isFirstResume = true;

    public IntroAnimFragment() {
    }

    /**
     * 工厂方法
     */
    public static IntroAnimFragment newInstance(int position) {
        // The fragment has to be built here: onSetLayoutId reads the position from these
        // arguments, and getArguments() returns null on a fragment made with the bare constructor.
        Bundle bundle = new Bundle();
        bundle.putInt(FRAG_INTRO_POSITION, position);
        IntroAnimFragment fragment = new IntroAnimFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int onSetLayoutId() {
        // Any position other than 0, 1 or 2 falls through the switch and returns layout id 0.
        mPosition = getArguments().getInt(FRAG_INTRO_POSITION);
        int layoutId = 0;
        switch (mPosition) {
            case 0:
                layoutId = R.layout.intro_fg_0;
                break;
            case 1:
                layoutId = R.layout.intro_fg_1;
                break;
            case 2:
                layoutId = R.layout.intro_fg_2;
                break;
        }
        return layoutId;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            // Hides every animated view so none of them shows until startAnimation makes them
            // visible again.
            setVisible(false);

            if (mPosition == 0) {
                // Posts onto the door view's message queue, so startAnimation runs on the UI
                // thread 300 ms later; the early return keeps the code below from showing the page
                // before then.
                mIvDoorIntro.postDelayed(() -> startAnimation(), 300);
                return;
            }
        }

        // Reached on every later resume and on the first resume of pages 1 and 2; only page 0 is
        // made visible here, the others wait for startAnimation.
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
        // Only a layout that contains the enter button gets a listener; elsewhere the optional
        // binding leaves the field null.
        if (mBtnInIntro != null) {
            // Clears the first-app flag, opens LoginActivity and finishes the host activity, which
            // takes the intro off the back stack.
            mBtnInIntro.setOnClickListener(v -> {
                ZalveRioApplication.setFirstApp(false);
                turnToAct(LoginActivity.class);
                mContext.finish();
            });
        }

    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Views are shown first because onResume hid them; the shared animations then run and the
        // switch adds the page-specific ones.
        setVisible(true);
        startCommonAnimation();
        switch (mPosition) {
            case 0:
                startSmileAnim();
                break;
            case 1:
                startCardAnim();
                break;
            case 2:
                startMiddleCardAnim();
                startBtnAnim();
                break;
        }
    }

    private void startBtnAnim() {
        // Null when the current layout has no enter button.
        if (mBtnInIntro == null) return;
        Animation mBtnAnim = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_btn);
        mBtnAnim.setDuration(ANIM_DURATION);
        mBtnInIntro.startAnimation(mBtnAnim);
    }

    /**
     * 中间的动画
     */
    private void startMiddleCardAnim() {
        // All four are optional bindings; if any is missing the whole middle animation is skipped.
        if (mIvCard0Intro2 == null || mIvRecIntro2 == null || mIvCalendarIntro2 == null || mIvCurveIntro2 == null)
            return;

        Animation mIvCard0Anim = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_card_2);
        Animation mIvOtherAnim = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_other_2);
        // The arrow reuses the door's animation resource.
        Animation mIvCurveAnim = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_door);
        mIvCard0Anim.setDuration(ANIM_DURATION / 2);
        mIvOtherAnim.setDuration(ANIM_DURATION);
        mIvCurveAnim.setDuration(ANIM_DURATION);
        mIvCard0Intro2.startAnimation(mIvCard0Anim);
        mIvRecIntro2.startAnimation(mIvOtherAnim);
        mIvCalendarIntro2.startAnimation(mIvOtherAnim);
        mIvCurveIntro2.startAnimation(mIvCurveAnim);
    }

    /**
     * 开始卡片动画
     */
    private void startCardAnim() {
        // Any missing card skips the whole sequence, leaving all three as setVisible(false) left
        // them.
        if (mIvCard0Intro1 == null || mIvCard1Intro1 == null || mIvCard2Intro1 == null) return;
        Animation mIvCard0Anim = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_card_1);
        Animation mIvCard1Anim = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_card_1);
        Animation mIvCard2Anim = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_card_1);
        // Each card animates for 700 / 3 = 233 ms, and the delays below start card 1 at 233 ms and
        // card 2 at 2 * 700 / 3 = 466 ms, so the three run back to back.
        mIvCard0Anim.setDuration(ANIM_DURATION / 3);
        mIvCard1Anim.setDuration(ANIM_DURATION / 3);
        mIvCard2Anim.setDuration(ANIM_DURATION / 3);

        // Card 0 shows at once; cards 1 and 2 stay invisible from setVisible(false) until their
        // delayed runnable fires.
        mIvCard0Intro1.setVisibility(View.VISIBLE);
        mIvCard0Intro1.startAnimation(mIvCard0Anim);
        mIvCard1Intro1.postDelayed(() -> {
            mIvCard1Intro1.startAnimation(mIvCard1Anim);
            mIvCard1Intro1.setVisibility(View.VISIBLE);
        }, ANIM_DURATION / 3);

        mIvCard2Intro1.postDelayed(() -> {
            mIvCard2Intro1.startAnimation(mIvCard2Anim);
            mIvCard2Intro1.setVisibility(View.VISIBLE);
        }, 2 * ANIM_DURATION / 3);
    }

    /**
     * 开始笑脸的动画
     */
    private void startSmileAnim() {
        if (mIvSmileIntro0 == null) return;
        // Pivot at bottom centre, so the face swings and grows from its base; the measured size is
        // 0 if the view has not been laid out yet, which would put the pivot at the top-left
        // corner.
        mIvSmileIntro0.setPivotX(mIvSmileIntro0.getMeasuredWidth() / 2f);
        mIvSmileIntro0.setPivotY(mIvSmileIntro0.getMeasuredHeight());
        // Keyframes are spread evenly over 700 ms: rotation takes six steps of about 117 ms from
        // -120° to 0°, while each scale takes seven steps of 100 ms, overshooting to 1.3 and
        // settling at 1.0.
        ObjectAnimator mAnimStart0 = ObjectAnimator.ofFloat(mIvSmileIntro0, "rotation", -120f, -80f, -60f, -40f, -20f, -10f, 0f);
        ObjectAnimator mAnimStart1 = ObjectAnimator.ofFloat(mIvSmileIntro0, "scaleX", 0f, 0.2f, 0.8f, 1.0f, 1.2f, 1.3f, 1.2f, 1.0f);
        ObjectAnimator mAnimStart2 = ObjectAnimator.ofFloat(mIvSmileIntro0, "scaleY", 0f, 0.2f, 0.8f, 1.0f, 1.2f, 1.3f, 1.0f, 1.0f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimStart0, mAnimStart1, mAnimStart2);
        mAnimatorSet.setDuration(ANIM_DURATION);
        mAnimatorSet.start();
    }


    /**
     * 开始动画
     */
    private void startCommonAnimation() {
        Animation mAnimTree = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_tree);
        Animation mAnimText = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_text);
        Animation mAnimStar = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_star);
        Animation mAnimDoor = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_door);
        Animation mAnimMine = AnimationUtils.loadAnimation(ZalveRioApplication.getInstance(), R.anim.anim_intro_mine);


        mAnimDoor.setDuration(ANIM_DURATION);
        mAnimStar.setDuration(ANIM_DURATION);
        // Text finishes three times sooner than the rest: 233 ms against 700 ms.
        mAnimText.setDuration(ANIM_DURATION / 3);
        mAnimTree.setDuration(ANIM_DURATION);
        mAnimMine.setDuration(ANIM_DURATION);

        // Clearing any running animation first lets a repeated call restart every view from the
        // beginning.
        clearAnimation(mIvMineIntro, mIvDoorIntro, mIvStarsIntro, mTvContentIntro, mTvTitleIntro, mIvTreeIntro);
        if (mIvMineIntro != null) {
            mIvMineIntro.startAnimation(mAnimMine);
        }
        if (mIvDoorIntro != null) {
            mIvDoorIntro.startAnimation(mAnimDoor);
        }
        if (mIvStarsIntro != null) {
            mIvStarsIntro.startAnimation(mAnimStar);
        }
        if (mTvContentIntro != null) {
            mTvContentIntro.startAnimation(mAnimText);
        }
        if (mTvTitleIntro != null) {
            mTvTitleIntro.startAnimation(mAnimText);
        }
        if (mIvTreeIntro != null) {
            mIvTreeIntro.startAnimation(mAnimTree);
        }
    }

    /**
     * Null entries are skipped because some of the views passed in are optional bindings.
     */
    private void clearAnimation(View... views) {
        for (View view : views) {
            if (view != null)
                view.clearAnimation();
        }
    }

    /**
     * Does nothing while mLlWhole is unbound, that is, before binding or after unbind sets it to
     * null.
     */
    public void setVisible(boolean isVisible) {
        if (mLlWhole != null) {
            setViewVisibility(isVisible ? View.VISIBLE : View.INVISIBLE,
                    mIvMineIntro, mIvDoorIntro, mIvStarsIntro,
                    mTvContentIntro, mTvTitleIntro, mIvTreeIntro);
            switch (mPosition) {
                case 0:
                    mIvSmileIntro0.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 2:
                    setViewVisibility(isVisible ? View.VISIBLE : View.INVISIBLE,
                            mIvCard0Intro2, mIvRecIntro2, mIvCalendarIntro2, mIvCurveIntro2, mBtnInIntro);
                    break;
                default:
                    break;
            }

            // Page 1's cards are only ever hidden here and shown one by one in startCardAnim, so
            // inside this branch each ternary yields INVISIBLE.
            if (!isVisible && mIvCard0Intro1 != null) {
                mIvCard0Intro1.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                mIvCard1Intro1.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                mIvCard2Intro1.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

}
