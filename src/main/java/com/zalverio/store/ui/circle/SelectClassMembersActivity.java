/*
 * Lists class members so the user can pick some to add or remove, with a second list for search.
 * On confirm it either sends the chosen user ids to the server through the presenter, or returns
 * the selection as the activity result; the "is_need_request" extra decides which. After a
 * successful save it posts an AddAndDeleteClassMemberEvent carrying the number of ids and closes.
 * When "is_has_pull" is false, the list shows selectedList, and searches filter that list locally
 * by name.
 */
package com.zalverio.store.ui.circle;

import android.content.Intent;
import android.view.View;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.UserBean;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.common.base.BasePtrStyleSelectSearchActivity;
import com.zalverio.store.eventbusbean.AddAndDeleteClassMemberEvent;
import com.zalverio.store.ui.circle.adapter.SelectClassMemberAdapter;
import com.zalverio.store.ui.circle.contract.SelectClassMembersContract;
import com.zalverio.store.ui.circle.presenter.SelectClassMembersPresenterImpl;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectClassMembersActivity extends BasePtrStyleSelectSearchActivity<UserBean, SelectClassMembersContract.Presenter, BasePageResponse<UserBean>>
        implements SelectClassMembersContract.View {
    private ClassBean mClassBean;
    /**
     * Defaults to false, meaning the selection is returned to the caller rather than saved.
     */
    private boolean isNeedRequest;
    protected Boolean isHasPull = true;

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public SelectClassMembersContract.Presenter onSetPresent() {
        return new SelectClassMembersPresenterImpl(this);
    }

    public void initView() {
        super.initView();
        isHasPull = getIntent().getBooleanExtra("is_has_pull", true);
        mClassBean = (ClassBean) getIntent().getSerializableExtra("ClassBean");
        isNeedRequest = getIntent().getBooleanExtra("is_need_request", false);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        if (isHasPull == false) {
            setNoPullLoad();
        }
        setTitleRightListener();


    }

    @Override
    protected void setTitleRightListener() {
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNeedRequest) {
                    // The tap does nothing unless there is a class with a positive class_id and
                    // checkHttp() passes. The id list is sized to the selection and keeps its
                    // order.
                    if (mClassBean != null && mClassBean.class_id > 0 && checkHttp()) {
                        ArrayList<Integer> user_ids = new ArrayList<>(selectList.size());
                        for (UserBean userBean : selectList) {
                            user_ids.add(userBean.user_id);
                        }
                        // isDeleteType tells the presenter whether to remove or add these users.
                        presenter.processData(mClassBean, user_ids, isDeleteType);
                    }
                } else {
                    Intent intent = new Intent();
                    // The caller gets the full selection plus both mode flags, so it can tell an
                    // add from a delete.
                    intent.putExtra("data_key", selectList);
                    intent.putExtra("isSelect", isSelectType);
                    intent.putExtra("isDelete", isDeleteType);
                    mContext.setResult(RESULT_OK, intent);
                    mContext.finish();
                }

            }
        });
    }

    @Override
    public void processDataSuccess(ArrayList<Integer> user_ids) {
        // The count sent is the number of ids processed. For example, deleting 3 users lowers the
        // member page's title count by 3.
        EventBus.getDefault().post(new AddAndDeleteClassMemberEvent(isDeleteType, user_ids.size()));
        finish();
    }

    @Override
    public void processDataFail() {

    }

    @Override
    public boolean isSeleted(UserBean item) {
        // Only is_joined == 1 counts as already selected; any other value does not.
        return item.is_joined == 1;
    }

    @Override
    public void initMoreData() {
        if (isHasPull == false) {
            // The list is filled from the given members instead of the server.
            mDataList.clear();
            mDataList.addAll(selectedList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void serchButtonClick(String mKeyWord) {
        // With pulling enabled, the base class runs the search; otherwise it is filtered locally.
        if (isHasPull) {
            super.serchButtonClick(mKeyWord);
        } else {
            setSearchList(mKeyWord);
        }
    }

    private void setSearchList(String mKeyWord) {
        ArrayList<UserBean> searchList = new ArrayList<>();
        for (UserBean mUserBean : selectedList) {
            // The match is case-sensitive: "ab" matches "xaby" but not "AB". An empty keyword
            // matches every member.
            if (mUserBean.user_name.contains(mKeyWord)) {
                searchList.add(mUserBean);
            }
        }
        // The results go into the search list and its adapter, and the main list is left as it is.
        mDataList2.clear();
        mDataList2.addAll(searchList);
        mAdapter2.notifyDataSetChanged();
    }

    @Override
    public MultiItemTypeAdapter<UserBean> setUpDataAdapter() {
        // Both adapters share selectList and selectedList, so picks made while searching carry
        // over to the main list.
        return new SelectClassMemberAdapter(this, mDataList, selectList, selectedList, isSelectType, isDeleteType);
    }


    @Override
    public MultiItemTypeAdapter<UserBean> setUpDataAdapter2() {
        return new SelectClassMemberAdapter(this, mDataList2, selectList, selectedList, isSelectType, isDeleteType);
    }


    @Override
    public void userRefresh() {
        // The presenter gets both mode flags along with a null keyword for the unfiltered list.
        presenter.getMembers(isSelectType, isDeleteType, mClassBean, null, mNextPageIndex);
    }

    @Override
    public void userRefresh2() {
        presenter.getMembers(isSelectType, isDeleteType, mClassBean, mKeyWord, mNextPageIndex2);
    }

    @Override
    public void onLoadMore() {
        presenter.getMembers(isSelectType, isDeleteType, mClassBean, null, mNextPageIndex);
    }

    @Override
    public void onLoadMore2() {
        presenter.getMembers(isSelectType, isDeleteType, mClassBean, mKeyWord, mNextPageIndex2);
    }


    @Override
    public void getMembersSuccess(BasePageResponse<UserBean> result) {
        // The list is chosen by isSearching at the moment the response arrives.
        if (isSearching) {
            onGetDataSuccess2(result);
        } else {
            onGetDataSuccess(result);
        }
    }

    @Override
    public void getMembersFail() {

    }
}
