/*
 * Shows and edits a store's customer-service contact methods. A header at the top of the list
 * shows the main and backup contact, and the rows below list every contact, which can be swiped to
 * delete or tapped to edit. The store info comes from the launching intent or is fetched through
 * AllocationTaskHelper. The presenter turns it into a sorted list of CustomerServiceBean, and the
 * header and the rows are both rebuilt from mStoreSetInfo. EventBus events from the edit screens
 * refresh both views. When a contact is added while the store has no main method, the first sorted
 * entry is made main, and an optional allocation task is reported done once it succeeds.
 */
package com.zalverio.store.ui.storeset.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.common.helper.CustomerServiceUtils;
import com.zalverio.store.daobean.CustomerServiceBean;
import com.zalverio.store.eventbusbean.ModifyMainPrepareEvent;
import com.zalverio.store.eventbusbean.ModifyQQPhoneEvent;
import com.zalverio.store.eventbusbean.ModifyWxEvent;
import com.zalverio.store.ui.storeset.adapter.CustomerServiceAdapter;
import com.zalverio.store.ui.storeset.adapter.MySwipeMenuCreator;
import com.zalverio.store.ui.storeset.contract.CustomerServiceContract;
import com.zalverio.store.ui.storeset.presenter.CustomerServicePresenter;
import com.zalverio.store.ui.task.helper.AllocationTaskHelper;
import com.zalverio.store.widget.dialog.ActionSheetDialog;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerServiceActivity extends UBaseActivity<CustomerServiceContract.Presenter> implements CustomerServiceContract.View, AdapterView.OnItemClickListener {
    @BindView(R.id.back_bt)
    ImageView backBt;
    @BindView(R.id.listview)
    SwipeMenuListView mListview;
    @BindView(R.id.right_bt)
    ImageView rightBt;
    @BindView(R.id.empty_view)
    View emptyView;
    private ImageView mWx_img;
    private ImageView mWx_img2;
    private View headerView;
    private View phoneLayout;
    private View phoneLayout2;
    /**
     * This field is swapped for the presenter's new list whenever updataListView(true) runs;
     * delete and set-main results instead refill it in place.
     */
    ArrayList<CustomerServiceBean> customerServiceBeanList = new ArrayList<>();
    private CustomerServiceAdapter myAdapter;
    private TextView mTv_number;
    private TextView mNum_describe;
    private TextView mTv_number2;
    private TextView mNum_describe2;
    private ActionSheetDialog serviceDiallg;
    private AlertDialog mAlertCheckDialog;
    /**
     * Holds the data behind the header and the list; a contact_way of "0" means the store has no
     * main contact method.
     */
    StoreSetInfo mStoreSetInfo;
    /**
     * This task is optional and comes from the intent; when it is null, completeTask sends
     * nothing.
     */
    private AllocationTask mAllocationTask;
    /**
     * Becomes true only after the task request succeeds, so later calls skip it; an error leaves
     * it false, so a later add tries again.
     */
    private boolean isFinish;

    @Override
    public int onSetLayoutId() {
        return R.layout.storeset_act_customer_service;
    }

    @Override
    public void initView() {
        super.initView();
        // The header is added to the list, so it scrolls with the rows and takes list position 0;
        // onItemClick subtracts one because of this.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_service_head, null);
        phoneLayout = headerView.findViewById(R.id.phone_layout);
        phoneLayout2 = headerView.findViewById(R.id.phone_layout2);
        mWx_img = (ImageView) headerView.findViewById(R.id.wx_img);
        mTv_number = (TextView) headerView.findViewById(R.id.tv_number);
        mNum_describe = (TextView) headerView.findViewById(R.id.num_describe);
        mWx_img2 = (ImageView) headerView.findViewById(R.id.wx_img2);
        mTv_number2 = (TextView) headerView.findViewById(R.id.tv_number2);
        mNum_describe2 = (TextView) headerView.findViewById(R.id.num_describe2);
        mListview.addHeaderView(headerView);
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CustomerServiceContract.Presenter onSetPresent() {
        return new CustomerServicePresenter(this);
    }

    /**
     * 监听编辑事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ModifyQQPhoneEvent event) {
        // Refreshes from the event's store info first, so the list is re-sorted before
        // setMainAfterAdd may read its first entry.
        eventUpdata(event.mStoreSetInfo);
        setMainAfterAdd(event.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ModifyWxEvent event) {
        eventUpdata(event.mStoreSetInfo);
        setMainAfterAdd(event.type);
    }

    /**
     * Type 1 marks a newly added contact. With no main method ("0"), the new list's first entry is
     * sent to the presenter to become main, and the task is completed later in
     * onModifyMainPrepareContractSuccess. Otherwise the task is completed at once. This expects
     * the list to hold at least one entry.
     */
    private void setMainAfterAdd(int type) {
        if (type == 1) {//新增
            if (mStoreSetInfo.getContact_way().equals("0")) {//主沟通方式为空 添加后直接设为主沟通方式
                CustomerServiceBean customerServiceBean = customerServiceBeanList.get(0);
                presenter.modifyMainPrepareContract(100, customerServiceBean, 0);
            } else {
                completeTask();//任务设置为完成
            }
        }
    }


    /**
     * A null store info keeps the current header and only rebuilds the list from the existing
     * mStoreSetInfo; a non-null one replaces it and redraws both.
     */
    private void eventUpdata(StoreSetInfo storeSetInfo) {
        if (storeSetInfo == null) {
            updataListView(true);
        } else {
            mStoreSetInfo = storeSetInfo;
            setListViewHeadData();
            updataListView(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Both extras are optional; the task extra is read whatever path follows.
        mStoreSetInfo = (StoreSetInfo) getIntent().getSerializableExtra("data_key");
        mAllocationTask = getIntent().getParcelableExtra("it_allocation_task");
        // Without store info, the layout and adapter are built only after the fetch succeeds, in
        // getStoreInfo's onNext.
        if (mStoreSetInfo == null) {//没有值 请求网络
            getStoreInfo();
        } else {//直接使用者这个值
            initLayout();
        }

    }

    private void getStoreInfo() {
        // The request uses the presenter's subscription holder, and the result is read from
        // ConstantCache.mCurrentStoreSetInfo, not from the callback. If that cache is still null,
        // the loading dialog closes but the overlay and the layout stay as they were.
        AllocationTaskHelper.getInstance().getStoreInfo(presenter.getCompositeSubscription(), new AllocationTaskHelper.TaskCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onNext() {
                hideLoadingDialog();
                if (ConstantCache.mCurrentStoreSetInfo != null) {
                    mStoreSetInfo = ConstantCache.mCurrentStoreSetInfo;
                    showOverLay("content");
                    initLayout();
                }
            }

            @Override
            public void onError() {
                hideLoadingDialog();
                // The error overlay's retry callback, set in bindEvent, calls getStoreInfo again.
                showOverLay("error");
            }
        });
    }

    /**
     * Runs once per successful load. It draws the header, creates the adapter on the shared list,
     * sets up the swipe menu and then fills the rows.
     */
    private void initLayout() {
        setListViewHeadData();
        myAdapter = new CustomerServiceAdapter(this, presenter, customerServiceBeanList);
        SwipeMenuCreator creator = new MySwipeMenuCreator(this);
        mListview.setMenuCreator(creator);
        mListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // 删除该字项
                presenter.deleteContract(position);
                // Returning false lets SwipeMenuListView close the open menu after the click.
                return false;
            }
        });
        mListview.setAdapter(myAdapter);
        // This must follow setAdapter, because updataListView calls myAdapter directly.
        updataListView(true);
    }

    /**
     * Every call first hides both WeChat images and shows all text. A row that changes type, say
     * from WeChat to phone, therefore loses the old image. A code matching no case keeps this
     * default with its old text.
     */
    private void setListViewHeadData() {
        if (mStoreSetInfo != null) {
            String contact_way = mStoreSetInfo.getContact_way();//主沟通方式
            String prepare_connect_way = mStoreSetInfo.getPrepare_connect_way();//备选沟通方式
            //全部隐藏
            setViewVisible(View.GONE, mWx_img, mWx_img2);
            //全部显示
            setViewVisible(View.VISIBLE, mTv_number, mTv_number2, mNum_describe, mNum_describe2);

            // The codes are "0" none, "1" phone, "4" QQ, "2" WeChat official account and "3"
            // personal WeChat; both WeChat kinds show an image in place of a number.
            switch (contact_way) {
                case "0"://没有主沟通方式
                    mTv_number.setText("");
                    mNum_describe.setVisibility(View.GONE);
                    break;
                case "1"://电话
                    // A null phone leaves the number text as it was; only the label changes.
                    if (mStoreSetInfo.getPhone() != null) {
                        mTv_number.setText(mStoreSetInfo.getPhone());
                    }
                    mNum_describe.setText(("(电话)"));
                    break;
                case "4"://QQ
                    mTv_number.setText(mStoreSetInfo.getContact_qq());
                    mNum_describe.setText(("(QQ)"));
                    break;
                case "2":
                    setViewVisible(View.VISIBLE, mWx_img);
                    mTv_number.setVisibility(View.GONE);
                    mNum_describe.setText(("(微信公众号)"));
                    break;
                case "3":
                    setViewVisible(View.VISIBLE, mWx_img);
                    mTv_number.setVisibility(View.GONE);
                    mNum_describe.setText(("(个人微信)"));
                    break;
            }
            // The backup row follows the same codes and rules, but it reads the prepare_* fields
            // and the second set of views.
            switch (prepare_connect_way) {
                case "0"://没有备选沟通方式
                    mTv_number2.setText("");
                    mNum_describe2.setVisibility(View.GONE);
                    break;
                case "1"://电话
                    if (mStoreSetInfo.getPrepare_phone() != null) {
                        mTv_number2.setText(mStoreSetInfo.getPrepare_phone());
                    }
                    mNum_describe2.setText(("(电话)"));
                    break;
                case "4"://QQ
                    mTv_number2.setText(mStoreSetInfo.getPrepare_qq());
                    mNum_describe2.setText(("(QQ)"));
                    break;
                case "2":
                    setViewVisible(View.VISIBLE, mWx_img2);
                    mTv_number2.setVisibility(View.GONE);
                    mNum_describe2.setText(("(微信公众号)"));
                    break;
                case "3":
                    setViewVisible(View.VISIBLE, mWx_img2);
                    mTv_number2.setVisibility(View.GONE);
                    mNum_describe2.setText(("(个人微信)"));
                    break;
            }
        }
    }


    /**
     * @param isGet 是否要重新获取数据 如果是true重新获取排好序的数据
     */
    private void updataListView(boolean isGet) {
        // With isGet true, the list is rebuilt from mStoreSetInfo through the presenter. With
        // false, the current contents are only re-sorted. Either way the empty view follows the
        // size, and the adapter gets the result.
        if (isGet) {
            customerServiceBeanList = presenter.getCustomerServiceData(mStoreSetInfo);
        }
        CustomerServiceUtils.sortList(customerServiceBeanList);

        if (customerServiceBeanList == null || customerServiceBeanList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        myAdapter.updataAndClear(customerServiceBeanList);
    }

    @Override
    public void OnDeleteContractSuccess(StoreSetInfo mStoreSetInfo, ArrayList<CustomerServiceBean> list) {
        // A non-null info means the main method was deleted and the info holds the new main and
        // backup, so the header and the list are rebuilt. Otherwise the presenter's list is copied
        // in and shown without rebuilding.
        if (mStoreSetInfo != null) {//被删除的是主沟通方式  mStoreSetInfo为新主备选
            eventUpdata(mStoreSetInfo);
        } else {
            customerServiceBeanList.clear();
            customerServiceBeanList.addAll(list);
            CustomerServiceUtils.sortList(customerServiceBeanList);
            updataListView(false);

        }
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    private void myFinish() {
        // A store with no main method gets a prompt instead of closing; while the store info is
        // still null, the screen finishes directly.
        if (mStoreSetInfo != null && mStoreSetInfo.getContact_way().equals("0")) {//没有主沟通方式
            showDialog();
        } else finish();
    }

    private void showDialog() {
        // The dialog is built on first use and reused after that.
        if (mAlertCheckDialog == null)
            mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, "设置了客服联系方式，方便会员联系到您哦",
                    "设置", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This listener only dismisses, so the user stays here to add a
                            // contact.
                            mAlertCheckDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertCheckDialog.dismiss();
                            // This listener dismisses and leaves the screen without a main method.
                            finish();
                        }
                    });
        mAlertCheckDialog.show();

    }

    @Override
    public void bindEvent() {
        backBt.setOnClickListener(v -> {
            myFinish();
        });

        rightBt.setOnClickListener(v -> {
            showServiceDialog();
        });

        mListview.setOnItemClickListener(this);
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter returns -1 when there is no main row, so the tap is ignored. Passing
                // nulls is fine, because onItemClick only reads pos.
                if (myAdapter.getMainPos() != -1)
                    onItemClick(null, null, myAdapter.getMainPos(), 0);
            }
        });
        phoneLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The backup row works the same way, using the adapter's backup position.
                if (myAdapter.getPreparePos() != -1)
                    onItemClick(null, null, myAdapter.getPreparePos(), 0);
            }
        });
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                getStoreInfo();
            }
        });
    }

    private void showServiceDialog() {
        // A new sheet is built on each tap. Its four choices are phone, QQ, personal WeChat and
        // official account WeChat. Each opens its editor with "data_key" naming the type and
        // "it_service_add" set to true.
        serviceDiallg = DialogManager.getInstance().createServiceDialog(this,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data_key", "phone");
                        bundle.putBoolean("it_service_add", true);
                        turnToAct(QQPhoneEditeActitvity.class, bundle);
                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data_key", "QQ");
                        bundle.putBoolean("it_service_add", true);
                        turnToAct(QQPhoneEditeActitvity.class, bundle);
                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data_key", "personal_wx");
                        bundle.putBoolean("it_service_add", true);
                        turnToAct(PersonalWXActivity.class, bundle);
                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data_key", "public_wx");
                        bundle.putBoolean("it_service_add", true);
                        turnToAct(PersonalWXActivity.class, bundle);
                    }
                });
        serviceDiallg.show();

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // Position 0 is the header, so data indexes are offset by one: tapping the first contact
        // row gives pos 1 and reads entry 0.
        if (pos != 0) {//非头布局
            CustomerServiceBean csb = myAdapter.getDatas().get(pos - 1);
            // The type is matched against the label strings, and an entry with any other type
            // opens nothing.
            String type = csb.getService_type();
            if (type.equals("电话")) {
                Bundle bundle = new Bundle();
                bundle.putString("data_key", "phone");
                // Phone and QQ editors get the number, and the WeChat editors get the image. Each
                // also gets the data index as "position" to edit that entry.
                bundle.putString("phone", csb.getNumbler());
                bundle.putInt("position", pos - 1);
                turnToAct(QQPhoneEditeActitvity.class, bundle);
            } else if (type.equals("微信公众号")) {
                Bundle bundle = new Bundle();
                bundle.putString("data_key", "public_wx");
                bundle.putString("wx_img", csb.getImg());
                bundle.putInt("position", pos - 1);
                turnToAct(PersonalWXActivity.class, bundle);
            } else if (type.equals("个人微信")) {
                Bundle bundle = new Bundle();
                bundle.putString("data_key", "personal_wx");
                bundle.putString("wx_img", csb.getImg());
                bundle.putInt("position", pos - 1);
                turnToAct(PersonalWXActivity.class, bundle);
            } else if (type.equals("QQ")) {
                Bundle bundle = new Bundle();
                bundle.putString("data_key", "QQ");
                bundle.putInt("position", pos - 1);
                bundle.putString("QQ", csb.getNumbler());
                turnToAct(QQPhoneEditeActitvity.class, bundle);
            }
        }

    }

    @Override
    public void onModifyMainPrepareContractSuccess(StoreSetInfo ss, ArrayList<CustomerServiceBean> list) {
        // A null result is ignored with no toast. Otherwise the header is redrawn, and
        // updataListView(true) then rebuilds the list from ss.
        if (ss != null) {
            ToastUtils.showShort("设置成功");
            mStoreSetInfo = ss;
            customerServiceBeanList.clear();
            customerServiceBeanList.addAll(list);
            setListViewHeadData();
            updataListView(true);
            ModifyMainPrepareEvent event = new ModifyMainPrepareEvent(ss);
            // Type 1 marks this as the follow-up to an add, for subscribers of
            // ModifyMainPrepareEvent.
            event.type = 1;//1代表新增
            EventBus.getDefault().post(event);
            completeTask();//任务设置为完成
        }
    }

    private void completeTask() {
        // It sends nothing without a task or after a success; the loading dialog shows only while
        // the request runs.
        if (mAllocationTask != null && !isFinish) {
            AllocationTaskHelper.getInstance().doTaskById(mAllocationTask.allocation_id, mAllocationTask.task_id, presenter.getCompositeSubscription(), new AllocationTaskHelper.TaskCallBack() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onNext() {
                    isFinish = true;
                    hideLoadingDialog();
                }

                @Override
                public void onError() {
                    hideLoadingDialog();
                }
            });
        }
    }


}
