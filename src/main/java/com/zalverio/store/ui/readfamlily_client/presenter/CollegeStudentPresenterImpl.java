/*
 * Fetches paged student lists for a college view, either by type alone or by type plus search
 * text. Both methods call CollegeApiWrapper.GetStudents with a page size of 10 and add the
 * subscription to mCompositeSubscription. They differ only in the fourth argument and in which
 * view callbacks receive the outcome. Neither method checks checkHttp() before sending its
 * request.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeStudentMainContract;

public class CollegeStudentPresenterImpl extends BaseCommonPresenter<CollegeStudentMainContract.View> implements CollegeStudentMainContract.Presenter {

    public CollegeStudentPresenterImpl(CollegeStudentMainContract.View view) {
        super(view);
    }

    /**
     * The type is echoed back in both callbacks, so a view holding several type lists can tell
     * which list a response or an error belongs to. For example, a call with mType 2 reports
     * onGetStudentNext(2, response).
     */
    @Override
    public void getStudentByType(int mType, int index) {
        // null fills the argument slot where getSearchStudentByType passes its query text q.
        mCompositeSubscription.add(
                CollegeApiWrapper.getInstance().GetStudents(mType, index, 10,null)
                        .subscribe(new SimpleCommonCallBack<BasePageResponse<CollegeStudent>>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                view.onGetStudentError(mType);
                            }

                            @Override
                            public void onCallNext(BasePageResponse<CollegeStudent> response) {
                                view.onGetStudentNext(mType, response);
                            }
                        })
        );
    }


    /**
     * Search results go to separate view callbacks that carry no type, unlike getStudentByType.
     * The view therefore cannot tell two concurrent searches of different types apart.
     */
    @Override
    public void getSearchStudentByType(String q,int type,int index) {
        mCompositeSubscription.add(
                CollegeApiWrapper.getInstance().GetStudents(type, index, 10,q)
                        .subscribe(new SimpleCommonCallBack<BasePageResponse<CollegeStudent>>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                view.onGetStudentSearchError();
                            }

                            @Override
                            public void onCallNext(BasePageResponse<CollegeStudent> collegeOrderResponse) {

                                view.onGetStudentSearchSuccess(collegeOrderResponse);
                            }
                        }));
    }
}
