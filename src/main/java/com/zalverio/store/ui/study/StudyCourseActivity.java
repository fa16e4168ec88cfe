/*
 * Shows a course as a scrolling list whose rows are drawn by per-type delegates, and acts as the
 * view half of a presenter pair. initData passes the launching intent to the presenter and starts
 * the first load through OnRetry, which the overlay's retry callback also reuses. The presenter
 * calls back with the content, then with extra rows, clock-in state, progress and audio or quiz
 * refreshes, and through enableNext and disableNext it decides how the bottom next button looks
 * and whether it can be pressed. While the course is unfinished a BlankItem sits as the last row,
 * and insertOneContent and showClockIn remove that last row before appending.
 */
package com.zalverio.store.ui.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.study.adapter.MyLayoutManager;
import com.zalverio.store.ui.study.adapter.StudyCourseAdapter;
import com.zalverio.store.ui.study.adapter.item.audio.AudioDelegate;
import com.zalverio.store.ui.study.adapter.item.audio.AudioItem;
import com.zalverio.store.ui.study.adapter.item.audio_new.AudioNewDelegate;
import com.zalverio.store.ui.study.adapter.item.blank.BlankDelegate;
import com.zalverio.store.ui.study.adapter.item.blank.BlankItem;
import com.zalverio.store.ui.study.adapter.item.go_clockin.GoClockInDelegate;
import com.zalverio.store.ui.study.adapter.item.go_clockin.GoClockInItem;
import com.zalverio.store.ui.study.adapter.item.go_record.GoRecordDelegate;
import com.zalverio.store.ui.study.adapter.item.go_survey.GoSurveyDelegate;
import com.zalverio.store.ui.study.adapter.item.go_test.GoTestDelegate;
import com.zalverio.store.ui.study.adapter.item.image.ImageDelegate;
import com.zalverio.store.ui.study.adapter.item.image_audio.ImageAudioDelegate;
import com.zalverio.store.ui.study.adapter.item.image_audio.ImageAudioItem;
import com.zalverio.store.ui.study.adapter.item.multi_answer_quiz.MultiAnswerQuizDelegate;
import com.zalverio.store.ui.study.adapter.item.multi_answer_quiz.MultiAnswerQuizItem;
import com.zalverio.store.ui.study.adapter.item.one_answer_option.OneAnswerOptionDelegate;
import com.zalverio.store.ui.study.adapter.item.one_answer_option.OneAnswerOptionItem;
import com.zalverio.store.ui.study.adapter.item.one_answer_quiz.OneAnswerQuizDelegate;
import com.zalverio.store.ui.study.adapter.item.one_answer_quiz.OneAnswerQuizItem;
import com.zalverio.store.ui.study.adapter.item.part_title.PartTitleDelegate;
import com.zalverio.store.ui.study.adapter.item.text_left.TextLeftDelegate;
import com.zalverio.store.ui.study.adapter.item.text_right.TextRightDelegate;
import com.zalverio.store.ui.study.adapter.item.top_title.TopTitleDelegate;
import com.zalverio.store.ui.study.adapter.item.video.VideoDelegate;
import com.zalverio.store.ui.study.contract.StudyCourseContract;
import com.zalverio.store.ui.study.presenter.StudyCoursePresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.SealDirectDialog;

import java.util.List;

/**
 * 学习课程
 */

public class StudyCourseActivity extends UBaseActivity<StudyCourseContract.Presenter> implements StudyCourseContract.View, OverLayout.OnRetryCallback {
    @BindView(R.id.rv_study)
    RecyclerView mRvStudy;
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.pb_study)
    ProgressBar mPbStudy;
    @BindView(R.id.fl_next)
    FrameLayout mFlNext;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.iv_next)
    ImageView mIvNext;
    @BindView(R.id.lav_celebrate)
    LottieAnimationView mLavCelebrate;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    /**
     * Created anew on every successful content load; the insert and update methods below use it,
     * so they depend on onGetContentSuccess having run first.
     */
    StudyCourseAdapter mStudyCourseAdapter;
    /**
     * Kept as fields, unlike the other delegates, because onDestroy unsubscribes the video
     * delegate and updateAudioItemProgress forwards to the audio one.
     */
    VideoDelegate mVideoDelegate;
    AudioDelegate mAudioDelegate;
    /**
     * Kept as a field so the delayed runnable in showSealDirect can reach the dialog it shows.
     */
    SealDirectDialog mSealDirectDialog;
    /**
     * Taken lazily from the loading image's background the first time the loading view is shown or
     * dismissed; the cast requires that background to be an AnimationDrawable.
     */
    AnimationDrawable mLoadingAnim;

    /**
     * Starts the course screen with studyDate as an intent extra, which reaches the presenter when
     * initData hands it the intent.
     */
    public static void GoToStudy(Context context, String studyDate) {
        Intent intent = new Intent(context, StudyCourseActivity.class);
        intent.putExtra("studyDate", studyDate);
        context.startActivity(intent);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_study_course;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public StudyCourseContract.Presenter onSetPresent() {
        return new StudyCoursePresenterImpl(this);
    }

    @Override
    public void initData() {
        // Hands the launching intent to the presenter ahead of the first content request below.
        presenter.initData(getIntent());

        OnRetry();

        // Registered after the first load; later retries from the overlay come back into OnRetry.
        setOnRetryCallback(this);
    }

    /**
     * 加载数据
     */
    @Override
    public void OnRetry() {
        // Puts the overlay into its loading state before the request; onGetContentSuccess and
        // onGetContentFail later switch it to content or error.
        showOverLay("load");

        presenter.getCourseContent();
    }

    @Override
    public void bindEvent() {

    }

    @OnClick({R.id.fl_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_next:
                presenter.clickNext();
                break;
            default:
                break;
        }
    }


    @Override
    public void initTitle(String title) {
        // A null title leaves the navigation bar's current text in place.
        if (title != null) {
            mNbv.setmCenterText(title);
        }
    }

    /**
     * 获取课程内容成功
     *
     * @param listUi
     * @param isAllFinish
     */
    @Override
    public void onGetContentSuccess(List<Object> listUi, boolean isAllFinish) {
        showOverLay("content");

        // An unfinished course gets a BlankItem as its last row, which insertOneContent and
        // showClockIn later remove as the final item.
        if (!isAllFinish) {
            listUi.add(new BlankItem());
        }

        // The ids 0 through 16 are each registered once, one delegate per id; the audio and
        // image-audio delegates share the presenter's music manager.
        mStudyCourseAdapter = new StudyCourseAdapter(this, listUi);
        mStudyCourseAdapter.addItemViewDelegate(14, new TopTitleDelegate());
        mStudyCourseAdapter.addItemViewDelegate(15, new PartTitleDelegate());
        mStudyCourseAdapter.addItemViewDelegate(0, new BlankDelegate());
        mStudyCourseAdapter.addItemViewDelegate(1, new TextLeftDelegate());
        mStudyCourseAdapter.addItemViewDelegate(2, new TextRightDelegate());
        mStudyCourseAdapter.addItemViewDelegate(3, new ImageDelegate(this));
        mAudioDelegate = new AudioDelegate(presenter.musicManager());
        mStudyCourseAdapter.addItemViewDelegate(4, mAudioDelegate);
        mStudyCourseAdapter.addItemViewDelegate(16, new AudioNewDelegate());
        mStudyCourseAdapter.addItemViewDelegate(5, new ImageAudioDelegate(this, presenter.musicManager()));
        mVideoDelegate = new VideoDelegate(this);
        mStudyCourseAdapter.addItemViewDelegate(6, mVideoDelegate);
        mStudyCourseAdapter.addItemViewDelegate(7, new GoRecordDelegate(this));
        mStudyCourseAdapter.addItemViewDelegate(8, new GoTestDelegate(this));
        mStudyCourseAdapter.addItemViewDelegate(9, new GoSurveyDelegate(this));
        mStudyCourseAdapter.addItemViewDelegate(10, new OneAnswerOptionDelegate(this));
        mStudyCourseAdapter.addItemViewDelegate(11, new GoClockInDelegate(this));
        mStudyCourseAdapter.addItemViewDelegate(12, new OneAnswerQuizDelegate(this));
        mStudyCourseAdapter.addItemViewDelegate(13, new MultiAnswerQuizDelegate(this));

        mRvStudy.setLayoutManager(new MyLayoutManager(this));
        mRvStudy.setAdapter(mStudyCourseAdapter);

        if (!isAllFinish) {
            // Posted so the scroll runs after the adapter just set has been handled; with 8 rows
            // it targets index 7, the blank row.
            mRvStudy.post(new Runnable() {
                @Override
                public void run() {
                    mRvStudy.scrollToPosition(mStudyCourseAdapter.getItemCount() - 1);
                }
            });
        } else {
            // A finished course shows the greyed arrow and makes the next button unclickable.
            disableNext(null);
        }
    }

    @Override
    public void insertOneContent(List<Object> listUi) {
        // The batch carries its own trailing blank, because the old blank, the current last row,
        // is removed next and the new rows take its place.
        listUi.add(new BlankItem());

        mStudyCourseAdapter.removeItem(mStudyCourseAdapter.getItemCount() - 1);
        mStudyCourseAdapter.insertItems(listUi);

        // With more than two entries, blank included, it scrolls to the first new row, otherwise
        // to the end: if the list holds 20 rows after inserting 4, the target is 20 - 4 = 16, the
        // first inserted row.
        if (listUi.size() > 2) {
            mRvStudy.smoothScrollToPosition(mStudyCourseAdapter.getItemCount() - listUi.size());
        } else {
            mRvStudy.smoothScrollToPosition(mStudyCourseAdapter.getItemCount() - 1);
        }
    }


    /**
     * 显示日历打卡
     * @param item
     */
    @Override
    public void showClockIn(GoClockInItem item) {
        // Replaces the trailing blank with the clock-in row and appends no new blank after it.
        mStudyCourseAdapter.removeItem(mStudyCourseAdapter.getItemCount() - 1);
        mStudyCourseAdapter.insertItem(item);
        mRvStudy.smoothScrollToPosition(mStudyCourseAdapter.getItemCount() - 1);

        disableNext(null);
    }

    /**
     * 更新日历打卡
     * @param clockInDays
     * @param clockInState
     */
    @Override
    public void updateClockIn(int clockInDays, int clockInState) {
        List<Object> list = mStudyCourseAdapter.getDatas();
        // Searches from the end because the clock-in row is appended last; only the last
        // GoClockInItem found is updated and redrawn.
        for (int position = list.size() - 1; position >= 0; position--) {
            Object obj = list.get(position);
            if (obj instanceof GoClockInItem) {
                GoClockInItem item = (GoClockInItem) obj;
                item.setClockInDays(clockInDays);
                item.setClockInState(clockInState);

                mStudyCourseAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * 获取课程内容失败
     */
    @Override
    public void onGetContentFail() {
        showOverLay("error");
    }

    @Override
    public void updateProgress(int currentProgress) {
        mPbStudy.setProgress(currentProgress);
    }

    @Override
    public void showSealDirect() {
        // Shown non-cancelable; after 2000 ms setCancelable(true) and setClickAble(true) are
        // applied, so for its first two seconds it cannot be cancelled.
        mSealDirectDialog = new SealDirectDialog();
        mSealDirectDialog.setCancelable(false);
        mSealDirectDialog.show(getFragmentManager());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSealDirectDialog.setCancelable(true);
                mSealDirectDialog.setClickAble(true);
            }
        }, 2000);

    }


    @Override
    public void updateAudioItems() {
        List<Object> list = mStudyCourseAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof AudioItem || obj instanceof ImageAudioItem) {
                // A non-null payload makes RecyclerView treat this as a partial change, letting
                // the delegate rebind the existing holder instead of doing a full rebind.
                mStudyCourseAdapter.notifyItemChanged(i, "");
            }
        }
    }

    @Override
    public void updateAudioItemProgress() {
        // Only the plain audio delegate is told; image-audio rows are not refreshed by this call.
        mAudioDelegate.updateProgress();
    }

    @Override
    public void updateOneAnswerOptionItems() {
        List<Object> list = mStudyCourseAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof OneAnswerOptionItem) {
                // Same payload-based partial refresh as for audio rows, limited to single-answer
                // option rows.
                mStudyCourseAdapter.notifyItemChanged(i, "");
            }
        }
    }

    @Override
    public void updateOneAnswerQuizItems() {
        List<Object> list = mStudyCourseAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof OneAnswerQuizItem) {
                // Partial refresh of every single-answer quiz row in the list.
                mStudyCourseAdapter.notifyItemChanged(i, "");
            }
        }
    }

    @Override
    public void updateMultiAnswerQuizItems() {
        List<Object> list = mStudyCourseAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof MultiAnswerQuizItem) {
                // Partial refresh of every multi-answer quiz row in the list.
                mStudyCourseAdapter.notifyItemChanged(i, "");
            }
        }
    }

    @Override
    public void disableNext(String tips) {
        // A null tip greys the arrow to 0.4 alpha and blocks clicks; a non-null tip shows the text
        // instead and keeps the button clickable, so a press still reaches presenter.clickNext.
        if (tips == null) {
            mTvNext.setVisibility(View.GONE);
            mIvNext.setVisibility(View.VISIBLE);
            mIvNext.setAlpha(0.4f);
            mFlNext.setClickable(false);
        } else {
            mTvNext.setVisibility(View.VISIBLE);
            mIvNext.setVisibility(View.GONE);
            mIvNext.setAlpha(1.0f);
            mTvNext.setText(tips);
            mFlNext.setClickable(true);
        }
    }

    @Override
    public void enableNext() {
        // Brings the arrow back at full alpha and hides any tip text left by disableNext.
        mTvNext.setVisibility(View.GONE);
        mIvNext.setVisibility(View.VISIBLE);
        mIvNext.setAlpha(1.0f);
        mFlNext.setClickable(true);
    }

    @Override
    public void showCelebrateAnim() {
        // Loads the animation asset by file name on each call, then plays it.
        mLavCelebrate.setAnimation("study_celebrate.json");
        mLavCelebrate.playAnimation();
    }

    @Override
    public void showLoadingView() {
        mIvLoading.setVisibility(View.VISIBLE);
        // Fetched on first use so showing and dismissing work in either order.
        if (mLoadingAnim == null) {
            mLoadingAnim = (AnimationDrawable) mIvLoading.getBackground();
        }

        mLoadingAnim.start();
    }

    @Override
    public void dismissLoadingView() {
        mIvLoading.setVisibility(View.GONE);
        // Dismissing before any show still needs the drawable to call stop on.
        if (mLoadingAnim == null) {
            mLoadingAnim = (AnimationDrawable) mIvLoading.getBackground();
        }

        mLoadingAnim.stop();
    }

    @Override
    protected void onDestroy() {
        // Null when no content has loaded, since the delegate is created only in
        // onGetContentSuccess.
        if (mVideoDelegate != null) {
            mVideoDelegate.unSubscribe();
        }
        super.onDestroy();
    }
}
