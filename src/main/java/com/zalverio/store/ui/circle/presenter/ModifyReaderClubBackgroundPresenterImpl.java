/*
 * Fetches club background data from CircleApiWrapper and hands the ClubBgResponse, or a failure,
 * to the view. No loading dialog is involved.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.response.circle.ClubBgResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.contract.ModifyReaderClubBackgroundContract;

import rx.Subscription;

public class ModifyReaderClubBackgroundPresenterImpl extends BaseCommonPresenter<ModifyReaderClubBackgroundContract.View> implements ModifyReaderClubBackgroundContract.Presenter {
    public ModifyReaderClubBackgroundPresenterImpl(ModifyReaderClubBackgroundContract.View view){
        super(view);
    }
    @Override
    public void getClubBackgroud() {
        // Without a connection, only a toast appears. The view then gets neither a success nor a
        // failure callback.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        }else{
            // No loading dialog is shown or hidden here. The view hears only
            // getClubBackgroudSuccess with the response or getClubBackgroudFail.
            Subscription subscription= CircleApiWrapper.getInstance().getClubBackgroud().subscribe(new SimpleCommonCallBack<ClubBgResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.getClubBackgroudFail();
                }

                @Override
                public void onCallNext(ClubBgResponse result) {
                    view.getClubBackgroudSuccess(result);
                }
            });
            // Tracked in mCompositeSubscription, which is also passed to the callback.
            mCompositeSubscription.add(subscription);
        }
    }
}
