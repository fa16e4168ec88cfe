/*
 * Presenter for a class's course list: it loads pages of courses for a class in the current club
 * and deletes a course. Both requests take the club id from ZalveRioApplication and add their
 * Subscription to mCompositeSubscription. After a confirmed delete it removes the row from the
 * passed adapter, refreshes it and posts an AddAndDeleteClassCoursesEvent on the default EventBus.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.AddAndDeleteClassCoursesEvent;
import com.zalverio.store.ui.circle.contract.ClassCoursesContract;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/** 
 * 课程Presenter
 *
 */
public class ClassCoursesPresenterImpl extends BaseCommonPresenter<ClassCoursesContract.View> implements ClassCoursesContract.Presenter {

    public ClassCoursesPresenterImpl(ClassCoursesContract.View view) {
        super(view);
    }

    @Override
    public void getClassCoursesData(int class_id, int page) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // Club and class ids are sent as Strings, and the page size is fixed at 10.
            Subscription subscription = CircleApiWrapper.getInstance().GetClubsClubIdClassesClassIdCourses(ZalveRioApplication.getClub_id() + "", class_id + "", page, 10).subscribe(new SimpleCommonCallBack<CoursesResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.onGetClassCoursesDataFail();
                }

                @Override
                public void onCallNext(CoursesResponse response) {
                    view.onGetClassCoursesDataSuccess(response);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void deleteCoures(final int class_id, int course_id, final CommonAdapter adapter, final int position) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            view.showLoadingDialog();
            // Both callbacks close the loading dialog. On error nothing else happens, so the row
            // stays and the view gets no fail callback.
            Subscription subscription = CircleApiWrapper.getInstance().DeleteClassesCourse(ZalveRioApplication.getClub_id() + "", class_id + "", course_id + "").subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                }

                @Override
                public void onCallNext(Void response) {
                    view.hideLoadingDialog();
                    try {
                        // position is two past the list index, so position 2 removes element 0.
                        // Any exception in this block, such as an out-of-range index, is caught
                        // and printed, which also skips the notify and the event post that follow.
                        adapter.getDatas().remove(position - 2);
                        adapter.notifyDataSetChanged();
                        // The event is posted only after the local removal and refresh have
                        // succeeded.
                        EventBus.getDefault().post(new AddAndDeleteClassCoursesEvent(true, 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }
}
