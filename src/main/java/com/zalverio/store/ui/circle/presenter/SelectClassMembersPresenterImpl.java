/*
 * Loads a paged list of users for a class-member selection screen, then adds the chosen users to
 * the class or removes them from it, and reports each outcome to the view. getMembers picks the
 * club-wide user query in select mode or the class's own users in delete mode, and processData
 * picks the join call or the delete call. Each request checks connectivity first and shows a short
 * toast instead of calling the server when the check fails. Each call is an Rx subscription that
 * is added to the presenter's mCompositeSubscription, which is also handed to its
 * SimpleCommonCallBack. Requests send the application's club id and the class's class_id as
 * strings, with a page size of 10.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.JoinClassParam;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.UserBean;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.contract.SelectClassMembersContract;

import java.util.ArrayList;

import rx.Subscription;

public class SelectClassMembersPresenterImpl extends BaseCommonPresenter<SelectClassMembersContract.View> implements SelectClassMembersContract.Presenter {
    public SelectClassMembersPresenterImpl(SelectClassMembersContract.View view) {
        super(view);
    }

    @Override
    public void getMembers(boolean isSelectType, boolean isDeleteType, ClassBean mClassBean, String q, int pager) {
        // Select mode wins when both flags are true; when both are false no request is made and
        // the view gets no callback.
        if (isSelectType) {
            getClubsMembers(mClassBean, q, pager);
        } else if (isDeleteType) {
            getClassMembers(mClassBean, q, pager);
        }
    }

    /**
     * get club members api
     * @param mClassBean
     * @param q
     * @param pager
     */
    private void getClubsMembers(ClassBean mClassBean, String q, int pager) {
        // Offline, only the toast is shown; getMembersFail is not called, so the view is not told
        // the load ended.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // A null class quietly skips the request, again with no view callback.
            if (mClassBean != null) {
                // Ids become strings by concatenation, e.g. club 3 and class 12 become "3" and
                // "12"; pager is the page number and 10 is the page size.
                Subscription subscribe = CircleApiWrapper.getInstance().GetClubsClubIdUsers(ZalveRioApplication.getClub_id() + "", mClassBean.class_id + "", q, pager, 10).subscribe(new SimpleCommonCallBack<BasePageResponse<UserBean>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // This path does not touch the loading dialog, unlike the class-member
                        // path below.
                        view.getMembersFail();
                    }

                    @Override
                    public void onCallNext(BasePageResponse<UserBean> result) {
                        view.getMembersSuccess(result);
                    }
                });
                // Keeping the subscription in the composite lets it be cancelled together with the
                // presenter's other requests.
                mCompositeSubscription.add(subscribe);
            }
        }
    }

    /**
     * get class members api
     * @param mClassBean
     * @param q
     * @param pager
     */
    private void getClassMembers(ClassBean mClassBean, String q, int pager) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // mClassBean is dereferenced here without a check, so delete mode needs a non-null
            // class.
            Subscription subscribe = CircleApiWrapper.getInstance().GetClassUsers(ZalveRioApplication.getClub_id() + "", mClassBean.class_id + "", q, pager, 10).subscribe(new SimpleCommonCallBack<BasePageResponse<UserBean>>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // The dialog is hidden before the result is passed on, in both callbacks.
                    view.hideLoadingDialog();
                    view.getMembersFail();
                }

                @Override
                public void onCallNext(BasePageResponse<UserBean> result) {
                    view.hideLoadingDialog();
                    view.getMembersSuccess(result);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     *
     * @param isDeleteType:是否添加还是删除
     * 非删除成员界面走到这里是添加成员到班级，删除走到这里是删除班级成员
     */
    @Override
    public void processData(ClassBean mClassBean, ArrayList<Integer> user_ids, boolean isDeleteType) {
        // true sends the ids to the delete endpoint, false to the join endpoint; both report
        // through processDataSuccess or processDataFail.
        if (isDeleteType) {
            deleteClassMembers(mClassBean, user_ids);
        } else {
            joinClassMembers(mClassBean, user_ids);
        }
    }

    /**
     * delete class members api
     * @param mClassBean
     * @param user_ids
     */
    private void deleteClassMembers(ClassBean mClassBean, final ArrayList<Integer> user_ids) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // The dialog is shown only after the connectivity check passes, and each callback
            // hides it before notifying the view.
            view.showLoadingDialog();

            JoinClassParam param = new JoinClassParam();
            // The same list object is sent in the request body and later returned to the view.
            param.user_ids = user_ids;

            // The master_id of the class is sent as well; the response is Void, so success only
            // means the call finished without error.
            Subscription subscribe = CircleApiWrapper.getInstance().deleteClassMember(ZalveRioApplication.getClub_id() + "", mClassBean.class_id + "", mClassBean.master_id + "", param).subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.processDataFail();
                }

                @Override
                public void onCallNext(Void result) {
                    view.hideLoadingDialog();
                    // Returning the ids that were sent lets the view update its list without
                    // loading it again.
                    view.processDataSuccess(user_ids);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * join class members api
     * @param mClassBean
     * @param user_ids
     */
    private void joinClassMembers(ClassBean mClassBean, final ArrayList<Integer> user_ids) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            view.showLoadingDialog();

            JoinClassParam param = new JoinClassParam();
            param.user_ids = user_ids;

            // Same request shape as the delete call, sent to the join endpoint.
            Subscription subscribe = CircleApiWrapper.getInstance().applyJoinClass(ZalveRioApplication.getClub_id() + "", mClassBean.class_id + "", mClassBean.master_id + "", param).subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.processDataFail();
                }

                @Override
                public void onCallNext(Void result) {
                    view.hideLoadingDialog();
                    view.processDataSuccess(user_ids);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }
}
