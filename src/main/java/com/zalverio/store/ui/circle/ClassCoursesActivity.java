/*
 * Lists the courses of one class in a pull-to-refresh, paged list driven by the base activity. The
 * class arrives as a serialized ClassBean extra and also supplies the title. A header row opens
 * ClassSelectCoursesActivity for the same class. userRefresh and onLoadMore request courses by
 * class_id and page, and the results go to onGetDataSuccess. An AddAndDeleteClassCoursesEvent
 * reloads the list.
 */
package com.zalverio.store.ui.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity2;
import com.zalverio.store.eventbusbean.AddAndDeleteClassCoursesEvent;
import com.zalverio.store.ui.circle.adapter.ClassCoursersAdapter;
import com.zalverio.store.ui.circle.contract.ClassCoursesContract;
import com.zalverio.store.ui.circle.presenter.ClassCoursesPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级——班级的所有课程
 */

public class ClassCoursesActivity extends BasePtrStyleActivity2<CoursesBean, ClassCoursesContract.Presenter, CoursesResponse> implements ClassCoursesContract.View {


    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.root_view)
    ViewGroup rootView;

    /**
     * Class from the "ClassBean" extra; the adapter, both requests and the header's click all read
     * it.
     */
    private ClassBean mClassBean;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_class_courses;
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ClassCoursesContract.Presenter onSetPresent() {
        return new ClassCoursesPresenterImpl(this);
    }


    @Override
    public void initView() {
        super.initView();
        // Only the title is guarded against a missing bean; setUpDataAdapter and the requests
        // dereference class_id without a check.
        mClassBean = (ClassBean) getIntent().getSerializableExtra("ClassBean");
        if (mClassBean != null) {
            // Appending "" makes a null name show as the text "null".
            nbv.setmCenterText(mClassBean.getName() + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AddAndDeleteClassCoursesEvent event) {
        onRefresh();
    }


    @Override
    public void initMoreData() {
        setHeadView();
    }

    private void setHeadView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with rootView only for layout parameters and not attached, because the adapter
        // places it as a header.
        View headerView = inflater.inflate(R.layout.item_class_coursers_head, rootView, false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ClassBean", mClassBean);
                turnToAct(ClassSelectCoursesActivity.class, bundle);
            }
        });
        mRecyclerViewAdapter.addHeaderView(headerView);
    }

    @Override
    public void bindMoreEvent() {

    }


    @Override
    public MultiItemTypeAdapter<CoursesBean> setUpDataAdapter() {
        // Assigns mAdapter as well as returning it, and passes class_id so the adapter's actions
        // refer to this class.
        mAdapter = new ClassCoursersAdapter(mContext, mDataList, presenter, mClassBean.class_id, false);
        return mAdapter;
    }


    @Override
    public void userRefresh() {
        presenter.getClassCoursesData(mClassBean.class_id, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getClassCoursesData(mClassBean.class_id, mNextPageIndex);
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onGetClassCoursesDataSuccess(CoursesResponse result) {
        onGetDataSuccess(result);
    }

    @Override
    public void onGetClassCoursesDataFail() {

    }
}
