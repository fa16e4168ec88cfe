/*
 * Presenter for a college task screen. It loads a task, picks the view layout from the task's
 * template id, loads the article or goods content that goes with it, and reports task progress to
 * the server: a plain post, a post with caller parameters, a post carrying an uploaded identity
 * image, or one carrying an uploaded share image. Each request is an RxJava chain whose
 * Subscription goes into the inherited mCompositeSubscription, and its results reach the view
 * through callbacks that usually hide the loading indicator first. Reward and day state lives in
 * the CollegeTaskRepository singleton, while cacheOssUpload lets repeated shares of one image
 * reuse its object key.
 */
package com.zalverio.store.ui.promoter.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.ArticleApiWrapper;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.param.colleage.PostUserTasksIdRequestParam;
import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.colleage.CollegeArticle;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.GetRecommandGoodsGoodsIdResponse;
import com.base.basesdk.data.response.colleage.GetUserTasksTaskIdResponse;
import com.base.basesdk.data.response.colleage.PostUserTasksIdResponse;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.oss.OssUtils;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.helper.LoginHelper;
import com.zalverio.store.ui.promoter.repo.CollegeTaskRepository;
import com.zalverio.store.ui.promoter.widget.PromoterToastUtils;
import com.zalverio.store.utils.ScrollBitmap;
import com.zalverio.store.widget.ObservableScrollView;

import java.io.File;
import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CollegeArticlePresenterImpl extends BaseCommonPresenter<CollegeArticleContract.View> implements CollegeArticleContract.Presenter {
    private String localFileLoadPrefix = "file://";
    /**
     * Maps a local path or an http(s) URL to the object key that image was stored under.
     * shareAfterUploadImage fills it. For URLs the key is derived from the URL up front, so no
     * upload happens for them. Nothing in this class removes entries.
     */
    private HashMap<String, String> cacheOssUpload = new HashMap<>();

    public CollegeArticlePresenterImpl(CollegeArticleContract.View view) {
        super(view);
    }

    /**
     * Holds the stage, credit, scholarship and day state that dealWithPostResponse reads and
     * updates after each task post.
     */
    private final CollegeTaskRepository repository = CollegeTaskRepository.getInstance();

    /**
     * Entry point for a task screen. The filter is used for its side effects: it always inflates
     * the layout for the template. Only templates 1 and 14 pass on to a second request for the
     * linked article, whose content goes to onGetNormalArticle. For any other template the chain
     * stops at the filter, so onCallNext never runs. Example: template 3 calls
     * inflatePromoterArticle, then showContentDelay, and the filter returns false.
     */
    @Override
    public void getTaskById(final int task_id) {
        view.showLoadingFragment();
        Subscription subscribe = CollegeApiWrapper.getInstance().GetTasksId("" + task_id).filter(new Func1<CollegeTask, Boolean>() {
            @Override
            public Boolean call(CollegeTask collegeTask) {
                int template_id = collegeTask.template_id;
                //正常模板与章程模板需要额外异步操作，停止加载不到100%
                inflateFragmentsWithParams(template_id, collegeTask);
                // Reveals content at once for templates with no further load. Templates 8, 15 and
                // 16 reveal it in getUserTaskInfo instead. For 1 and 14 it is left to the article
                // load that follows.
                if (template_id != 1 && template_id != 14 && template_id != 15 && template_id != 16 && template_id != 8) {
                    view.showContentDelay();
                }
                return template_id == 1 || template_id == 14;
            }
        }).observeOn(Schedulers.io()).flatMap(new Func1<CollegeTask, Observable<CollegeArticle>>() {
            @Override
            public Observable<CollegeArticle> call(CollegeTask collegeTask) {
                int article_id = collegeTask.article_id;
                return ArticleApiWrapper.getInstance().getCollegeArticlesById("" + article_id);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleCommonCallBack<CollegeArticle>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
            }

            @Override
            public void onCallNext(CollegeArticle o) {
                view.hideLoadingDialog();
                view.onGetNormalArticle(o.content);
            }

            @Override
            public void onCallCompleted() {
                super.onCallCompleted();
                view.hideLoadingDialog();
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    //上报结果后处理
    private Observable<Object> dealWithPostResponse(int task_id, PostUserTasksIdResponse response) {
        return Observable.just(response).flatMap(new Func1<PostUserTasksIdResponse, Observable<Object>>() {
            @Override
            public Observable<Object> call(PostUserTasksIdResponse response) {
                if (response != null && repository.getCurrentStageInt() == 1) {
                    // Returns the increments the update produced: index 0 is credit, index 1 is
                    // scholarship.
                    int[] offsetCounts = repository.updateCreditAndSchoolShip(response.credit, response.scholarship);
                    int addCredit = offsetCounts[0];
                    int addScholarShip = offsetCounts[1];
                    int exchange_gift_scholarship = repository.getCurrentExChangeInt();
                    if (repository.isLastTaskInDay(task_id)) {
                        if (repository.isLastDayTask()) {
                            int day_num = response.day_num;
                            int next_scholarship = 0;
                            view.showDayStageScoreDialog(addCredit, addScholarShip, day_num, next_scholarship, exchange_gift_scholarship);
                        } else {
                            int day_num = response.day_num;
                            int next_scholarship = response.next_scholarship;
                            view.showDayStageScoreDialog(addCredit, addScholarShip, day_num, next_scholarship, exchange_gift_scholarship);
                        }
                    } else {
                        PromoterToastUtils.showShort("+" + addCredit);
                    }
                }
                return repository.updateTaskStatus(task_id);
            }
        });
    }

    /**
     * Reports the task with an empty parameter object. Success leads to onPostTaskId and failure
     * to onPostFailed, and both paths hide the loading dialog first.
     */
    @Override
    public void postTaskById(final int task_id) {
        view.showLoadingDialog();
        PostUserTasksIdRequestParam param = new PostUserTasksIdRequestParam();
        Subscription subscribe = CollegeApiWrapper.getInstance().PostUserTasksId("" + task_id, param).flatMap(new Func1<PostUserTasksIdResponse, Observable<Object>>() {
            @Override
            public Observable<Object> call(PostUserTasksIdResponse response) {
                return dealWithPostResponse(task_id, response);
            }
        }).subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.onPostFailed();
            }

            @Override
            public void onCallNext(Object o) {
                view.hideLoadingDialog();
                view.onPostTaskId();
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * The logout dialog appears before the connectivity check. When CheckUtil.checkHttp() fails,
     * only a toast is shown, and the view receives neither logoutSuccess nor logoutFail.
     */
    @Override
    public void logout() {
        view.showLogoutDialog();
        if (CheckUtil.checkHttp()) {
            Subscription subscription = MimeApiWrapper.getInstance().logout().subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    view.logoutFail(e);
                }

                @Override
                public void onCallNext(String result) {
                    view.logoutSuccess(result);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(com.zalverio.store.R.string.check_http_failure);
        }
    }

    /**
     * Once PutApplication succeeds, this resolves the store URLs. It uses the value cached by
     * ZalveRioApplication.getStoreUrl when present and fetches it with getUserUrls otherwise. The
     * view gets the URLs through onExitApplySuccuss after the toast.
     */
    @Override
    public void exitApply() {
        view.showLoadingDialog();
        // The fallback fetch may start here, so the chain moves to the io scheduler first.
        Subscription subscription = CollegeApiWrapper.getInstance().PutApplication().observeOn(Schedulers.io()).flatMap(new Func1<Void, Observable<StoreUrlResponse>>() {
            @Override
            public Observable<StoreUrlResponse> call(Void aVoid) {
                StoreUrlResponse urlResponse = ZalveRioApplication.getStoreUrl();
                if (urlResponse == null)
                    return AccountApiWrapper.getInstance().getUserUrls();
                return Observable.just(urlResponse);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.onExitApplyError();
            }

            @Override
            public void onCallNext(StoreUrlResponse response) {
                view.hideLoadingDialog();
                ToastUtils.showShort("退出申请成功" + "\n" + "3s后跳转童书馆");
                view.onExitApplySuccuss(response);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Loads one article by id and hands its content to onGetNormalArticle. Errors only hide the
     * loading indicator, with no further message.
     */
    @Override
    public void getArticle(final int article_id) {
        view.showLoadingFragment();
        Subscription subscription = ArticleApiWrapper.getInstance().getCollegeArticlesById("" + article_id).subscribe(new SimpleCommonCallBack<CollegeArticle>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
            }

            @Override
            public void onCallNext(CollegeArticle collegeArticle) {
                view.hideLoadingDialog();
                view.onGetNormalArticle(collegeArticle.content);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * No request is made; the view decides what comes next.
     */
    @Override
    public void nextArticle() {
        view.onNextArticle();
    }

    /**
     * Fetches the recommended-goods entry and passes its description, name and content_form to the
     * view. Errors only hide the dialog.
     */
    @Override
    public void getGoodsArticle(String goodsId) {
        view.showLoadingDialog();
        Subscription subscribe = CollegeApiWrapper.getInstance().GetRecommandGoodsGoodsId(goodsId).subscribe(new SimpleCommonCallBack<GetRecommandGoodsGoodsIdResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
            }

            @Override
            public void onCallNext(GetRecommandGoodsGoodsIdResponse getRecommandGoodsGoodsIdResponse) {
                view.hideLoadingDialog();
                view.onGetGoodsArticleNext(getRecommandGoodsGoodsIdResponse.goods_desc, getRecommandGoodsGoodsIdResponse.goods_name, getRecommandGoodsGoodsIdResponse.content_form);
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Uploads a local image, then posts the returned object key as id_card_img for the task;
     * success shows the waiting-for-identification state. An empty path returns with no feedback
     * at all. A missing file shows a toast and returns before the loading dialog opens, so there
     * is no dialog left to hide.
     */
    @Override
    public void uploadIndentityImage(final int task_id, String ossDir, String localFile) {
        if (!TextUtils.isEmpty(localFile)) {
            if (localFile.startsWith(localFileLoadPrefix)) {
                localFile = localFile.replace(localFileLoadPrefix, "");
            }
            File file = new File(localFile);
            if (!file.exists()) {
                ToastUtils.showShort("本地图片不存在,请重新选择");
                return;
            }
            view.showLoadingDialog();
            // The upload emits the object key, which is the value posted, not the local path.
            Subscription subscribe = OssUtils.uploadAsObservable(localFile, ossDir).observeOn(Schedulers.io()).flatMap(new Func1<String, Observable<PostUserTasksIdResponse>>() {
                @Override
                public Observable<PostUserTasksIdResponse> call(String objectKey) {
                    PostUserTasksIdRequestParam param = new PostUserTasksIdRequestParam();
                    param.id_card_img = objectKey;
                    return CollegeApiWrapper.getInstance().PostUserTasksId("" + task_id, param);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                }

                @Override
                public void onCallNext(Object postUserTasksIdResponse) {
                    view.hideLoadingDialog();
                    view.showWaitingIdentify();
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * True only for template 13 together with status 3; every other pair gives false.
     */
    @Override
    public boolean isExamResultJumpDirect(int task_template, int task_status) {
        return task_template == 13 && task_status == 3;
    }

    /**
     * Stores the day position in the repository, whose day checks later read it.
     */
    @Override
    public void setUserDay(int dayPosition)  {
        repository.setUserDayNum(dayPosition);
    }

    /**
     * Renders the view to a bitmap, compresses it, saves it, then returns it to the view along
     * with needCallBack. Errors go to GetShareImageError.
     */
    @Override
    public void shareImage(View bitmapView, final boolean needCallBack) {
        Subscription subscribe = Observable.just(bitmapView).map(new Func1<View, Bitmap>() {
            @Override
            public Bitmap call(View target) {
                Bitmap bitmap = null;
                // The cast makes the compiler pick the getBitmapByView overload by the target's
                // static type, so a ScrollView target and a plain View target may reach different
                // overloads.
                if (target instanceof ScrollView) {
                    ScrollView scrollTarget = (ScrollView) target;
                    bitmap = ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(scrollTarget));
                } else {
                    bitmap = ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(target));
                }
                ScrollBitmap.savePic(bitmap);
                return bitmap;
            }
        }).compose(BaseApi.<Bitmap>defaultSchedulers()).subscribe(new SimpleCommonCallBack<Bitmap>(mCompositeSubscription) {

            @Override
            public void onCallError(Exception e) {
                view.GetShareImageError();
                e.printStackTrace();
            }

            @Override
            public void onCallNext(Bitmap bitmap) {
                view.GetShareImageNext(bitmap, null, needCallBack);
            }
        });
        mCompositeSubscription.add(subscribe);

    }

    /**
     * Turns the image into an object key, fills the Share, posts share_img and child_name for the
     * task, then passes the share to the view with callback true. An empty path fails at once. An
     * http(s) URL has its key derived and cached, so it is never uploaded. A local path must exist
     * as a file.
     */
    @Override
    public void shareAfterUploadImage(final Share share, final int task_id, String ossDir, String localFile, final String childName, final String title) {
        if (TextUtils.isEmpty(localFile)) {
            view.GetShareImageError();
            return;
        }
        if (localFile.startsWith(localFileLoadPrefix)) {
            localFile = localFile.replace(localFileLoadPrefix, "");
        }
        if (localFile.startsWith("https://") || localFile.startsWith("http://")) {
            cacheOssUpload.put(localFile, OssUtils.getOssKeyFromUrl(localFile));
        } else {
            File file = new File(localFile);
            if (!file.exists()) {
                ToastUtils.showShort("本地图片不存在,请重新选择");
                view.GetShareImageError();
                return;
            }
        }

        view.showLoadingDialog();
        // localFile is reassigned above, so a final copy is needed for use inside the anonymous
        // classes. It is also the key used for the cache.
        final String mapKey = localFile;
        Subscription subscribe = Observable.just(mapKey).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String key) {
                Observable<String> ossKeyObservable;
                // On a cache hit the stored key is reused; on a miss or an empty value the file is
                // uploaded. Example: sharing the same local path a second time finds the key
                // stored at the next step and skips the upload.
                String ossKey = cacheOssUpload.get(key);
                if (TextUtils.isEmpty(ossKey)) {
                    ossKeyObservable = OssUtils.uploadAsObservable(key, ossDir);
                } else {
                    ossKeyObservable = Observable.just(ossKey);
                }
                return ossKeyObservable;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Func1<String, Observable<PostUserTasksIdResponse>>() {
            @Override
            public Observable<PostUserTasksIdResponse> call(String objectKey) {
                // Records the key so that later shares of the same image skip the upload.
                cacheOssUpload.put(mapKey, objectKey);
                share.setTitle(title);
                // An image already set on the share is kept, while the title is always
                // overwritten.
                if (TextUtils.isEmpty(share.getImage())) {
                    share.setImage(OssUtils.getRealOssUrl(objectKey));
                }
                PostUserTasksIdRequestParam param = new PostUserTasksIdRequestParam();
                param.child_name = childName;
                param.share_img = objectKey;
                return CollegeApiWrapper.getInstance().PostUserTasksId("" + task_id, param);
            }
        }).compose(BaseApi.<PostUserTasksIdResponse>defaultSchedulers()).subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                if (e != null) {
                    ToastUtils.showShort(e.getMessage());
                }
                view.GetShareImageError();
            }

            @Override
            public void onCallNext(Object postUserTasksIdResponse) {
                view.hideLoadingDialog();
                view.GetShareImageNext(null, share, true);
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Same flow as the parameterless overload, but with caller-supplied parameters. Failure shows
     * the error message before onCertificateFail, and success calls onPostTaskIdWithInfo.
     */
    @Override
    public void postTaskById(final int task_id, PostUserTasksIdRequestParam params) {
        view.showLoadingDialog();
        Subscription subscribe = CollegeApiWrapper.getInstance().PostUserTasksId("" + task_id, params).flatMap(new Func1<PostUserTasksIdResponse, Observable<Object>>() {
            @Override
            public Observable<Object> call(PostUserTasksIdResponse response) {
                return dealWithPostResponse(task_id, response);
            }
        }).subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                if (e != null) {
                    ToastUtils.showShort(e.getMessage());
                }
                view.onCertificateFail();
            }

            @Override
            public void onCallNext(Object o) {
                view.hideLoadingDialog();
                view.onPostTaskIdWithInfo();
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void getCurrentScholar() {
        view.showLoadingDialog();
        // zipWith emits only once both the scholarship fetch and the user-info refresh have
        // emitted, pairing their first values.
        Subscription subscribe = repository.fetchScholarShip().zipWith(LoginHelper.refreshUserInfo(), new Func2<Boolean, Object, Object>() {
            @Override
            public Object call(Boolean isToExChangeGift, Object o) {
                boolean canChangeGift = isToExChangeGift;
                Bundle bundle = new Bundle();
                // The exchange flag travels to LoginHelper.subscribeNext in this bundle, together
                // with the refreshed user info and the view's context.
                bundle.putBoolean("it_college_change_gift", canChangeGift);
                return LoginHelper.subscribeNext(o, bundle, view.getContext());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
            }

            @Override
            public void onCallNext(Object o) {
                view.hideLoadingDialog();
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Works like shareImage, but it also gives mShareLayout to the bitmap builder.
     */
    @Override
    public void shareImageWithView(ObservableScrollView bitmapView, final boolean needCallBack, final ViewGroup mShareLayout) {
        Subscription subscribe = Observable.just(bitmapView).map(new Func1<ViewGroup, Bitmap>() {
            @Override
            public Bitmap call(ViewGroup target) {
                Bitmap bitmap = null;
                if (target instanceof ScrollView) {
                    ScrollView scrollTarget = (ScrollView) target;
                    bitmap = ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(scrollTarget, mShareLayout));
                } else {
                    bitmap = ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(target, mShareLayout));
                }
                ScrollBitmap.savePic(bitmap);
                return bitmap;
            }
        }).compose(BaseApi.<Bitmap>defaultSchedulers()).subscribe(new SimpleCommonCallBack<Bitmap>(mCompositeSubscription) {

            @Override
            public void onCallError(Exception e) {
                view.GetShareImageError();
                e.printStackTrace();
            }

            @Override
            public void onCallNext(Bitmap bitmap) {
                view.GetShareImageNext(bitmap, null, needCallBack);

            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Used for template 7. It loads the linked article and shows its content through the
     * goods-article callback, with an empty name and a content form of -1.
     */
    private void getArticleIdAsGoods(int article_id) {
        view.showLoadingDialog();
        Subscription subscribe = ArticleApiWrapper.getInstance().getCollegeArticlesById("" + article_id).subscribe(new SimpleCommonCallBack<CollegeArticle>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
            }

            @Override
            public void onCallNext(CollegeArticle collegeArticle) {
                view.hideLoadingDialog();
                view.onGetGoodsArticleNext(collegeArticle.content, "", -1);
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Loads the user's record for the task, gives it to the view and reveals the content. An
     * approval_status of 1 also triggers updateTaskStatus. All the work happens inside flatMap,
     * which is why onCallNext is empty. The error path also reveals the content, so the screen
     * does not stay on its loading state.
     */
    private void getUserTaskInfo(final int task_id) {
        Subscription subscription = CollegeApiWrapper.getInstance().GetUserTasksTaskId("" + task_id).flatMap(new Func1<GetUserTasksTaskIdResponse, Observable<?>>() {
            @Override
            public Observable<?> call(GetUserTasksTaskIdResponse response) {
                int approval_status = response.approval_status;
                view.hideLoadingDialog();
                view.onGetUserTaskInfoNext(response);
                view.showContentDelay();
                if (approval_status == 1) {
                    //如果已经认证完成，更新任务状态
                    repository.updateTaskStatus(task_id);
                }
                return null;
            }
        }).subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.showContentDelay();
            }

            @Override
            public void onCallNext(Object response) {

            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Maps a template id to one view inflate call. Template 7 also loads its article as goods, and
     * 8, 15 and 16 also fetch user task info. 11 and 12 share the same layout. An id outside 1 to
     * 17 inflates nothing, yet getTaskById still calls showContentDelay for it.
     */
    private void inflateFragmentsWithParams(int template_id, CollegeTask collegeTask) {
        switch (template_id) {
            case 1:
                view.inflateNormalArticle();
                break;
            case 2:
                view.inflatePublisher(collegeTask);
                break;
            case 3:
                view.inflatePromoterArticle(collegeTask);
                break;
            case 4:
                view.inflateGoodsArticle(collegeTask);
                break;
            case 5:
                view.inflateBookListArticle(collegeTask);
                break;
            case 6:
                view.inflatePromoterWelfare(collegeTask);
                break;
            case 7:
                view.inflateShareArticle(collegeTask);
                getArticleIdAsGoods(collegeTask.article_id);
                break;
            case 8:
                view.inflateEditArticle(collegeTask);
                getUserTaskInfo(collegeTask.task_id);
                break;
            case 9:
                view.inflateShareImageWithOutQrCode(collegeTask);
                break;
            case 10:
                view.inflateShareLog(collegeTask);
                break;
            case 11:
                view.inflateShareImage(collegeTask);
                break;
            case 12:
                view.inflateShareImage(collegeTask);
                break;
            case 13:
                view.inflateExam(collegeTask);
                break;
            case 14:
                //特殊处理
                view.inflateProtocol(collegeTask);
                break;
            case 15:
                view.inflateInformationForm(collegeTask);
                getUserTaskInfo(collegeTask.task_id);
                break;
            case 16:
                view.inflateIdentificationForm(collegeTask);
                getUserTaskInfo(collegeTask.task_id);
                break;
            case 17:
                view.inflateLibraryOpen(collegeTask);
                break;

        }
    }
}
