/*
 * Shows one college theme's detail, fetched by the id in the launching Intent, as up to four cards
 * (video introduction, target, plan, materials). Each card is paired with a radio button in a tab
 * group. onGetDetailSuccess hides every card and button whose field is empty and renders the rest
 * with RichText. Scrolling checks the button of the section in view. Tapping a button scrolls to
 * its card and pauses that scroll sync for one second through MyHandler, so the jump does not
 * check a different button. showOverLay switches between the loading, content and error states,
 * and OnRetry repeats the request.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.colleage.CollegeThemeDetailRes;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeThemeDetailContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeThemeDetailPresenterImpl;
import com.zalverio.store.ui.video.PlayVideoActivity;
import com.zalverio.store.widget.NavigationBarView;
import com.zzhoujay.richtext.RichText;

import java.lang.ref.WeakReference;

public class CollegeThemeDetailActivity extends UBaseActivity<CollegeThemeDetailContract.Presenter> implements CollegeThemeDetailContract.View,OverLayout.OnRetryCallback {

    /**
     * Message code that MyHandler answers by turning scroll sync back on.
     */
    private static final int MSG_ENABLE_SCROLL_LISTENER = 10;

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.cv_introduce)
    CardView        mCvIntroduce;
    @BindView(R.id.cv_target)
    CardView        mCvTarget;
    @BindView(R.id.cv_plan)
    CardView        mCvPlan;
    @BindView(R.id.cv_material)
    CardView        mCvMaterial;
    @BindView(R.id.tv_target)
    TextView        mTvTarget;
    @BindView(R.id.tv_plan)
    TextView        mTvPlan;
    @BindView(R.id.tv_material)
    TextView        mTvMaterail;
    @BindView(R.id.rbtn_introduce)
    RadioButton     mRbtnIntroduce;
    @BindView(R.id.rbtn_target)
    RadioButton     mRbtnTarget;
    @BindView(R.id.rbtn_plan)
    RadioButton     mRbtnPlan;
    @BindView(R.id.rbtn_material)
    RadioButton     mRbtnMaterial;
    @BindView(R.id.sv_detail)
    NestedScrollView mSvDetail;
    @BindView(R.id.rg_detail)
    RadioGroup      mRgDetail;
    @BindView(R.id.iv_video_thumb)
    ImageView mIvVideoThumb;

    /**
     * Set only when the detail carries a video URL; otherwise the introduction card that passes it
     * to the player is hidden.
     */
    String mVideoUrl;
    MyHandler                 mHandler;
    /**
     * When false, scroll changes leave the tab group alone; tab taps clear it and MyHandler
     * restores it one second later.
     */
    boolean mIsScrollListenerEnalbe = true;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_theme_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeThemeDetailContract.Presenter onSetPresent() {
        return new CollegeThemeDetailPresenterImpl(this);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        mNbv.setmCenterText(title);
        // The handler must exist before any tab tap, since onClick posts delayed messages to it.
        mHandler = new MyHandler(this);
        // The first load goes through the retry path, so it shows the same loading overlay and
        // sends the same request as later retries.
        OnRetry();
    }

    @Override
    public void OnRetry() {
        showOverLay("load");
        // A missing extra gives id 0, which is still sent to the presenter.
        int id = getIntent().getIntExtra("id",0);
        presenter.getDetail(id);
    }

    @Override
    public void bindEvent() {

        mSvDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Skipped while the scroll started by a tab tap is settling, so the tapped button
                // stays checked.
                if(mIsScrollListenerEnalbe){
                    // Each visible section runs from its card's top to the next visible card's top;
                    // hidden sections are skipped. For example, with target at 600 and plan at 1400,
                    // a scrollY of 700 checks the target tab.
                    if(scrollY>=0 && mCvIntroduce.getVisibility() != View.GONE
                            && scrollY < nextVisibleTop(mCvTarget, mCvPlan, mCvMaterial)){
                        mRgDetail.check(R.id.rbtn_introduce);
                    }else if(mCvTarget.getVisibility() != View.GONE
                            && scrollY < nextVisibleTop(mCvPlan, mCvMaterial)){
                        mRgDetail.check(R.id.rbtn_target);
                    }else if(mCvPlan.getVisibility() != View.GONE
                            && scrollY < nextVisibleTop(mCvMaterial)){
                        mRgDetail.check(R.id.rbtn_plan);
                    }else if(mCvMaterial.getVisibility() != View.GONE){
                        mRgDetail.check(R.id.rbtn_material);
                    }else{
                        // Reached when all four cards are gone, leaving no button checked.
                        mRgDetail.clearCheck();
                    }
                }

            }
        });

    }

    /**
     * Returns the Y of the first listed card that is not GONE, or Float.MAX_VALUE when all are, so
     * the last visible section's range has no upper end.
     */
    private float nextVisibleTop(CardView... cards) {
        for (CardView card : cards) {
            if (card.getVisibility() != View.GONE) {
                return card.getY();
            }
        }
        return Float.MAX_VALUE;
    }

    @OnClick({R.id.cv_introduce, R.id.rbtn_introduce, R.id.rbtn_target, R.id.rbtn_plan, R.id.rbtn_material})
    @Override
    public void onClick(View view) {
        // The introduction card opens the video player; each radio button jumps to the top of its
        // own card.
        switch (view.getId()){
            case R.id.cv_introduce:
                Intent intent = new Intent(this,PlayVideoActivity.class);
                intent.putExtra("it_video_play_url",mVideoUrl);
                intent.putExtra("it_should_animation",false);
                mContext.startActivity(intent);
                break;
            case R.id.rbtn_introduce:
                // Sync is switched off before scrollTo so the jump does not re-check another
                // button, and the message sent 1000 ms later turns it back on. Quick repeated taps
                // each queue a message, and the first to arrive re-enables sync.
                mIsScrollListenerEnalbe =false;
                mSvDetail.scrollTo(0, (int) mCvIntroduce.getY());
                mHandler.sendEmptyMessageDelayed(MSG_ENABLE_SCROLL_LISTENER,1000);
                break;
            case R.id.rbtn_target:
                mIsScrollListenerEnalbe =false;
                mSvDetail.scrollTo(0, (int) mCvTarget.getY());
                mHandler.sendEmptyMessageDelayed(MSG_ENABLE_SCROLL_LISTENER,1000);
                break;
            case R.id.rbtn_plan:
                mIsScrollListenerEnalbe =false;
                mSvDetail.scrollTo(0, (int) mCvPlan.getY());
                mHandler.sendEmptyMessageDelayed(MSG_ENABLE_SCROLL_LISTENER,1000);
                break;
            case R.id.rbtn_material:
                mIsScrollListenerEnalbe =false;
                mSvDetail.scrollTo(0, (int) mCvMaterial.getY());
                mHandler.sendEmptyMessageDelayed(MSG_ENABLE_SCROLL_LISTENER,1000);
                break;
        }
    }

    @Override
    public void onGetDetailSuccess(CollegeThemeDetailRes res) {
        // The RichText cache directory is set up before any section is rendered.
        RichText.initCacheDir(this);
        // Every section follows one rule: a null or empty field hides both its card and its
        // button, otherwise the content is rendered and both are made visible. A later successful
        // load therefore restores sections that an earlier response hid.
        if(TextUtils.isEmpty(res.video_introduction_url)){
            mCvIntroduce.setVisibility(View.GONE);
            mRbtnIntroduce.setVisibility(View.GONE);
        }else{
            mVideoUrl = res.video_introduction_url;
            ImageLoadUtils.loadImage(res.video_cover,mIvVideoThumb);
            mCvIntroduce.setVisibility(View.VISIBLE);
            mRbtnIntroduce.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(res.course_target)){
            mCvTarget.setVisibility(View.GONE);
            mRbtnTarget.setVisibility(View.GONE);
        }else{
            RichText.from(res.course_target).into(mTvTarget);
            mCvTarget.setVisibility(View.VISIBLE);
            mRbtnTarget.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(res.lesson_plan)){
            mCvPlan.setVisibility(View.GONE);
            mRbtnPlan.setVisibility(View.GONE);
        }else{
            RichText.from(res.lesson_plan).into(mTvPlan);
            mCvPlan.setVisibility(View.VISIBLE);
            mRbtnPlan.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(res.materials)){
            mCvMaterial.setVisibility(View.GONE);
            mRbtnMaterial.setVisibility(View.GONE);
        }else{
            RichText.from(res.materials).into(mTvMaterail);
            mCvMaterial.setVisibility(View.VISIBLE);
            mRbtnMaterial.setVisibility(View.VISIBLE);
        }

        // The content overlay appears only after every section's visibility is settled.
        showOverLay("content");

    }

    /**
     * The error overlay is shown; this class also serves as the OverLayout.OnRetryCallback whose
     * OnRetry reloads the detail.
     */
    @Override
    public void onGetDetailFail() {
        showOverLay("error");
    }

    /**
     * Static, holding only a weak reference, so a delayed message queued by a tap does not keep a
     * finished activity alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<CollegeThemeDetailActivity> mWrActivity;

        public MyHandler(CollegeThemeDetailActivity activity) {
            mWrActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity has been collected is ignored.
            CollegeThemeDetailActivity activity = mWrActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_ENABLE_SCROLL_LISTENER:
                        activity.mIsScrollListenerEnalbe = true;
                        break;
                }
            }
        }
    }

}
