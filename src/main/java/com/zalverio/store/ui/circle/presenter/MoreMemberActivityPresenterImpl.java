/*
 * Requests one page of a class's members filtered by role, then passes the whole paged response or
 * a failure to the view.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.UserBean;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.circle.contract.MoreMemberActivityContract;

import rx.Subscription;

public class MoreMemberActivityPresenterImpl extends BaseCommonPresenter<MoreMemberActivityContract.View> implements MoreMemberActivityContract.Presenter {

    public MoreMemberActivityPresenterImpl(MoreMemberActivityContract.View v) {
        super(v);
    }

    @Override
    public void getMembers(ClassBean mClassBean, String role, int pager) {
        // A false checkHttp() returns with no view callback. mClassBean must be non-null because
        // its class_id is read. role, pager and the constant 10 are passed through unchanged.
        if (checkHttp()) {
            //同getClassUsers
            Subscription subscribe=  CircleApiWrapper.getInstance().GetClassUsers("" + ZalveRioApplication.getClub_id(), "" + mClassBean.class_id, role, pager, 10).subscribe(new SimpleCommonCallBack<BasePageResponse<UserBean>>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // The loading dialog is hidden on both outcomes, although this method does not
                    // show it.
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
}
