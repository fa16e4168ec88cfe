/*
 * Loads pages of users recruited into a head master's courses. GetHeadMasterCoursesUsers checks
 * connectivity, requests the given page for a periodical and hands the paged result to the view,
 * keeping the Subscription in mCompositeSubscription.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.UsersRecruitBean;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeHeadMasterUsersRecruitContract;

import rx.Subscription;

public class CollegeHeadMasterUsersRecruitPresenterImpl extends BaseCommonPresenter<CollegeHeadMasterUsersRecruitContract.View> implements CollegeHeadMasterUsersRecruitContract.Presenter {

    public CollegeHeadMasterUsersRecruitPresenterImpl(CollegeHeadMasterUsersRecruitContract.View view) {
        super(view);
    }

    /**
     * page and periodical_id are boxed Integers passed straight to the API wrapper, and the second
     * argument is fixed at 10. With no connection, or on any request error, the view receives the
     * same onGetCourseError, so the screen cannot tell the two cases apart.
     */
    @Override
    public void GetHeadMasterCoursesUsers(Integer page, Integer periodical_id) {
        if (!checkHttp()) {
            view.onGetCourseError();
        } else {
            Subscription subscription = CollegeApiWrapper.getInstance().GetHeadMasterCoursesUsers(page, 10, periodical_id)
                    .subscribe(new SimpleCommonCallBack<BasePageResponse<UsersRecruitBean>>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetCourseError();
                        }

                        @Override
                        public void onCallNext(BasePageResponse<UsersRecruitBean> response) {
                            view.onGetUsersRecruitNext(response);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }
}
