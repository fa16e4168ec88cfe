/*
 * Runs a recording session for a course. The presenter reads the launching intent and loads the
 * items to record, and the adapter works through that same presenter for each item. The presenter
 * calls back into this screen to lock or unlock scrolling while recording, to refresh items and
 * progress, and to re-check whether every item is recorded, which gates the submit button.
 * Submitting shows a loading dialog until the presenter reports success, which opens the review
 * screen with the course id, or failure, which shows a toast. Leaving before a submit with at
 * least one item recorded asks for confirmation first.
 */
package com.zalverio.store.ui.study;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.study.RecordItem;
import com.base.basesdk.data.response.study.RecordResponse;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeChooseDialog;
import com.zalverio.store.ui.study.adapter.MyLayoutManager;
import com.zalverio.store.ui.study.adapter.RecordAdapter;
import com.zalverio.store.ui.study.contract.RecordContract;
import com.zalverio.store.ui.study.presenter.RecordPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.LoadingDialog;

public class RecordActivity extends UBaseActivity<RecordContract.Presenter> implements RecordContract.View, OverLayout.OnRetryCallback {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;
    @BindView(R.id.fl_submit)
    FrameLayout mFlSubmit;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;


    /**
     * Created only when the record list arrives, so it is null until then; clickBack and onDestroy
     * check for that.
     */
    RecordAdapter mRecordAdapter;
    /**
     * Custom layout manager that lets setScrollEnable freeze scrolling while a recording runs.
     */
    MyLayoutManager mLayoutManager;
    /**
     * Built in getRecordSuccess, before updateSubmitState can make submit clickable.
     */
    LoadingDialog mLoadingDialog;
    /**
     * Created on the first back attempt that needs confirmation and reused on later attempts.
     */
    CollegeChooseDialog mExitConfirmDialog;
    /**
     * Set once submission succeeds, so a later back press closes without prompting.
     */
    boolean isSubmited;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_record;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RecordContract.Presenter onSetPresent() {
        return new RecordPresenterImpl(this);
    }

    @Override
    public void initData() {
        // The presenter must read the intent extras, such as the course id, before the first fetch
        // below.
        presenter.initData(getIntent());
        // The first load goes through the retry path, so the initial load and a retry after an
        // error show the same loading overlay.
        OnRetry();
        setOnRetryCallback(this);
    }

    @Override
    public void OnRetry() {
        showOverLay("load");
        presenter.getRecord();
    }

    @Override
    public void bindEvent() {
        mFlSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opens right after the request starts and is dismissed by
                // whichever submit callback fires.
                presenter.submitRecord();
                mLoadingDialog.show(getFragmentManager());
            }
        });
        //初始状态
        mFlSubmit.setClickable(false);
        mNbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        clickBack();
    }

    /**
     * 判断录音提示
     */
    public void clickBack() {
        // The prompt applies only before a successful submit and after the list has loaded;
        // otherwise the screen just closes.
        if (!isSubmited && mRecordAdapter != null) {
            boolean isOneRecord = false;
            // A single recorded item is enough to require the prompt. An empty list, or one with
            // nothing recorded, closes at once.
            for (RecordItem item : mRecordAdapter.getData()) {
                if (item.isRecorded()) {
                    isOneRecord = true;
                    break;
                }
            }
            if (isOneRecord) {
                if (mExitConfirmDialog == null) {
                    mExitConfirmDialog = new CollegeChooseDialog(this);
                    // The first button keeps the user on this screen; the second dismisses the
                    // dialog and closes the screen.
                    mExitConfirmDialog.bindData("还没有完成全部录音哦", "继续录音", "退出",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mExitConfirmDialog.dismiss();
                                }
                            },

                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mExitConfirmDialog.dismiss();
                                    finish();
                                }
                            });
                }
                mExitConfirmDialog.show();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    public void getRecordSuccess(RecordResponse response) {
        showOverLay("content");
        mNbv.setmCenterText(response.getTitle());
        // The adapter is given the presenter cast to its concrete type so items can call into it
        // directly; any other presenter type would fail this cast.
        mRecordAdapter = new RecordAdapter(this, R.layout.item_record, response.getDatas(),
                (RecordPresenterImpl) presenter);
        mLayoutManager = new MyLayoutManager(this);
        mRvRecord.setLayoutManager(mLayoutManager);
        mRvRecord.setAdapter(mRecordAdapter);
        // The loading dialog is prepared here, once data exists, and is shown only from the submit
        // click.
        mLoadingDialog = new LoadingDialog();
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setContent("正在生成我的音频作品");
    }

    @Override
    public void getRecordFail() {
        showOverLay("error");
    }

    @Override
    public void submitRecordSuccess(int courseId) {
        mLoadingDialog.dismiss();
        // Marked as submitted before the screen closes, so no back handling prompts afterwards.
        isSubmited = true;
        Intent intent = new Intent(this, ReviewRecordActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
        // This screen closes after launching the review, so back does not return to a finished
        // session.
        finish();

    }

    @Override
    public void submitRecordFail(String msg) {
        mLoadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground hides any loading dialog and stops playback through the
        // presenter.
        hideLoadingDialog();
        presenter.stopPlay();
    }

    @Override
    public void updateAllItems() {
        mRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateItemProgress() {
        mRecordAdapter.updateProgress();
    }

    /**
     * When canScroll is false (recording), the list is locked, the adapter is flagged as recording
     * and submit is disabled. When canScroll is true, submit becomes clickable only if every item
     * is recorded.
     */
    @Override
    public void setScrollEnable(boolean canScroll) {
        mLayoutManager.setScrollEnabled(canScroll);
        mRecordAdapter.setIsRecording(!canScroll);
        if (canScroll) {
            updateSubmitState();
        } else {
            mFlSubmit.setClickable(false);
        }

    }

    @Override
    public void updateSubmitState() {
        // Starts true, so an empty list counts as fully recorded and enables submit.
        boolean isAll = true;
        for (RecordItem item : mRecordAdapter.getData()) {
            if (!item.isRecorded()) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            // The text colour tracks clickability: orange when submit is allowed, grey otherwise.
            mTvSubmit.setTextColor(getResources().getColor(R.color.app_orange));
            mFlSubmit.setClickable(true);
        } else {
            mTvSubmit.setTextColor(getResources().getColor(R.color.txt_gray_cccccc));
            mFlSubmit.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (mRecordAdapter != null) {
            // The adapter may still be null if the list never loaded, so it is checked before its
            // progress animation is stopped.
            mRecordAdapter.stopProgressAnim();
        }
        super.onDestroy();
    }
}
