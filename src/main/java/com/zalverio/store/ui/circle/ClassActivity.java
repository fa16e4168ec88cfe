/*
 * Shows the user's classes as a pull-to-refresh, paged list driven by the base activity.
 * userRefresh and onLoadMore both ask the presenter for page mNextPageIndex, and the result comes
 * back to onGetAllClassSuccess, which hands it to onGetDataSuccess. EventBus events for created or
 * edited classes and for changed members or courses trigger a reload. After a create, a flag makes
 * the next successful load scroll to the top and show a tip dialog. Row actions go from the
 * adapter to the presenter, whose callbacks update the item at position - 1.
 */
package com.zalverio.store.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.circle.AllClassesResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity2;
import com.zalverio.store.eventbusbean.AddAndDeleteClassCoursesEvent;
import com.zalverio.store.eventbusbean.AddAndDeleteClassMemberEvent;
import com.zalverio.store.eventbusbean.CreateClassSuccessEvent;
import com.zalverio.store.eventbusbean.EditClassSuccessEvent;
import com.zalverio.store.ui.circle.adapter.ClassAdapter;
import com.zalverio.store.ui.circle.contract.ClassContract;
import com.zalverio.store.ui.circle.presenter.ClassPresenterImpl;
import com.zalverio.store.utils.ExceptionUtil;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.ClassTipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级——班级列表
 */

public class ClassActivity extends BasePtrStyleActivity2<ClassBean, ClassContract.Presenter, AllClassesResponse> implements ClassContract.View {


    @BindView(R.id.nbv)
    NavigationBarView nbv;


    @Override
    public int onSetLayoutId() {
        return R.layout.act_allclass;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CreateClassSuccessEvent event) {
        // Waits 300 ms before starting the refresh; the null check covers a list that has been
        // torn down in the meantime. The create flag is set only when a refresh is actually
        // started.
        mRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerview != null) {
                    mRecyclerview.setRefreshing(true);
                    isCreateClassEvent = true;
                }
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EditClassSuccessEvent event) {
        // Same delayed refresh as for a created class, but without setting the create flag, so no
        // tip dialog follows.
        mRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerview != null) {
                    mRecyclerview.setRefreshing(true);
                }
            }
        }, 300);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AddAndDeleteClassMemberEvent event) {
        // Member changes reload the list at once, without the delay used for create and edit.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AddAndDeleteClassCoursesEvent event) {
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        setOverlayoutEmptyView();
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    /**
     * Sets up the empty state with a visible "create class" button, which opens the same create
     * screen as the right navigation button.
     */
    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_circle, "创建的班级可在孩宝小镇App进行群聊");
        Button btn = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        btn.setVisibility(View.VISIBLE);
        btn.setText("创建班级");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The "it_create" page type opens CreateAndEditClassActivity in create mode, as
                // the right navigation button also does.
                bundle.putSerializable("it_pager_type", "it_create");
                turnToActHasAnim(CreateAndEditClassActivity.class, bundle);
            }
        });
    }

    @Override
    public ClassContract.Presenter onSetPresent() {
        return new ClassPresenterImpl(this);
    }

    @Override
    public void initMoreData() {

    }

    @Override
    public void bindMoreEvent() {
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("it_pager_type", "it_create");
                turnToActHasAnim(CreateAndEditClassActivity.class, bundle);
            }
        });

        // A long press on the navigation bar scrolls to the top and shows the tip; returning false
        // leaves the long click unconsumed.
        nbv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mRecyclerview != null) {
                    mRecyclerview.smoothScrollToPosition(0);
                    showTipDialog();
                }
                return false;
            }
        });
    }

    @Override
    public CommonAdapter<ClassBean> setUpDataAdapter() {
        // The adapter gets the presenter so that row actions such as open/close and delete can
        // call it directly.
        return new ClassAdapter(this, mDataList, presenter);
    }


    @Override
    public void userRefresh() {
        // Refresh and load-more send the same request; the page is chosen only by mNextPageIndex,
        // which the base class keeps.
        presenter.getAllClass(mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getAllClass(mNextPageIndex);
    }

    /**
     * Set when a create event starts a refresh, and consumed once by the next successful load.
     */
    boolean isCreateClassEvent = false;

    @Override
    public void onGetAllClassSuccess(AllClassesResponse result) {
        // The right button is hidden only while no classes are shown, and shown again otherwise.
        onGetDataSuccess(result);
        if (mDataList == null || mDataList.isEmpty()) {
            nbv.setRightVisibility(View.GONE);
        } else {
            nbv.setRightVisibility(View.VISIBLE);
        }
        // The dialog is posted to nbv so it runs after the current message, giving the scrolled
        // list a chance to lay out before the adapter's button position is read.
        if (isCreateClassEvent) {
            mRecyclerview.smoothScrollToPosition(0);
            isCreateClassEvent = false;
            nbv.post(new Runnable() {
                @Override
                public void run() {
                    showTipDialog();
                }
            });

        }
    }

    /**
     * Places the tip dialog using the more-button coordinates and row height recorded by the
     * adapter; any exception, such as a failed cast, goes to ExceptionUtil instead of crashing.
     */
    private void showTipDialog() {
        try {
            ClassAdapter mClassAdapter = (ClassAdapter) mAdapter;
            ClassTipDialog mClassTipDialog = new ClassTipDialog(this, R.style.bg_transparent_dialog);
            mClassTipDialog.setTipLocation(mClassAdapter.getMoreBt_X(), mClassAdapter.getMoreBt_Y(), mClassAdapter.getItem_hight());
            mClassTipDialog.show();
            mClassTipDialog.startAnim();
        } catch (Exception e) {
            ExceptionUtil.handleException(e);
        }
    }

    @Override
    public void onGetAllClassFail() {

    }

    @Override
    public void openCloseClassToReadClubSuccess(int is_open, int position) {
        // Flips is_open from 0 to 1 and from any other value to 0. The callback position is one
        // above the list index, so position 3 updates item 2.
        if (is_open == 0) {
            mAdapter.getDatas().get(position - 1).is_open = 1;
        } else {
            mAdapter.getDatas().get(position - 1).is_open = 0;
        }
        mAdapter.notifyItemChanged(position - 1);
    }

    @Override
    public void openCloseClassToReadClubFail() {

    }

    @Override
    public void deleteClassSuccess(int position) {
        // Uses the same offset as open/close, so position 3 removes item 2, and then the whole
        // list is redrawn.
        mAdapter.getDatas().remove(position - 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteClassFail() {

    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Here the position is used as the list index directly, with no offset.
        ClassBean mClassBean = mDataList.get(position);
        bundle.putSerializable("ClassBean", mClassBean);
        turnToAct(ClassCoursesActivity.class, bundle);
    }
}
