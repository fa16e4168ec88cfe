/*
 * Declares the two halves of the article screen's MVP pairing. View lists callbacks for showing
 * content, dialogs, share images, exit results and errors, and Presenter lists the requests the
 * screen can make. Only signatures are given, so which callback answers which request is up to the
 * implementations. View's getContext returns BaseActivity, which gives a presenter activity-level
 * access rather than a plain Context.
 */
package com.zalverio.store.ui.promoter.contract;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.base.basesdk.data.param.colleage.PostUserTasksIdRequestParam;
import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.GetUserTasksTaskIdResponse;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.widget.ObservableScrollView;

public interface CollegeArticleContract {
    interface View extends BaseView {
        BaseActivity getContext();

        void onGetNormalArticle(String html);

        void onGetUserTaskInfoNext(final GetUserTasksTaskIdResponse data);

        void logoutFail(Exception e);

        void logoutSuccess(String mobile);

        void showLogoutDialog();

        void GetShareImageError();

        /**
         * Carries the bitmap, the Share data and a success flag together; GetShareImageError is
         * the separate failure path.
         */
        void GetShareImageNext(final Bitmap bitmap, final Share share, final boolean success);

        void showLoadingFragment();

        void onNextArticle();

        void onGetGoodsArticleNext(final String url, final String preView, final int taskId);

        void showWaitingIdentify();

        void onCertificateFail();

        void onPostFailed();

        void onPostTaskId();

        void onPostTaskIdWithInfo();

        void showContentDelay();

        /**
         * All five arguments are ints, so the compiler cannot catch a swapped order; callers must
         * pass day, stage, score, totalScore and answerCount in exactly this sequence.
         */
        void showDayStageScoreDialog(final int day, final int stage, final int score,
                                     final int totalScore, final int answerCount);

        /**
         * Each inflate method in this group takes the CollegeTask to render, except
         * inflateNormalArticle, which takes no argument.
         */
        void inflateInformationForm(final CollegeTask task);

        void inflateEditArticle(final CollegeTask task);

        void inflateLibraryOpen(final CollegeTask task);

        void inflateBookListArticle(final CollegeTask task);

        void inflateIdentificationForm(final CollegeTask task);

        void inflateProtocol(final CollegeTask task);

        void inflateExam(final CollegeTask task);

        void inflateNormalArticle();

        void inflatePromoterArticle(final CollegeTask task);

        void inflateShareArticle(final CollegeTask task);

        void inflateShareImage(final CollegeTask task);

        void inflateShareImageWithOutQrCode(final CollegeTask task);

        void inflatePromoterWelfare(final CollegeTask collegeTask);

        void inflatePublisher(final CollegeTask collegeTask);

        void inflateShareLog(final CollegeTask collegeTask);

        void onExitApplyError();

        void onExitApplySuccuss(StoreUrlResponse data);

        void inflateGoodsArticle(CollegeTask collegeTask);
    }

    interface Presenter extends BasePresenter {

        void logout();

        void getArticle(final int stage);

        /**
         * Four of the six parameters are Strings in a row (localPath, shareUrl, caption,
         * preViewImage), so their order must be kept by hand.
         */
        void shareAfterUploadImage(Share share, int taskId, String localPath, String shareUrl, String
                caption, String preViewImage);

        void getTaskById(int taskId);

        /**
         * android.view.View is written out because the nested View interface shadows the simple
         * name inside this contract.
         */
        void shareImage(final android.view.View viewContent, final boolean afterNextOperation);

        void shareImageWithView(ObservableScrollView mScrollView, boolean afterNextOperation,
                                ViewGroup vg_code_group);

        void getCurrentScholar();

        void nextArticle();

        void setUserDay(int userDay);

        /**
         * postTaskById is overloaded: one form sends only the task id, the other also carries a
         * PostUserTasksIdRequestParam.
         */
        void postTaskById(int taskId);

        void postTaskById(int taskId, PostUserTasksIdRequestParam param);

        void getGoodsArticle(String groupId);

        void uploadIndentityImage(int taskId, String key, String url);

        /**
         * Returns a yes/no answer from a task id and the current stage; the rule for deciding it
         * is left to the implementation.
         */
        boolean isExamResultJumpDirect(int taskId, int currentStage);

        void exitApply();
    }
}
