/*
 * Loads a page of courses for a class from one of two sources, and posts the courses picked in the
 * shared ConstantCache list to a class. The View constructor serves the loading path, whose
 * results go to view. The View2 constructor serves addClassCourses, whose loading dialog and
 * outcome go to view2. Each request is skipped when checkHttp fails, and every Subscription is
 * added to mCompositeSubscription.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.AddClassCoursesParam;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.ui.circle.contract.ClassSelectCoursesContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ClassSelectCoursesPresenterImpl extends BaseCommonPresenter<ClassSelectCoursesContract.View> implements ClassSelectCoursesContract.Presenter {

    /**
     * Set only by the View2 constructor. An instance built with the View constructor leaves it
     * null, so addClassCourses must not be called on one.
     */
    private ClassSelectCoursesContract.View2 view2;

    public ClassSelectCoursesPresenterImpl(ClassSelectCoursesContract.View view) {
        super(view);
    }

    /**
     * Hands the base class null in place of a view, so use this instance for addClassCourses,
     * whose callbacks go to view2.
     */
    public ClassSelectCoursesPresenterImpl(ClassSelectCoursesContract.View2 view2) {
        super(null);
        this.view2 = view2;
    }

    /**
     * Does nothing when checkHttp fails. type must not be null, because equals is called on it.
     * "mine_courses" loads the club's own courses; any other value loads the ZalveRio list.
     */
    @Override
    public void getClassCoursesData(int class_id, int pager, String type) {
        if (checkHttp()){
            if (type.equals("mine_courses")){
                getMineCourse(class_id ,pager);
            }else {
                getZalveRioCourse(class_id ,pager);
            }


        }
    }

    @Override
    public void addClassCourses(String class_id) {
        // With no network, or with a null or empty cache list, the method returns without showing
        // the dialog or calling view2, so the caller gets neither a success nor a failure
        // callback.
        if (checkHttp()) {
            List<Integer> ids = new ArrayList<>();
            // The selected courses are kept in the shared cache
            if (ConstantCache.mClassCoursesBeanList != null && ConstantCache.mClassCoursesBeanList.size() != 0) {
                view2.showLoadingDialog();
                // Ids follow the cache list's order and duplicates are kept: beans with course_id
                // 4, 9 and 4 give [4, 9, 4].
                for (CoursesBean mCoursesBean : ConstantCache.mClassCoursesBeanList) {
                    ids.add(mCoursesBean.course_id);
                }
                AddClassCoursesParam param = new AddClassCoursesParam();
                param.course_ids = ids;
                // The club id comes from ZalveRioApplication and becomes a String by
                // concatenation, while class_id is sent as given.
                Subscription s = CircleApiWrapper.getInstance().addClassCourses(ZalveRioApplication.getClub_id() + "", class_id, param)
                        .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                            // Both callbacks hide the dialog shown before the request before they
                            // report, so it does not stay up after an answer.
                            @Override
                            public void onCallError(Exception error) {
                                view2.hideLoadingDialog();
                                view2.addClassCoursesFail();
                            }

                            @Override
                            public void onCallNext(Void aVoid) {
                                view2.hideLoadingDialog();
                                view2.addClassCoursesSuccess();
                            }
                        });
                mCompositeSubscription.add(s);
            }
        }
    }



    /**
     * Requests page number page, with 10 items per page, and sends class_id as a String. Results
     * reach the same view methods as getMineCourse, so the view cannot tell the two sources apart.
     */
    private void getZalveRioCourse(int class_id, int page) {
        Subscription s = CircleApiWrapper.getInstance().getZalverioCourses(class_id+"",page,10)
                .subscribe(new SimpleCommonCallBack<CoursesResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception error) {
                        view.onGetClassCoursesDataFail();
                    }

                    @Override
                    public void onCallNext(CoursesResponse basegCoursesResponse) {
                        view.onGetClassCoursesDataSuccess(basegCoursesResponse);
                    }
                });

        mCompositeSubscription.add(s);
    }

    /**
     * Uses the same paging as getZalveRioCourse, but the request is scoped to the current club id
     * as well as the class id.
     */
    private void getMineCourse(int class_id, int page) {
        Subscription s = CircleApiWrapper.getInstance().GetClubsClubIdCourses(ZalveRioApplication.getClub_id()+"",class_id+"",page ,10)
                .subscribe(new SimpleCommonCallBack<CoursesResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception error) {
                        view.onGetClassCoursesDataFail();
                    }

                    @Override
                    public void onCallNext(CoursesResponse basegCoursesResponse) {
                        view.onGetClassCoursesDataSuccess(basegCoursesResponse);
                    }
                });

        mCompositeSubscription.add(s);
    }
}
