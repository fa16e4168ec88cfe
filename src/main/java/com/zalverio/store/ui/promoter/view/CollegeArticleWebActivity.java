/*
 * Runs one screen of a promoter "college" flow, covering a rule text, a task, a promoter story or
 * a goods article. Static start methods pack intent extras, parseIntent reads them back, and
 * initData picks a branch by article type: rule text is rendered locally, while the other types
 * ask the presenter for data. For tasks, the presenter answers by calling one of the inflate
 * methods, which adds a fragment into fl_container and usually records it in
 * buttonEnableInterface, so failed posts or shares can re-enable that fragment's next button.
 * Completing a task, directly or through a successful share, reaches onPostTaskId, which either
 * chains into mNextTask (taken from TaskGroupUIHelper) or finishes.
 */
package com.zalverio.store.ui.promoter.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.colleage.CollegePromoter;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.GetUserTasksTaskIdResponse;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.CollegeShareHelper;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.eventbusbean.PromoterArticleEvent;
import com.zalverio.store.eventbusbean.ShareCancelEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.dialog.DayStageScoreDialog;
import com.zalverio.store.ui.promoter.dialog.IdentifyStateDialog;
import com.zalverio.store.ui.promoter.helper.TaskGroupUIHelper;
import com.zalverio.store.ui.promoter.presenter.CollegeArticlePresenterImpl;
import com.zalverio.store.ui.promoter.view.fragment.ButtonEnableInterface;
import com.zalverio.store.ui.promoter.view.fragment.CollegeBooksArticleFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeEditArticleFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeExamFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeGoodsArticleFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeIdentificationFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeLoadingFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeNormalArticleFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeOpenLibraryFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeProtocolFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegePublishFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeShareFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeShareLogFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeStoryFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeUploadInfoFragment;
import com.zalverio.store.ui.promoter.view.fragment.CollegeWelfareFragment;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the contract's View: the presenter calls back into the inflate, on and show methods
 * here, and this class turns each callback into a fragment, dialog, navigation or finish.
 */
public class CollegeArticleWebActivity extends
        UBaseActivity<CollegeArticleContract.Presenter> implements CollegeArticleContract.View {

    // 普通文章type=1
    public static final int ARTICLE_TYPE_MODULE = 0;
    /**
     * Used by every task launcher (startTask, startArticle, startTaskFinished); in initData it is
     * the fallback branch, which loads the task by id and lets the presenter choose the fragment.
     */
    public static final int ARTICLE_TYPE_ARTICLE = 1;
    public static final int ARTICLE_TYPE_PROMOTER_ARTICLE = 2;
    public static final int ARTICLE_TYPE_GOODS_ARTICLE = 3;
    private static final int SHARE_DELAY_WAITING = 7000;
    /**
     * Whole story list handed from screen to screen, so each relaunch knows how many stories
     * remain; articleIndex is the position of the one shown now.
     */
    private ArrayList<CollegePromoter> collegePromoters;
    private int articleIndex;
    private String content;
    private int article_id;
    private String goodsId;
    private String title;
    /**
     * Falls back to ARTICLE_TYPE_MODULE when the extra is absent, which means the rule text in
     * it_module_rule is rendered.
     */
    private int articleType;
    /**
     * Read from extras only for ARTICLE_TYPE_ARTICLE and stays 0 otherwise; onBackFinish compares
     * it with 15.
     */
    private int task_template;
    /**
     * Also read only for task screens; status 3 turns off next-task chaining in
     * inflateNavigatorRight, and only status 2 can trigger the exit confirmation.
     */
    private int task_status;
    private int task_id;
    /**
     * -1 when the launcher passed no day position, meaning the screen is outside the day grouping;
     * several branches check for -1.
     */
    private int dayPosition;
    /**
     * -1 when no stage was passed; the navigator counter is then skipped, because index and count
     * stay 0.
     */
    private int taskStage;
    private CollegeProtocolFragment protocolFragment;
    /**
     * Runs the delayed next-task launch; onDestroy clears its queue before nulling it, so a
     * pending launch cannot fire after the screen is gone.
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mIsLoggingOutDialog;
    /**
     * Copied from the last GetShareImageNext call; decides whether the share listener is attached
     * and whether a ShareCancelEvent re-enables the next button.
     */
    private boolean needCallBack = true;
    private ShareHelper mShareHelper;
    /**
     * Result of a share from the share window: success marks the task done on the server, while
     * error or cancel shows a toast and re-enables the current fragment's next button.
     */
    private UMShareListener listener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The presenter answers with onPostTaskId or onPostFailed, so a successful share
            // continues the same way as a normal task completion.
            if (presenter != null) {
                presenter.postTaskById(task_id);
            }
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(R.string.share_fail);
            GetShareImageError();
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(R.string.share_cancel);
            GetShareImageError();
        }
    };
    /**
     * Holds the last review message from onGetUserTaskInfoNext while its status is below 4.
     */
    private String approval_msg = "";
    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNvbOrderActMain;
    private CollegeIdentificationFragment uploadIdentificationFragment;
    private CollegeUploadInfoFragment uploadInfoFragment;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    private CollegeGoodsArticleFragment goodsArticleFragment;
    private CollegeEditArticleFragment editArticleFragment;
    private Share share;
    /**
     * -1 unless startTaskFinished supplied it; goToResultDirect passes it on unchanged.
     */
    private int formType;
    private CollegeNormalArticleFragment collegeNormalArticleFragment;
    private CollegeLoadingFragment loadingFragment;
    /**
     * Next task in the same day group; it stays null when the status is 3 or the helper finds
     * none, and onPostTaskId then does not chain.
     */
    private CollegeTask mNextTask;
    /**
     * Points at the content fragment added most recently by an inflate method that assigns it.
     * Exam, share-image and library fragments do not assign it, so it keeps any earlier value, or
     * null.
     */
    private ButtonEnableInterface buttonEnableInterface;
    /**
     * Kept so that GetShareImageNext can take this fragment out of its share-image state once the
     * image is ready.
     */
    private CollegeShareLogFragment shareLogFragment;

    /**
     * Passes no day position, so the opened screen sees dayPosition -1 and runs outside the day
     * group logic.
     */
    public static void startTask(Context mContext, String task_title, int task_id, int template_id, int task_status, int task_stage) {
        Intent intent = new Intent(mContext, CollegeArticleWebActivity.class);
        intent.putExtra("it_promoter_task_title", task_title);
        intent.putExtra("it_college_article_type", ARTICLE_TYPE_ARTICLE);
        intent.putExtra("it_college_task_id", task_id);
        intent.putExtra("it_college_template_id", template_id);
        intent.putExtra("it_college_task_status", task_status);
        intent.putExtra("it_college_task_stage", task_stage);
        mContext.startActivity(intent);
    }

    /**
     * Also used by onPostTaskId to open the next task, with the current stage supplied as
     * task_stage.
     */
    public static void startArticle(Context context, int task_id, String task_title, int template_id, int task_status, int task_stage, int dayPosition) {
        Intent intent = new Intent(context, CollegeArticleWebActivity.class);
        intent.putExtra("it_college_article_type", ARTICLE_TYPE_ARTICLE);
        intent.putExtra("it_college_task_id", task_id);
        intent.putExtra("it_promoter_task_title", task_title);
        intent.putExtra("it_college_template_id", template_id);
        intent.putExtra("it_college_task_status", task_status);
        intent.putExtra("it_college_task_stage", task_stage);
        intent.putExtra("it_college_day_position", dayPosition);
        context.startActivity(intent);
    }

    /**
     * @param formType CollegeResultActivity用到
     */
    public static void startTaskFinished(Context context, int task_id, String task_title, int template_id, int task_status, int task_stage, int dayPosition, int formType) {
        // Same extras as startArticle plus a form type, which goToResultDirect forwards when the
        // presenter skips straight to the result.
        Intent intent = new Intent(context, CollegeArticleWebActivity.class);
        intent.putExtra("it_college_article_type", ARTICLE_TYPE_ARTICLE);
        intent.putExtra("it_college_task_id", task_id);
        intent.putExtra("it_promoter_task_title", task_title);
        intent.putExtra("it_college_template_id", template_id);
        intent.putExtra("it_college_task_status", task_status);
        intent.putExtra("it_college_task_stage", task_stage);
        intent.putExtra("it_college_day_position", dayPosition);
        intent.putExtra("it_college_task_form_type", formType);
        context.startActivity(intent);
    }

    /**
     * The taskId passed here is replaced by 0 in parseIntent for promoter stories. The list
     * travels as a Serializable extra and is cast back to an ArrayList on arrival.
     */
    public static void startPromoterArticle(Context context, int taskId, int article_id, int articleIndex, ArrayList<CollegePromoter> list) {
        Intent intent = new Intent(context, CollegeArticleWebActivity.class);
        intent.putExtra("it_college_article_type", ARTICLE_TYPE_PROMOTER_ARTICLE);
        intent.putExtra("it_college_task_id", taskId);
        intent.putExtra("it_college_article_id", article_id);
        intent.putExtra("it_college_article_index", articleIndex);
        intent.putExtra("it_college_article_list", list);
        context.startActivity(intent);
    }

    /**
     * The goods name becomes the navigation title, and parseIntent forces task_id to -1 for this
     * type.
     */
    public static void startGoodsArticle(Context context, String goodsId, String goodsName) {
        Intent intent = new Intent(context, CollegeArticleWebActivity.class);
        intent.putExtra("it_college_article_type", ARTICLE_TYPE_GOODS_ARTICLE);
        intent.putExtra("it_college_goods_id", goodsId);
        intent.putExtra("it_college_goods_name", goodsName);
        context.startActivity(intent);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_rules;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        return new CollegeArticlePresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        // overLay switches between the loading view and the content; showContentDelay and
        // showLoadingFragment need it, so it is found right after the base view setup.
        overLay = (OverLayout) this.findViewById(R.id.overLay);
    }

    @Override
    protected void setStatusBar(int... colorResId) {
        // Ignores colorResId and always applies the same light background colour to the status
        // bar.
        StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.bg_white_f9f9f9), 0, true);
    }

    @Override
    public void initData() {
        // Fields must be filled before the presenter check, because the check reads task_template
        // and task_status from the intent.
        parseIntent();
        // When the presenter says the exam result can be shown directly, this screen opens the
        // result and returns before any title or fragment is set up.
        if (presenter.isExamResultJumpDirect(task_template, task_status)) {
            goToResultDirect();
            return;
        }
        mNvbOrderActMain.setmCenterText(title);
        // Both the shared helper and the presenter learn the day only when one was passed; -1
        // leaves them unchanged.
        if (dayPosition != -1) {
            TaskGroupUIHelper.getInstance().setDayPosition(dayPosition);
            presenter.setUserDay(dayPosition);
        }
        // Needs no network: the fragment is created and then filled with the text that came in the
        // intent.
        if (articleType == ARTICLE_TYPE_MODULE) {
            inflateNormalArticle();
            onGetNormalArticle(content);
        } else if (articleType == ARTICLE_TYPE_PROMOTER_ARTICLE) {
            mNvbOrderActMain.setmCenterText("推广人故事");
            // task_id is 0 here, because parseIntent set it so. The counter is shown only if the
            // helper finds the item: for example index 2 and count 5 give "3/5", while index -1 or
            // count 0 hides it.
            int index = TaskGroupUIHelper.getInstance().getIndex(task_id, dayPosition);
            int count = TaskGroupUIHelper.getInstance().getCount(dayPosition);
            if (index != -1 && count != 0) {
                String s = (index + 1) + "/" + count;
                mNvbOrderActMain.setmRightTextShow(true);
                mNvbOrderActMain.setmRightText(s);
            } else {
                mNvbOrderActMain.setmRightTextShow(false);
            }
            inflateNormalArticle();
            // checkHttp gates each request; when it is false the fragment stays empty, with no
            // request made.
            if (checkHttp()) {
                presenter.getArticle(article_id);
            }
        } else if (articleType == ARTICLE_TYPE_GOODS_ARTICLE) {
            // The goods fragment is added with no task data, and onGetGoodsArticleNext fills it in
            // and renders it once the request returns, so this must come before the request.
            inflateGoodsArticle(null);
            if (checkHttp()) {
                presenter.getGoodsArticle(goodsId);
            }
        } else {
            // Task screens set the counter and next task first, because inflate methods called
            // later by the presenter pass mNextTask into their fragments.
            inflateNavigatorRight();
            if (checkHttp()) {
                presenter.getTaskById(task_id);
            }
        }
    }

    /**
     * Derives the task counter and the next task from TaskGroupUIHelper. Without a stage, index
     * and count stay 0, so the counter hides and findNextTask searches from index 0.
     */
    private void inflateNavigatorRight() {
        mNvbOrderActMain.setmCenterText(title);
        int index = 0;
        int count = 0;
        if (taskStage != -1) {
            index = TaskGroupUIHelper.getInstance().getIndex(task_id, dayPosition, taskStage);
            count = TaskGroupUIHelper.getInstance().getCount(dayPosition, taskStage);
        }
        // Status 3 gets no next task and keeps the default left button; every other status sends
        // the left button through the exit check in onBackFinish.
        if (task_status == 3) {
            mNextTask = null;
        } else {
            mNextTask = TaskGroupUIHelper.getInstance().findNextTask(index, dayPosition);
            mNvbOrderActMain.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackFinish();
                }
            });
        }
        // For example index 0 and count 4 give "1/4"; count 0 or index -1 hides the right text.
        if (count != 0 && index != -1) {
            String s = (index + 1) + "/" + count;
            mNvbOrderActMain.setmRightTextShow(true);
            mNvbOrderActMain.setmRightText(s);
        } else {
            mNvbOrderActMain.setmRightTextShow(false);
        }
    }

    /**
     * Closes directly unless the status is 2 and there is either a next task or template 15. For
     * example status 2 with a next task and dayPosition 0 asks for confirmation, while status 1
     * closes at once.
     */
    private void onBackFinish() {
        if ((mNextTask == null && task_template != 15) || task_status != 2) {
            finish();
        } else {
            // The confirmation appears only inside a day group; outside it, even a task with
            // status 2 closes without asking.
            if (dayPosition > -1) {
                DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{"确认退出任务？", "考核期间，连续完成当日的全部任务，方可兑换纪念品"}, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
            } else {
                finish();
            }
        }
    }

    /**
     * Reads every extra with a fallback; the shared ones are read first, and the type-specific
     * block below may overwrite task_id and title.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        content = intent.getStringExtra("it_module_rule");
        title = intent.getStringExtra("it_promoter_task_title");
        articleType = intent.getIntExtra("it_college_article_type", ARTICLE_TYPE_MODULE);
        dayPosition = intent.getIntExtra("it_college_day_position", -1);
        taskStage = intent.getIntExtra("it_college_task_stage", -1);
        // -1 when absent; promoter and goods types then replace it with 0 and -1.
        task_id = intent.getIntExtra("it_college_task_id", -1);
        formType = intent.getIntExtra("it_college_task_form_type", -1);
        if (articleType != ARTICLE_TYPE_MODULE) {
            if (articleType == ARTICLE_TYPE_ARTICLE) {
                task_template = intent.getIntExtra("it_college_template_id", 0);
                task_status = intent.getIntExtra("it_college_task_status", 0);
            } else if (articleType == ARTICLE_TYPE_PROMOTER_ARTICLE) {
                task_id = 0;
                article_id = intent.getIntExtra("it_college_article_id", 0);
                // Unchecked cast of the serialized list; it is null if the launcher gave none,
                // which inflateNormalArticle checks before use.
                collegePromoters = (ArrayList) intent.getSerializableExtra("it_college_article_list");
                articleIndex = intent.getIntExtra("it_college_article_index", 0);
            } else if (articleType == ARTICLE_TYPE_GOODS_ARTICLE) {
                task_id = -1;
                goodsId = intent.getStringExtra("it_college_goods_id");
                title = intent.getStringExtra("it_college_goods_name");
            }
        }
    }

    /**
     * Opens the result screen with an answer count fixed at 100 and finishes this one, so Back
     * does not return here. The form type goes out under the key it_college_form_type.
     */
    private void goToResultDirect() {
        Intent intent = new Intent(mContext, CollegeResultActivity.class);
        intent.putExtra("it_college_task_id", task_id);
        intent.putExtra("it_college_answer_count", 100);
        intent.putExtra("it_college_form_type", formType);
        intent.putExtra("it_college_task_status", task_status);
        startActivity(intent);
        finish();
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Drops pending runnables, such as the 2-second next-task launch, before the handler is
        // nulled.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler = null;
        if (mShareHelper != null) {
            // The share helper keeps the shared bitmap, so it is recycled here, once, if it was
            // not recycled already.
            Bitmap mBitmap = mShareHelper.getBitmap();
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets its activity result through this call, and the upload-info fragment
        // also receives it when present, because the result arrives at the activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (uploadInfoFragment != null) {
            uploadInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGetNormalArticle(String content) {
        // The normal article fragment takes priority; the protocol fragment gets the content only
        // when no normal article fragment exists, and if neither exists only the delayed reveal
        // runs.
        if (collegeNormalArticleFragment != null) {
            collegeNormalArticleFragment.setNextTask(mNextTask);
            if (articleType == ARTICLE_TYPE_PROMOTER_ARTICLE) {
                // Marks the last story: index 4 in a list of 5 gives true, so the fragment knows
                // it is showing the final item.
                collegeNormalArticleFragment.setIsAll(articleIndex + 1 == collegePromoters.size());
            }
            if (dayPosition != -1) {
                collegeNormalArticleFragment.setDayType();
            }
            collegeNormalArticleFragment.configWebView(content);
        } else if (protocolFragment != null) {
            protocolFragment.configWebView(content);
        }
        showContentDelay();
    }

    @Override
    public void onPostTaskId() {
        // Called after the presenter confirms the task was posted. The locals below come from
        // mNextTask and hide the fields of the same name, so the next screen gets the next task's
        // id, title, template and status along with the current stage.
        int currentStage = TaskGroupUIHelper.getInstance().getCurrentStage();
        final String task_title;
        final int task_id;
        final int template_id;
        final int task_status;
        if (mNextTask != null) {
            task_title = mNextTask.task_title;
            task_id = mNextTask.task_id;
            template_id = mNextTask.template_id;
            task_status = mNextTask.task_status;
            // Inside a day group, the next task opens after 2 seconds through delayHandler, which
            // onDestroy can cancel; outside a group it opens immediately.
            if (dayPosition != -1) {
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startArticle(mContext, task_id, task_title, template_id, task_status, currentStage, dayPosition);
                        finish();
                    }
                }, 2000);
            } else {
                startArticle(mContext, task_id, task_title, template_id, task_status, currentStage, dayPosition);
                finish();
            }
        } else {
            // With no next task, stage 2 asks the presenter for the scholarship result. Otherwise
            // the screen closes only outside a day group; inside one it stays open.
            if (currentStage == 2) {
                presenter.getCurrentScholar();
            } else {
                if (dayPosition == -1) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onPostFailed() {
        // Lets the user retry after a failed post by re-enabling the next button of the current
        // fragment.
        if (buttonEnableInterface != null) {
            buttonEnableInterface.setNextButtonEnable();
        }
    }

    @Override
    public void onExitApplyError() {
        if (collegeNormalArticleFragment != null) {
            collegeNormalArticleFragment.setExitButtonEnable();
        }
    }

    @Override
    public void onExitApplySuccuss(final StoreUrlResponse response) {
        // Waits 3 seconds, then opens the store web page with the name as title when it is
        // non-empty, and closes every tracked activity.
        mNvbOrderActMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                String store_name = response.store_name;
                if (!TextUtils.isEmpty(store_name)) {
                    intent.putExtra("it_title", store_name);
                }
                intent.putExtra("it_url", response.store_url);
                intent.putExtra("it_from_u", true);
                intent.setClass(mContext, WebViewActivity.class);
                mContext.startActivity(intent);
                ActivityPageManager.getInstance().finishAllActivity();
            }
        }, 3000);
    }

    @Override
    public BaseActivity getContext() {
        return mContext;
    }

    @Override
    public void showDayStageScoreDialog(int addCredit, int addScholarShip, int day_num, int next_scholarship, int exchange_gift_scholarship) {
        // Not cancelable, so the user must use the dialog's own controls to leave it.
        DayStageScoreDialog dayStageScoreDialog = new DayStageScoreDialog(mContext);
        dayStageScoreDialog.setCancelable(false);
        dayStageScoreDialog.setParams(addCredit, addScholarShip, day_num, next_scholarship, exchange_gift_scholarship);
        dayStageScoreDialog.show();
    }

    @Override
    public void onPostTaskIdWithInfo() {
        turnToAct(CollegeInfoResultActivity.class);
        finish();
    }

    @Override
    public void showLogoutDialog() {
        // Kept in a field so that dismissMessage can close it when logout finishes either way.
        mIsLoggingOutDialog = ProgressDialog.show(mContext, null, getString(R.string.is_logging_out));
    }

    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    public void dismissMessage() {
        if (mIsLoggingOutDialog != null) {
            mIsLoggingOutDialog.dismiss();
            mIsLoggingOutDialog = null;
        }
    }

    @Override
    public void logoutSuccess(String message) {
        // Success and failure end the same way: the local session is cleared and the app restarts
        // at IndexActivity with all other activities finished.
        dismissMessage();
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void logoutFail(Exception e) {
        dismissMessage();
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void onCertificateFail() {
        if (uploadInfoFragment != null) {
            uploadInfoFragment.onCertificateFail();
        }
    }

    @Override
    public void onNextArticle() {
        // Posts the index of the story just finished before moving on. At the last index the
        // screen only closes; otherwise, for example size 3 and index 1, it relaunches itself with
        // index 2 and closes this instance.
        EventBus.getDefault().post(new PromoterArticleEvent(articleIndex));
        if (articleIndex >= collegePromoters.size() - 1) {
            finish();
        } else {
            articleIndex = articleIndex + 1;
            CollegePromoter collegePromoter = collegePromoters.get(articleIndex);
            startPromoterArticle(mContext, task_id, collegePromoter.article_id, articleIndex, collegePromoters);
            finish();
        }
    }

    @Override
    public void inflateExam(CollegeTask collegeTask) {
        // Exam fragments do not become buttonEnableInterface, so failure callbacks go to whichever
        // fragment was recorded before.
        CollegeExamFragment fragment = new CollegeExamFragment();
        fragment.setTaskId(task_id);
        fragment.setQuestion_list(collegeTask.question_list);
        addFragment(fragment, R.id.fl_container);
    }

    @Override
    public void inflateInformationForm(CollegeTask collegeTask) {
        // Stored so that onActivityResult, onCertificateFail and onGetUserTaskInfoNext can reach
        // it.
        uploadInfoFragment = new CollegeUploadInfoFragment();
        buttonEnableInterface = uploadInfoFragment;
        uploadInfoFragment.setTaskId(task_id);
        addFragment(uploadInfoFragment, R.id.fl_container);
    }

    @Override
    public void inflateNormalArticle() {
        // Added before its content exists; onGetNormalArticle later gives it the next task, the
        // day flag and the web content.
        collegeNormalArticleFragment = new CollegeNormalArticleFragment();
        buttonEnableInterface = collegeNormalArticleFragment;
        collegeNormalArticleFragment.setArticleType(articleType);
        collegeNormalArticleFragment.setTaskId(task_id);
        if (collegePromoters != null) {
            // Runs only when a story list came in; index == size - 1 marks the final story, as in
            // onGetNormalArticle.
            collegeNormalArticleFragment.setIsAll(articleIndex == collegePromoters.size() - 1);
        }
        addFragment(collegeNormalArticleFragment, R.id.fl_container);
    }

    @Override
    public void inflatePublisher(CollegeTask collegeTask) {
        CollegePublishFragment collegePublishFragment = new CollegePublishFragment();
        buttonEnableInterface = collegePublishFragment;
        collegePublishFragment.setKeyPublisher(collegeTask.key_publisher);
        collegePublishFragment.setTaskId(task_id);
        collegePublishFragment.setNextTask(mNextTask);
        addFragment(collegePublishFragment, R.id.fl_container);
    }

    @Override
    public void showContentDelay() {
        // Reveals the content 500 ms after it was handed over, posted through the navigation bar
        // view.
        mNvbOrderActMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                overLay.showContent();
            }
        }, 500);
    }

    @Override
    public void GetShareImageError() {
        if (buttonEnableInterface != null) {
            buttonEnableInterface.setNextButtonEnable();
        }
    }

    @Override
    public void GetShareImageNext(Bitmap bitmap, Share share, boolean needCallBack) {
        // The flag is stored before the window opens, so a later cancel event can check it.
        this.needCallBack = needCallBack;
        // Only the share-log screen has a share-image state to leave; with other fragments this is
        // skipped.
        if (shareLogFragment != null) {//退出分享图片状态
            shareLogFragment.exitShareState();
        }
        hideLoadingDialog();
        // The share parameter hides the field of the same name. With null, the window is built
        // with all four values null, and the bitmap, if any, carries the share.
        if (share != null) {
            mShareHelper = CollegeShareHelper.create(this)
                    .createActivityShareWindow(
                            share.getUrl(),
                            share.getTitle(),
                            share.getContent(),
                            share.getImage());
        } else {
            mShareHelper = CollegeShareHelper.create(this)
                    .createActivityShareWindow(null, null, null, null);
        }
        if (bitmap != null) {
            mShareHelper.setBitmap(bitmap);
        }
        // Without the listener, no share result can mark the task done; callers pass false when
        // completion is handled elsewhere.
        if (needCallBack) {
            mShareHelper.setListener(listener);
        }
        mShareHelper.showShare();
    }

    /**
     * Hands out the same listener, so shares started elsewhere also complete this task on success.
     */
    public UMShareListener getListener() {
        return listener;
    }

    @Override
    public void inflatePromoterArticle(CollegeTask collegeTask) {
        // The story fragment gets the story list, the status and the next task so it can continue
        // the chain itself.
        CollegeStoryFragment storyFragment = new CollegeStoryFragment();
        buttonEnableInterface = storyFragment;
        storyFragment.setPromoter_list(collegeTask.promoter_list);
        storyFragment.setTaskId(task_id);
        storyFragment.setTaskStatus(task_status);
        storyFragment.setNextTask(mNextTask);
        addFragment(storyFragment, R.id.fl_container);
    }

    @Override
    public void inflatePromoterWelfare(CollegeTask collegeTask) {
        CollegeWelfareFragment welfareFragment = new CollegeWelfareFragment();
        buttonEnableInterface = welfareFragment;
        welfareFragment.setTaskId(task_id);
        welfareFragment.setNextTask(mNextTask);
        welfareFragment.setPromoter_welfare(collegeTask.promoter_welfare);
        addFragment(welfareFragment, R.id.fl_container);
    }

    @Override
    public void inflateShareLog(CollegeTask collegeTask) {
        shareLogFragment = new CollegeShareLogFragment();
        buttonEnableInterface = shareLogFragment;
        shareLogFragment.setTaskId(task_id);
        shareLogFragment.setTaskStatus(task_status);
        shareLogFragment.setDayPosition(dayPosition);
        shareLogFragment.setQrCodePath(collegeTask.qr_code);
        shareLogFragment.setLogList(collegeTask.log_description);
        shareLogFragment.setNextTask(mNextTask);
        addFragment(shareLogFragment, R.id.fl_container);
    }

    @Override
    public void inflateEditArticle(CollegeTask collegeTask) {
        // The task's share data is also kept in the activity field.
        share = collegeTask.share;
        editArticleFragment = new CollegeEditArticleFragment();
        buttonEnableInterface = editArticleFragment;
        editArticleFragment.setTaskId(task_id);
        editArticleFragment.setContentRemindText(collegeTask.reminder_text);
        editArticleFragment.setContentTitle(collegeTask.content_title);
        editArticleFragment.setContent(collegeTask.content);
        editArticleFragment.setOssDir(collegeTask.oss_dir);
        editArticleFragment.setShare(collegeTask.share);
        addFragment(editArticleFragment, R.id.fl_container);
    }

    @Override
    public void inflateGoodsArticle(CollegeTask collegeTask) {
        // collegeTask is null when initData adds the goods fragment early; the goods fields are
        // then filled by onGetGoodsArticleNext.
        goodsArticleFragment = new CollegeGoodsArticleFragment();
        buttonEnableInterface = goodsArticleFragment;
        goodsArticleFragment.setTaskId(task_id);
        goodsArticleFragment.setTaskStatus(task_status);
        if (collegeTask != null) {
            goodsArticleFragment.setGoodsName(collegeTask.goods_name);
            goodsArticleFragment.setGoodsDesc(collegeTask.goods_desc);
            goodsArticleFragment.setContentForm(collegeTask.content_form);
        }
        addFragment(goodsArticleFragment, R.id.fl_container);
    }

    @Override
    public void inflateBookListArticle(CollegeTask collegeTask) {
        CollegeBooksArticleFragment fragment = new CollegeBooksArticleFragment();
        buttonEnableInterface = fragment;
        fragment.setTaskId(task_id);
        fragment.setTaskStatus(task_status);
        fragment.setBookDir(collegeTask.dirs);
        fragment.setContent(collegeTask.booklist_desc);
        fragment.setImageTitle(collegeTask.booklist_img);
        addFragment(fragment, R.id.fl_container);
    }

    @Override
    public void inflateShareArticle(CollegeTask collegeTask) {
        share = collegeTask.share;
        // Reuses the goods article fragment, here fed with share data instead of goods fields, and
        // keeps it in goodsArticleFragment.
        goodsArticleFragment = new CollegeGoodsArticleFragment();
        buttonEnableInterface = goodsArticleFragment;
        goodsArticleFragment.setTaskId(task_id);
        goodsArticleFragment.setTaskStatus(task_status);
        goodsArticleFragment.setShare(share);
        addFragment(goodsArticleFragment, R.id.fl_container);
    }

    @Override
    public void inflateShareImageWithOutQrCode(CollegeTask collegeTask) {
        // Builds a CollegeShareFragment from the QR code and share image, the same way as
        // inflateShareImage, and does not update buttonEnableInterface.
        CollegeShareFragment fragment = new CollegeShareFragment();
        fragment.setTaskId(task_id);
        fragment.setTaskStatus(task_status);
        fragment.setQrCodePath(collegeTask.qr_code);
        fragment.setShareImageUrl(collegeTask.share_img);
        addFragment(fragment, R.id.fl_container);
    }

    @Override
    public void inflateShareImage(CollegeTask collegeTask) {
        // Same set-up as inflateShareImageWithOutQrCode, including passing the QR code path.
        CollegeShareFragment fragment = new CollegeShareFragment();
        fragment.setTaskId(task_id);
        fragment.setTaskStatus(task_status);
        fragment.setQrCodePath(collegeTask.qr_code);
        fragment.setShareImageUrl(collegeTask.share_img);
        addFragment(fragment, R.id.fl_container);
    }

    @Override
    public void onGetGoodsArticleNext(String goods_desc, String goods_name, int content_form) {
        // Relies on inflateGoodsArticle having run first; initData adds the fragment before it
        // requests the goods article.
        goodsArticleFragment.setGoodsName(goods_name);
        goodsArticleFragment.setGoodsDesc(goods_desc);
        goodsArticleFragment.setContentForm(content_form);
        goodsArticleFragment.render();
    }

    @Override
    public void inflateIdentificationForm(CollegeTask collegeTask) {
        uploadIdentificationFragment = new CollegeIdentificationFragment();
        buttonEnableInterface = uploadIdentificationFragment;
        uploadIdentificationFragment.setTaskId(task_id);
        uploadIdentificationFragment.setOssDir(collegeTask.oss_dir);
        addFragment(uploadIdentificationFragment, R.id.fl_container);
    }

    @Override
    public void onGetUserTaskInfoNext(GetUserTasksTaskIdResponse response) {
        if (uploadIdentificationFragment != null) {
            int approval_status = response.approval_status;
            uploadIdentificationFragment.setParams(response.finish_status, response.id_card_img, approval_status);
            // A review status below 4, for example 0 to 3, shows the identity dialog with the
            // server message; 4 and above only update the fragment.
            if (approval_status < 4) {
                approval_msg = response.approval_msg;
                showIdentityDialog(approval_status, approval_msg);
            }
        } else if (uploadInfoFragment != null) {
            uploadInfoFragment.setParams(response.finish_status, response.name, response.id_no, response.mobile_phone, response.country_code, response.province, response.city, response.district);
        } else if (editArticleFragment != null) {
            editArticleFragment.setParams(response.finish_status, response.child_name, response.share_img);
        }
    }

    @Override
    public void showWaitingIdentify() {
        // Uses status 0 with a fixed message, going through the same dialog as the server-driven
        // case.
        String approval_msg_wait = "您的身份证照已经上传成功，请耐心等待1个工作日的审核，我们将以短信通知您审核结果。";//审核状态为0弹框显示
        showIdentityDialog(0, approval_msg_wait);
    }

    private void showIdentityDialog(int approval_status, String approval_msg) {
        IdentifyStateDialog dialog = new IdentifyStateDialog(mContext, R.style.BaseDialogTheme);
        dialog.setStatus(approval_status);
        dialog.setMsg(approval_msg);
        dialog.show();
    }

    @Override
    public void inflateProtocol(CollegeTask collegeTask) {
        // Stored so that onGetNormalArticle can load content into it when no normal article
        // fragment exists.
        protocolFragment = new CollegeProtocolFragment();
        buttonEnableInterface = protocolFragment;
        protocolFragment.setTaskId(task_id);
        protocolFragment.setTaskStatus(task_status);
        addFragment(protocolFragment, R.id.fl_container);
    }

    @Override
    public void inflateLibraryOpen(CollegeTask collegeTask) {
        // Does not become buttonEnableInterface, so it is not re-enabled by failure callbacks.
        CollegeOpenLibraryFragment fragment = new CollegeOpenLibraryFragment();
        fragment.setTaskId(task_id);
        fragment.setTaskStatus(task_status);
        addFragment(fragment, R.id.fl_container);
    }

    @Override
    public void showLoadingFragment() {
        // Builds a full-size container with id fl_loading, hands it to the overlay as its loading
        // view, and then adds the loading fragment to that id.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setId(R.id.fl_loading);
        loadingFragment = new CollegeLoadingFragment();
        overLay.showLoadingView(frameLayout);
        overLay.showLoading();
        addFragment(loadingFragment, R.id.fl_loading);
    }

    @Override
    public void onBackPressed() {
        onBackFinish();
    }

    /**
     * Receives share-cancel events on the main thread and re-enables the next button only when the
     * last share asked for a callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ShareCancelEvent event) {
        if (needCallBack) {
            GetShareImageError();
        }
    }

}
