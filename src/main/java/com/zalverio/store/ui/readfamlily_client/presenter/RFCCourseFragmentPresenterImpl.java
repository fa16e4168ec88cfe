/*
 * Drives a course screen. It fetches trial and official course lists, month and day details and
 * the child list, and keeps two older per-date and per-month course loads. Every network call
 * follows one pattern: check connectivity, subscribe through CollegeApiWrapper, forward the result
 * or failure to the view, and register the subscription in mCompositeSubscription. The day-detail
 * request carries extra state: mSubscriptionDayDetail keeps the latest call, so a new day request
 * cancels the one before it. The month-course path converts each CourseV3Detail into a
 * CollegeCourseV3Official inside a ModuleType before the view sees it.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import android.text.TextUtils;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeCourseV3Official;
import com.base.basesdk.data.response.colleage.CollegeLearnProgressResponse;
import com.base.basesdk.data.response.colleage.CollegeMonthDetailRes;
import com.base.basesdk.data.response.colleage.CollegeOfficialRes;
import com.base.basesdk.data.response.colleage.CollegeUserCoursesResponse;
import com.base.basesdk.data.response.colleage.CourseV3Detail;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;
import com.zalverio.store.ui.readfamlily_client.contract.RFCCourseFragmentContract;
import com.zalverio.store.ui.readfamlily_client.helper.BabyHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RFCCourseFragmentPresenterImpl extends BaseCommonPresenter<RFCCourseFragmentContract.View> implements RFCCourseFragmentContract.Presenter {
    /**
     * Most recent day-detail request, null until getDayDetail first runs; kept apart from the
     * composite so that only this request can be cancelled.
     */
    Subscription mSubscriptionDayDetail;

    public RFCCourseFragmentPresenterImpl(RFCCourseFragmentContract.View view) {
        super(view);
    }


    @Override
    public void getExpCourses() {
        if (!checkHttp()) {
            view.onGetCourseInfoError();
            return;
        }
        // No loading dialog is shown or hidden here; the view receives only the result or the
        // error.
        Subscription subscription = CollegeApiWrapper.getInstance().GetCollegeUserCourses()
                .subscribe(new SimpleCommonCallBack<CollegeUserCoursesResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetCourseInfoError();
                    }

                    @Override
                    public void onCallNext(CollegeUserCoursesResponse collegeUserCoursesResponse) {
                        view.onGetExpCourseNext(collegeUserCoursesResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    @Deprecated
    @Override
    public void getOfficialCourses() {
        if (!checkHttp()) {
            view.onGetCourseInfoError();
            return;
        }

        // Hides the loading dialog on completion but never shows it, so a caller that wants a
        // dialog must show it before calling.
        Subscription subscription = CollegeApiWrapper.getInstance().GetCollegeLearnProgress()
                .subscribe(new SimpleCommonCallBack<CollegeLearnProgressResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetCourseInfoError();
                    }

                    @Override
                    public void onCallNext(CollegeLearnProgressResponse collegeLearnProgressResponse) {
                        view.hideLoadingDialog();
                        view.onGetCourseOfficialNext(collegeLearnProgressResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getOfficialCoursesNew() {
        if (!checkHttp()) {
            view.onGetCourseInfoError();
            return;
        }

        // Same flow as getOfficialCourses but against GetOfficialCourse; both deliver to
        // onGetCourseOfficialNext, so the view receives either response type through that one
        // callback.
        Subscription subscription = CollegeApiWrapper.getInstance().GetOfficialCourse()
                .subscribe(new SimpleCommonCallBack<CollegeOfficialRes>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetCourseInfoError();
                    }

                    @Override
                    public void onCallNext(CollegeOfficialRes collegeOfficialRes) {
                        view.hideLoadingDialog();
                        view.onGetCourseOfficialNext(collegeOfficialRes);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getMonthDetail(int courseId) {
        // There is no checkHttp() step here; the dialog is shown at once, and every outcome hides
        // it before reporting.
        view.showLoadingDialog();
        Subscription subscription = CollegeApiWrapper.getInstance().GetMonthDetail(courseId)
                .subscribe(new SimpleCommonCallBack<CollegeMonthDetailRes>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetMonthDetailFail();

                    }

                    @Override
                    public void onCallNext(CollegeMonthDetailRes collegeMonthDetailRes) {
                        view.hideLoadingDialog();
                        view.onGetMonthDetailSuccess(collegeMonthDetailRes);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getDayDetail(int dayId) {
        // Cancels the previous day request before starting a new one, so a response for an earlier
        // day cannot arrive once the call for a later day has started. For example, asking for day
        // 3 and then day 4 unsubscribes the day 3 call, and removing it from the composite keeps
        // the composite from holding it.
        if (mSubscriptionDayDetail != null) {
            mSubscriptionDayDetail.unsubscribe();
            mCompositeSubscription.remove(mSubscriptionDayDetail);
        }
        mSubscriptionDayDetail = CollegeApiWrapper.getInstance().GetDayDetail(dayId)
                .subscribe(new SimpleCommonCallBack<CollegeMonthDetailRes.DefaultDayBean>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetDayDetailFail();
                    }

                    @Override
                    public void onCallNext(CollegeMonthDetailRes.DefaultDayBean collegeDayDetailRes) {
                        view.onGetDayDetailSuccess(collegeDayDetailRes);
                    }
                });
        // The new subscription is tracked both in the field and in the composite, so it is
        // released along with the presenter's other requests.
        mCompositeSubscription.add(mSubscriptionDayDetail);
    }

    /**
     * 获取宝贝列表
     */
    @Override
    public void GetBabies() {
        if (!checkHttp()) {
            view.getBabyDataFail();
            return;
        }

        // Fetching and choosing the child list is left to BabyHelper; this presenter only relays
        // the list and the index it reports as current.
        new BabyHelper().getBabyDatas(mCompositeSubscription, new BabyHelper.OnGetBabyDataCallback() {
            @Override
            public void onGetBabyDataSuccessful(List<Baby> babyList, int currentIndex) {
                view.getBabyDataSuccessful(babyList, currentIndex);
            }

            @Override
            public void onGetBabyDataError() {
                view.getBabyDataFail();
            }
        });
    }

    @Deprecated
    @Override
    public void getCourseDetail(String date) {
        // The requested date is echoed back in both the error and the success callbacks, so the
        // view can match each response to the date it asked for.
        if (!checkHttp()) {
            view.onGetCourseDetailError(date);
            return;
        }

        Subscription subscription = CollegeApiWrapper.getInstance().GetCollegeCourseDetail(date)
                .subscribe(new SimpleCommonCallBack<CourseV3Detail>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetCourseDetailError(date);
                    }

                    @Override
                    public void onCallNext(CourseV3Detail courseV3Detail) {
                        view.hideLoadingDialog();
                        view.onGetCourseDetailNext(courseV3Detail, date);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Deprecated
    @Override
    public void getMonthCourse(final String from, String to) {
        if (!checkHttp()) {
            view.getMonthCourseFail();
            return;
        }

        // The subscription goes straight into the composite instead of a local variable, with the
        // same effect as in the other methods.
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetMonthCourse(from, to)
                .subscribe(new SimpleCommonCallBack<List<CourseV3Detail>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.getMonthCourseFail();
                    }

                    @Override
                    public void onCallNext(List<CourseV3Detail> listCourseV3Detail) {
                        // Expects from to hold at least two dash-separated parts; for example, a
                        // from of A-B-rest yields the label A年B月, built from the first two parts.
                        String[] split = from.split("-");
                        ModuleType moduleType = new ModuleType();
                        moduleType.type = 1;
                        moduleType.date = split[0] + "年" + split[1] + "月";
                        // Takes the first entry as today_course, so the response list must hold at
                        // least one item.
                        moduleType.today_course = listCourseV3Detail.get(0);
                        ArrayList<CollegeCourseV3Official> listCourse = new ArrayList<>();
                        // Copies the fields one course at a time in server order, so listCourse
                        // has the same size and order as the response.
                        for (CourseV3Detail course : listCourseV3Detail) {
                            CollegeCourseV3Official course1 = new CollegeCourseV3Official();
                            course1.course_date = course.course_date;
                            course1.day = course.day;
                            course1.course_logo = course.course_logo;
                            course1.lock_status = course.lock_status;
                            course1.buy_url = course.buy_url;
                            course1.start_time = course.start_time;
                            // An empty or null paternity_game becomes "0", so progress always
                            // holds a string; learn_datas itself must be non-null for every
                            // course.
                            course1.progress = TextUtils.isEmpty(course.learn_datas.paternity_game) ? "0" : course.learn_datas.paternity_game;
                            course1.learn_status = course.learn_status;
                            listCourse.add(course1);
                        }
                        moduleType.courses = listCourse;
                        view.getMonthCourseSuccess(moduleType);
                    }
                }));
    }

}
