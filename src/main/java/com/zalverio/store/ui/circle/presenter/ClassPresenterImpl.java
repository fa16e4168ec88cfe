/*
 * Presenter for a club's class list: it loads pages of classes, toggles whether a class is open,
 * and deletes a class. Each request takes the club id from ZalveRioApplication and adds its
 * Subscription to mCompositeSubscription. Offline, getAllClass shows a toast, but the toggle and
 * delete methods do nothing. Toggle and delete leave the list update to the view and pass back the
 * row position they were given.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.EditClassParam;
import com.base.basesdk.data.response.circle.AllClassesResponse;
import com.base.basesdk.data.response.circle.EditClassResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.contract.ClassContract;

import rx.Subscription;

/** 
 * 获取班级Presenter
 *
 */
public class ClassPresenterImpl extends BaseCommonPresenter<ClassContract.View> implements ClassContract.Presenter {

    public ClassPresenterImpl(ClassContract.View view) {
        super(view);
    }

    @Override
    public void getAllClass(int page) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // "all_club" is sent as a fixed argument with page size 10, and no loading dialog is
            // shown for list pages.
            Subscription subscription = CircleApiWrapper.getInstance().GetClubsClubIdClasses(ZalveRioApplication.getClub_id() + "", "all_club", page, 10).subscribe(new SimpleCommonCallBack<AllClassesResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.onGetAllClassFail();
                }

                @Override
                public void onCallNext(AllClassesResponse response) {
                    view.onGetAllClassSuccess(response);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void openCloseClassToReadClub(int class_id, int is_open, final int position) {
        if (checkHttp()) {
            view.showLoadingDialog();
            EditClassParam classParam = new EditClassParam();
            // The request asks for the opposite state: is_open 0 sends 1, and any other value, not
            // just 1, sends 0.
            if (is_open == 0) {
                classParam.is_open = 1;
            } else {
                classParam.is_open = 0;
            }
            // The success callback receives the original is_open, not the value sent. Toggling
            // with is_open 1 sends 0 and reports 1, so the view gets the state from before the
            // toggle.
            final int finalIs_open = is_open;
            Subscription subscription = CircleApiWrapper.getInstance().editClass(ZalveRioApplication.getClub_id() + "", class_id + "", classParam).subscribe(new SimpleCommonCallBack<EditClassResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.openCloseClassToReadClubFail();
                }

                @Override
                public void onCallNext(EditClassResponse response) {
                    view.hideLoadingDialog();
                    view.openCloseClassToReadClubSuccess(finalIs_open, position);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void deleteClass(final int class_id, final int position) {
        // Offline there is no toast and no callback; the delete is skipped without notice.
        if (checkHttp()) {
            view.showLoadingDialog();
            Subscription subscription = CircleApiWrapper.getInstance().DeleteClubsClubIdClassesClassId(ZalveRioApplication.getClub_id() + "", class_id + "").subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.deleteClassFail();
                }

                @Override
                public void onCallNext(Void response) {
                    view.hideLoadingDialog();
                    // Only the position is reported, and removing the row is left to the view.
                    view.deleteClassSuccess(position);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }
}
