/*
 * For users whose apply status is 6, plays a welcome Lottie animation and then hands over to
 * WelcomeVideoActivity; any other status goes straight to CollegeMainActivity and closes this
 * screen. While the animation plays, stored gift, intro and video URLs get defaults when empty and
 * are then refreshed from the GetUser request. As a result, the video URL used at the end is the
 * newest one available at that moment. Lifecycle callbacks pause and resume the animation once its
 * composition has loaded, and onDestroy cancels the request.
 */
package com.zalverio.store.ui.promoter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.GetUserResponse;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeResultContract;
import com.zalverio.store.ui.task.WelcomeVideoActivity;

import rx.subscriptions.CompositeSubscription;

public class CollegeIntroActivity extends UBaseActivity {
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;

    private int applyStatus;
    private String videoUrl;
    private CompositeSubscription compositeSubscription;
    /**
     * Set only when a composition has been loaded and applied. The resume, pause and destroy hooks
     * check it so they never drive an animation view that has nothing to play.
     */
    private boolean isSetCompositionCompleted;
    /**
     * These two flags record whether the GetUser request is in flight and whether it succeeded.
     */
    private boolean isSendRequest;
    private boolean isLoadSuccess;
    private boolean isWait;
    private LottieComposition composition0;
    private LottieComposition composition2;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_intro;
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
    public void initData() {
        // A missing extra defaults to 1, which takes the direct route to the main screen.
        applyStatus = getIntent().getIntExtra("it_apply_status", 1);
        // The button stays hidden until a fade-in makes it visible.
        mBtnNext.setVisibility(View.GONE);
        isSetCompositionCompleted = false;
        if (applyStatus == 6) {
            // Loading is asynchronous, so playback starts only in the callback; a null composition
            // leaves the view idle with the button hidden.
            LottieComposition.Factory.fromAssetFileName(mContext, "welcome_intro.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (composition != null) {
                        animationView.setComposition(composition);
                        isSetCompositionCompleted = true;
                        animationView.playAnimation();
                    }
                }
            });
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                int count = 0;
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Inside this branch applyStatus is 6, so the end of the animation opens the
                    // video screen.
                    if (applyStatus == 6){
                        goToVideoPlay();
                    }else {
                        // Fades the button in from alpha 0 to 1 over 500 ms, making it visible as
                        // the fade starts.
                        ObjectAnimator btn = ObjectAnimator.ofFloat(mBtnNext, "alpha", 0, 1);
                        btn.setDuration(500);
                        btn.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                mBtnNext.setVisibility(View.VISIBLE);
                            }
                        });

                        btn.start();
                    }
                }
            });
            if (applyStatus == 6) {
                compositeSubscription = new CompositeSubscription();
                String gift_url = SharedPreferencesUtils.getStringValue("gift_url");
                String introduce_url = SharedPreferencesUtils.getStringValue("intro_url");
                String video_url = SharedPreferencesUtils.getStringValue("video_url");
                // Each stored URL that is empty gets a default value, so later readers of these
                // preferences find a value even if GetUser fails.
                if (TextUtils.isEmpty(gift_url)) {
                    SharedPreferencesUtils.setString("gift_url", "https://amb.storefront.example/u/articles/548");
                }
                if (TextUtils.isEmpty(introduce_url)) {
                    SharedPreferencesUtils.setString("intro_url", "https://amb.storefront.example/u/articles/547");
                }
                if (TextUtils.isEmpty(video_url)) {
                    // Unlike the other two, the video default is also kept in the local variable,
                    // so videoUrl is usable before the request returns.
                    video_url = "https://YOUR_APP_ID.vod2.myqcloud.com/YOUR_VOD_PATH/YOUR_FILE_ID/v.f20.mp4";
                    SharedPreferencesUtils.setString("video_url", video_url);
                }
                videoUrl = video_url;
                // The request runs alongside the animation. Whichever finishes first,
                // goToVideoPlay reads videoUrl at the moment the animation ends.
                sendRequest();
            }
        } else {
            turnToAct(CollegeMainActivity.class);
            finish();
        }
    }


    private void sendRequest() {
        isSendRequest = true;
        isLoadSuccess = false;
        CollegeApiWrapper.getInstance().GetUser()
                .subscribe(new SimpleCommonCallBack<GetUserResponse>(compositeSubscription) {

                    @Override
                    public void onCallError(Exception e) {
                        // On failure videoUrl keeps the stored or default value.
                        isSendRequest = false;
                        isLoadSuccess = false;
                        hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(GetUserResponse response) {
                        hideLoadingDialog();
                        isSendRequest = false;
                        isLoadSuccess = true;
                        String gift_url = response.gift_url;
                        String introduce_url = response.introduce_url;
                        String f20 = response.video_url.f20;
                        // Only non-empty values replace what is stored, so a partial response
                        // never wipes a saved URL.
                        if (!TextUtils.isEmpty(gift_url)) {
                            SharedPreferencesUtils.setString("gift_url", gift_url);
                        }
                        if (!TextUtils.isEmpty(introduce_url)) {
                            SharedPreferencesUtils.setString("intro_url", introduce_url);
                        }

                        if (!TextUtils.isEmpty(f20)) {
                            // Updating the field as well as the preference lets a response that
                            // lands before the animation ends change the video that is played.
                            videoUrl = f20;
                            SharedPreferencesUtils.setString("video_url", f20);
                        }
                    }
                });
    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnToAct(CollegeMainActivity.class);
                finish();
            }
        });
    }

    private void goToVideoPlay() {
        Intent intent = new Intent(mContext, WelcomeVideoActivity.class);
        intent.putExtra("it_video_play_url", videoUrl);
        mContext.startActivity(intent);
        // Finishing here removes this screen, so going back from the video does not return to the
        // intro.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the animation that onPause stopped; before the composition loads there is
        // nothing to play.
        if (animationView != null && (isSetCompositionCompleted && !animationView.isAnimating())){
            animationView.playAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (animationView != null && (isSetCompositionCompleted && animationView.isAnimating())){
            animationView.pauseAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription exists only for status 6. Unsubscribing drops a GetUser response that
        // arrives after the screen is gone.
        if (applyStatus == 6) {
            if (compositeSubscription != null) {
                compositeSubscription.unsubscribe();
            }
        }

        // Pauses an animation that is still running when the screen is destroyed.
        if (animationView != null && (isSetCompositionCompleted && animationView.isAnimating())){
            animationView.pauseAnimation();
        }
    }
}
