/*
 * Drives the club-level course screens: it pages the club's courses, pages every class of the
 * club, and adds a course to, or moves it from, a set of selected classes. Course lists go to
 * view, while class lists and add or move outcomes go to view2. The dialog for add and move is
 * shown and hidden through view. Each request first checks the network through CheckUtil and shows
 * a toast instead when it is down, and each Subscription is added to mCompositeSubscription. The
 * two conversion methods translate between ClassBean and the ClassessMark type nested in
 * CoursesBean.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.CourseAddMoveClassParam;
import com.base.basesdk.data.response.circle.AllClassesResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.CoursesBean.ClassessMark;
import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.contract.CoursesContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CoursesPresenterImpl extends BaseCommonPresenter<CoursesContract.View> implements CoursesContract.Presenter {


    /**
     * Null when the single-argument constructor is used. getAllClass, addToClass and moveFormClass
     * report through it, so they need the two-argument constructor.
     */
    private CoursesContract.View2 view2;

    public CoursesPresenterImpl(CoursesContract.View view) {
        super(view);
    }

    public CoursesPresenterImpl(CoursesContract.View view, CoursesContract.View2 View2) {
        super(view);
        view2=View2;
    }

    @Override
    public void getClubsCourses(int pager) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // Passes null where ClassSelectCoursesPresenterImpl passes a class id, and asks for 10
            // courses per page.
            Subscription s = CircleApiWrapper.getInstance().GetClubsClubIdCourses(ZalveRioApplication.getClub_id() + "", null, pager, 10)
                    .subscribe(new SimpleCommonCallBack<CoursesResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception error) {
                            view.getClubsCoursesFail();
                        }

                        @Override
                        public void onCallNext(CoursesResponse coursesResponse) {
                            view.getClubsCoursesSuccess(coursesResponse);
                        }
                    });
            mCompositeSubscription.add(s);
        }
    }

    @Override
    public void getAllClass(int pager) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // The type argument all_club and the page size of 10 are fixed, and the club id
            // becomes a String by concatenation.
            Subscription s = CircleApiWrapper.getInstance().GetClubsClubIdClasses("" + ZalveRioApplication.getClub_id(), "all_club", pager, 10)
                    .subscribe(new SimpleCommonCallBack<AllClassesResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception error) {
                            view2.getAllClassFail();
                        }

                        @Override
                        public void onCallNext(AllClassesResponse basegCoursesResponse) {
                            view2.getAllClassSuccess(basegCoursesResponse);
                        }
                    });
            mCompositeSubscription.add(s);

        }
    }

    @Override
    public void addToClass(int course_id, int postion, List<ClassBean> multiSelectData) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // The dialog is shown through view, so view must be set even though the results go to
            // view2.
            view.showLoadingDialog();
            ArrayList<String> ids = new ArrayList<>();
            // multiSelectData must not be null. An empty list still sends a request, with no class
            // ids. Ids are sent as Strings, so classes 3 and 7 give ["3", "7"].
            for (ClassBean mClassBean : multiSelectData) {
                ids.add(mClassBean.class_id + "");
            }
                CourseAddMoveClassParam param = new CourseAddMoveClassParam();
                param.class_ids = ids;
                Subscription s = CircleApiWrapper.getInstance().courseAddToClass(course_id + "", param)
                        .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception error) {
                                view.hideLoadingDialog();
                                view2.addToClassFail();
                            }

                            @Override
                            public void onCallNext(Void aVoid) {
                                view.hideLoadingDialog();
                                // The success list is built from multiSelectData when the answer
                                // arrives, not when the request was made, so any change the caller
                                // makes to that list in between shows up here. postion is passed
                                // back unchanged so the view can locate the row.
                                List<ClassessMark> mNewClassessMarkList = classBean_To_classessMark(multiSelectData);
                                view2.addToClassSuccess(postion,mNewClassessMarkList);
                            }
                        });
                mCompositeSubscription.add(s);

        }
    }

    @Override
    public void moveFormClass(int course_id, int postion, List<ClassBean> multiSelectData) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            view.showLoadingDialog();
            ArrayList<String> ids = new ArrayList<>();
            for (ClassBean mClassBean : multiSelectData) {
                ids.add(mClassBean.class_id + "");
            }
            CourseAddMoveClassParam param = new CourseAddMoveClassParam();
            param.class_ids = ids;
            // Uses the same ids, dialog and conversion as addToClass, but sends them to the move
            // endpoint and reports through the move callbacks.
            Subscription s = CircleApiWrapper.getInstance().moveFormClass(course_id + "", param)
                    .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception error) {
                            view.hideLoadingDialog();
                            view2.moveFormClassFail();
                        }

                        @Override
                        public void onCallNext(Void aVoid) {
                            view.hideLoadingDialog();
                            List<ClassessMark> mNewClassessMarkList = classBean_To_classessMark(multiSelectData);
                            view2.moveFormClassSuccess(postion,mNewClassessMarkList);
                        }
                    });
            mCompositeSubscription.add(s);

        }
    }

    @Override
    public List<ClassBean> classessMark_To_ClassBean(List<ClassessMark> classes) {
        List<ClassBean> mClassBeanList = new ArrayList<ClassBean>();
        if (classes != null) {
            for (ClassessMark mClassessMark : classes) {
                ClassBean mClassBean = new ClassBean();
                mClassBean.class_id = mClassessMark.class_id;
                mClassBean.name = mClassessMark.name;
                mClassBeanList.add(mClassBean);
            }
        }
        return mClassBeanList;
    }

    /**
     * The inverse of classessMark_To_ClassBean, with the same rules: null gives an empty list, and
     * only class_id and name carry over.
     */
    private List<ClassessMark> classBean_To_classessMark(List<ClassBean> classes) {
        List<ClassessMark> mClassessMarkList = new ArrayList<ClassessMark>();
        if (classes != null) {
            for (ClassBean mClassBean : classes) {
                ClassessMark mClassessMark = new ClassessMark();
                mClassessMark.class_id = mClassBean.class_id;
                mClassessMark.name = mClassBean.name;
                mClassessMarkList.add(mClassessMark);
            }
        }
        return mClassessMarkList;
    }
}
