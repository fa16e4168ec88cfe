/*
 * Presenter for a rules screen: it fetches the level explanation through CollegeApiWrapper and
 * hands its text to RuleContract.View.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.GetLevelExplanationResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.task.contract.RuleContract;

public class RulePresenterImpl extends BaseCommonPresenter<RuleContract.View> implements RuleContract.Presenter {
    public RulePresenterImpl(RuleContract.View view) {
        super(view);
    }

    /**
     * A loading dialog is shown before the request. An error hides it and calls
     * onGetExplanationError, while success passes only the response's content string to the view.
     */
    @Override
    public void getRuleContent() {
        view.showLoadingDialog();
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetLevelExplanation()
                .subscribe(new SimpleCommonCallBack<GetLevelExplanationResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetExplanationError();
                    }

                    @Override
                    public void onCallNext(GetLevelExplanationResponse mLevelExplanationResponse) {
                        view.onGetExplanationNext(mLevelExplanationResponse.content);
                    }
                }));
    }
}
