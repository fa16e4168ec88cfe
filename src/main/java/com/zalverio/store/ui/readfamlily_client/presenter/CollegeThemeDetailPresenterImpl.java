/*
 * Loads the detail of one college theme by id and hands it to the view. getDetail calls
 * CollegeApiWrapper.GetCollegeThemeDetail. It passes the CollegeThemeDetailRes to
 * onGetDetailSuccess or reports onGetDetailFail, and registers the subscription in
 * mCompositeSubscription. No checkHttp() test or loading dialog is involved.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeThemeDetailRes;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeThemeDetailContract;

public class CollegeThemeDetailPresenterImpl extends BaseCommonPresenter<CollegeThemeDetailContract.View> implements CollegeThemeDetailContract.Presenter {

    public CollegeThemeDetailPresenterImpl(CollegeThemeDetailContract.View view) {
        super(view);
    }

    /**
     * The id is passed through unchanged. The error callback drops the exception, so the view
     * learns only that the call failed.
     */
    @Override
    public void getDetail(int id) {
        mCompositeSubscription.add(
                CollegeApiWrapper.getInstance().GetCollegeThemeDetail(id)
                        .subscribe(new SimpleCommonCallBack<CollegeThemeDetailRes>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                view.onGetDetailFail();
                            }

                            @Override
                            public void onCallNext(CollegeThemeDetailRes collegeThemeDetailRes) {
                                view.onGetDetailSuccess(collegeThemeDetailRes);
                            }
                        }));
    }
}
