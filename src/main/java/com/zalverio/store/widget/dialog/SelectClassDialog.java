/*
 * Shows a bottom-anchored dialog that lists ClassBean items in a paged pull-to-refresh list and
 * lets the user pick one or several of them, depending on type. Paging is driven from outside.
 * Refresh and load-more gestures call the PullListener with a page number, and the caller answers
 * by passing the server reply to onGetDataSuccess, which updates the page counters and appends to
 * mDataList. Taps change selectList, restyle the rows, and enable or relabel the confirm button,
 * which hands selectList to the ButtonClickListener. Items in selectedList are drawn gray and
 * cannot be toggled in multi mode unless isDetele is set.
 */
package com.zalverio.store.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.AllClassesResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.view.OverLayout;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.widget.CustomLoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * @effect 选择分群，类型: 单选 | 多选|列表置灰
 */
public class SelectClassDialog extends Dialog implements com.github.jdsjlzx.interfaces.OnItemClickListener {


    /**
     * Rows shown in the list; the adapter is built over this list, and item clicks index into it
     * by position.
     */
    protected ArrayList<ClassBean> mDataList = new ArrayList();
    /**
     * Items passed in through setSelectedList; outside delete mode they are drawn gray and
     * multi-select clicks on them are ignored.
     */
    protected ArrayList<ClassBean> selectedList = new ArrayList<>();
    /**
     * Current choices; this same list, not a copy, is passed to okButtonClick, and it is not
     * cleared when the list refreshes.
     */
    protected ArrayList<ClassBean> selectList = new ArrayList();
    private MyAdapter adapter;

    /**
     * Paging state from the last reply: mCurrentPage is the page just loaded, and mNextPageIndex
     * is the page the next request will ask for, starting at 1.
     */
    protected int mTotal_pages;
    protected int mTotal_count;
    protected int mCurrentPage;
    /**
     * True while a pull-to-refresh request is pending, which stops a second pull from sending
     * another request; it is cleared when page 1 arrives or a null reply comes in.
     */
    protected boolean isRefresh;
    protected int mNextPageIndex = 1;
    /**
     * Keeps onLoadMore from firing twice for the same page; onGetDataSuccess resets it.
     */
    private boolean isLoadMore;
    private OverLayout overLay;



    private ButtonClickListener mButtonClickListener;//确认按钮
    private TextView mTitleTextView;
    private LRecyclerView mRecyclerview;
    private Activity mContext;
    private TextView okBt;

    /**
     * Chooses click and button behavior (sign_select or multi_select); any other value makes item
     * clicks do nothing.
     */
    public int type = 2;
    public static final int sign_select = 1;
    public static final int multi_select = 2;
    /**
     * Only the second constructor sets this, and init reads it, so it must be assigned before init
     * runs.
     */
    public boolean isDetele = false;//删除

    //PullListener监听
    PullListener listener;
    public String okButtonText = "确定";


    public interface ButtonClickListener {
        void okButtonClick(ArrayList<ClassBean> list);
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException
     * here.
     */
    public SelectClassDialog(@NonNull Context context, @StyleRes int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
        this.mContext = (Activity) context;
        init();
    }

    public SelectClassDialog(@NonNull Context context, @StyleRes int themeResId, int type, boolean isDetele) {
        super(context, themeResId);
        this.type = type;
        this.mContext = (Activity) context;
        this.isDetele = isDetele;
        init();
    }

    /**
     * The text is stored as well as shown because setMultiSelectOkbt rebuilds the label from it;
     * the label lacks the count suffix until the next selection change.
     */
    public void setOkButtonText(String string){
        okButtonText = string;
        okBt.setText(string);
    }

    public void setButtonClickListener(ButtonClickListener clickListener) {
        this.mButtonClickListener = clickListener;
    }

    public void setDialogTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * Runs from both constructors, so every view and the adapter exist before any setter runs; the
     * setters use okBt, mTitleTextView and adapter without null checks.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_class, null);
        overLay = (OverLayout) view.findViewById(R.id.overLay);
        mTitleTextView = (TextView) view.findViewById(R.id.title_tv);
        mRecyclerview = (LRecyclerView) view.findViewById(R.id.listview);
        okBt = (TextView) view.findViewById(R.id.ok_bt);
        if (isDetele) {
            okBt.setTextColor(mContext.getResources().getColor(R.color.txt_orange_ff6248));
        } else {
            okBt.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        }

        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonClickListener != null) {
                    // Fires with the selection as it stands; setSingSelectOkbt and
                    // setMultiSelectOkbt decide whether the button can be pressed.
                    mButtonClickListener.okButtonClick(selectList);//单选 多选都转成标准列表
                }
            }
        });


        setLRecyclerView();

        view.findViewById(R.id.close_bt).setOnClickListener((view1) -> {
            dismiss();
        });
        setWindow(view);
    }


    /**
     * Anchors the dialog to the bottom of the screen at full width and content height, and lets a
     * back press or an outside touch cancel it.
     */
    private void setWindow(View view) {
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.anim_popup_dir);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }


    /**
     * 设置列表数据并更新确认按钮状态
     *
     * @param list
     */
    public void setSelectList(List<ClassBean> list) {
        // Hands the items to the adapter and then refreshes the confirm button from selectList; a
        // null or empty list changes nothing, and existing selections are kept.
        if (list != null && list.size() > 0) {
            adapter.updataAndClear(list);
            if (type == sign_select) {
                setSingSelectOkbt();
            } else if (type == multi_select) {
                setMultiSelectOkbt(list);
            }

        }
    }

    /**
     * 设置列表灰色
     *
     * @param list
     */
    public void setSelectedList(List<ClassBean> list) {
        // A null or empty list leaves the previous locked items unchanged, so this method cannot
        // clear them.
        if (list != null && list.size() > 0) {
            selectedList.clear();
            selectedList.addAll(list);
        }
    }

    /**
     * The button is enabled only when selectList holds exactly one item; with zero items it stays
     * half transparent and disabled.
     */
    private void setSingSelectOkbt() {
        if (selectList == null) {
            okBt.setAlpha(0.5f);
            okBt.setEnabled(false);
        } else {
            final int count = selectList.size();
            if (count == 1) {
                okBt.setAlpha(1);
                okBt.setEnabled(true);
            } else {
                okBt.setAlpha(0.5f);
                okBt.setEnabled(false);
            }
        }
    }

    /**
     * The label count comes from selectList, not from the argument. With okButtonText "OK" and
     * three picks the button reads "OK(3)"; with none it reverts to "OK" and is disabled.
     */
    private void setMultiSelectOkbt(List<ClassBean> list) {
        final int count = selectList.size();
        if (count == 0) {
            okBt.setAlpha(0.5f);
            okBt.setEnabled(false);
            okBt.setText(okButtonText);
        } else {
            okBt.setAlpha(1);
            okBt.setEnabled(true);
            okBt.setText(okButtonText + "(" + count + ")");
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        try {
            if (type == sign_select) {
                clickSignItem(position);
            } else if (type == multi_select) {
                clickMultiItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the chosen item clears the choice, and tapping another item replaces it. Unlike
     * multi mode, this path does not check selectedList.
     */
    private void clickSignItem(int position) {
        try {
            ClassBean item = mDataList.get(position);
            boolean flag = selectList.contains(item);
            if (flag) {
                selectList.remove(item);
            } else {
                selectList.clear();
                selectList.add(item);
            }
            adapter.notifyDataSetChanged();
            setSingSelectOkbt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Toggles the item in selectList, then updates the button label before redrawing the rows.
     */
    public void clickMultiItem(int position) {
        try {
            ClassBean item = mDataList.get(position);
            boolean isSelected = isSeleted(item);
            // Locked items are skipped unless in delete mode, where any row can be toggled.
            if (!isSelected || isDetele) {//删除可以点
                boolean flag = selectList.contains(item);
                if (flag) {
                    selectList.remove(item);
                } else {
                    selectList.add(item);
                }
                setMultiSelectOkbt(adapter.getData());
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Membership uses ClassBean.equals, as do the contains and remove calls on selectList.
     */
    public boolean isSeleted(ClassBean item) {
        return selectedList.contains(item);
    }

    public LRecyclerView getLRecyclerView() {
        return mRecyclerview;
    }

    /**
     * Starts the refresh indicator after 300 ms, and checks the view again when the delayed task
     * runs.
     */
    public void toRefresh() {
        if (mRecyclerview != null) {
            mRecyclerview.postDelayed(() -> {
                if (mRecyclerview != null) {
                    mRecyclerview.setRefreshing(true);
                }
            }, 300);// 延迟300毫秒
        }
    }

    /**
     * Makes the list static by disabling pull-to-refresh and removing both paging listeners.
     */
    public void setNotRefreshAndLoad() {
        if (mRecyclerview != null) {
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setOnLoadMoreListener(null);
            mRecyclerview.setOnRefreshListener(null);
        }
    }

    public PullListener getListener() {
        return listener;
    }

    public void setPullListener(PullListener listener) {
        this.listener = listener;
    }

    //RecyclerView设置
    private void setLRecyclerView() {
        adapter = new MyAdapter(mContext);
        LRecyclerViewAdapter mRecyclerviewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerview.setAdapter(mRecyclerviewAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);
        CustomLoadingFooter mCustomLoadingFooter = new CustomLoadingFooter(mContext);
        mRecyclerview.setFootView(mCustomLoadingFooter);
        mRecyclerview.setEnableReboundDown(false);
        mRecyclerviewAdapter.setOnItemClickListener(this);
        //分页 底部
        mRecyclerview.setOnLoadMoreListener(() -> {
            // A footer already in Loading means a page request is in flight, so the gesture is
            // ignored.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerview);
            if (state == LoadingFooter.State.Loading) {
                KLog.d("the state is Loading, just wait..");
                return;
            }
            // There is no further page when the next page equals the page just loaded or lies past
            // the total. For example, with 3 total pages and page 3 loaded, a next page of 4 ends
            // paging. The footer shows Loading for 500 ms before switching to TheEnd.
            if (mNextPageIndex == mCurrentPage || mNextPageIndex > mTotal_pages) {//没有下一页了
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.Loading, null);
                mRecyclerview.postDelayed(new Runnable() {
                    public void run() {
                        RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.TheEnd, null);
                    }
                }, 500);
            } else {
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.Loading, null);
                // Without a connection the footer shows the network error and no request is made.
                if (!CheckUtil.checkHttp()) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.NetWorkError);
                } else {
                    // Only the first load-more gesture per page reaches the listener; isLoadMore
                    // is cleared when the reply arrives.
                    if (!isLoadMore) {
                        if (listener != null) {
                            listener.onLoadMore(mNextPageIndex);
                        }
                        isLoadMore = true;
                    }
                }
            }
        });
        //刷新
        mRecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the footer so an earlier TheEnd or error state does not stay after a
                // refresh.
                RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
                // A refresh that is already pending is not repeated; only the spinner is stopped.
                if (isRefresh && mRecyclerview != null) {
                    mRecyclerview.refreshComplete();
                } else {
                    // Paging restarts at page 1; the old rows stay until page 1 arrives and
                    // completeLoad clears them.
                    mNextPageIndex = 1;
                    isRefresh = true;
                    if (listener != null) {
                        listener.userRefresh(mNextPageIndex);
                    }
                }
            }
        });
    }


    /**
     * 回调类
     * 下拉请求接口
     */
    public interface PullListener {
        void userRefresh(int page);

        void onLoadMore(int page);
    }


    /**
     * Must be called with the reply to each userRefresh or onLoadMore request, because it clears
     * isLoadMore and advances the page counters.
     */
    public void onGetDataSuccess(AllClassesResponse response) {
        // mNextPageIndex still holds the requested page here, so any request past page 1 counts as
        // a load-more.
        if (mNextPageIndex != 1) {
            isLoadMore = false;//加载更多
        }
        // A null reply stops the spinners without touching existing rows; the empty view appears
        // only if nothing has been loaded yet.
        if (response == null) {
            completeLoad(false);
            isRefresh = false;
            //空页面
            if (mDataList.isEmpty()) {
                overLay.show("empty");
            }
        } else {
            //数据
            overLay.show("content");
            // Example: a refresh asks for page 1 and the reply gives next page 2 of 5, so
            // mCurrentPage becomes 1, mNextPageIndex becomes 2 and mTotal_pages becomes 5.
            mCurrentPage = mNextPageIndex;
            mNextPageIndex = response.getNext_page();
            mTotal_pages = response.getTotal_pages();
            mTotal_count = response.getTotal_count();
            List<ClassBean> items = response.getItems();
            notifyItems(items);
        }
    }

    //装备并刷新数据
    public void notifyItems(List<ClassBean> items) {
        // When the page just loaded is the first, completeLoad clears mDataList, so a refresh
        // replaces the rows instead of appending to them.
        completeLoad(mCurrentPage == 1);
        if (items == null || items.isEmpty()) {
            adapter.notifyDataSetChanged();
            if (mDataList.isEmpty()) {
                overLay.show("empty");
            }
        } else {
            mDataList.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The parameter shadows the field; only a first-page load clears the rows and ends the refresh
     * state.
     */
    protected void completeLoad(boolean isRefresh) {
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        if (isRefresh) {
            mDataList.clear();
            this.isRefresh = false;
        }
    }


    /**
     * 适配
     */
    class MyAdapter extends CommonAdapter<ClassBean> {
        /**
         * Built over mDataList, which the dialog fills and then redraws with notifyDataSetChanged.
         */
        public MyAdapter(Context mContext) {
            super(mContext, R.layout.item_dialog_select_channgle, mDataList);
        }

        /**
         * Gives each row one of three looks. In delete mode a chosen row is red and any other row
         * has a gray outline. Outside delete mode locked items are filled gray, chosen ones are
         * blue, and the rest have a gray outline.
         */
        @Override
        protected void convert(ViewHolder viewHolder, ClassBean item, int position) {
            ImageView imageView = viewHolder.getView(R.id.select_bt);
            TextView textView = viewHolder.getView(R.id.content_tv);
            textView.setText(item.name);
            // Delete mode ignores selectedList, so locked items look and behave like any other
            // row.
            if (isDetele) {//删除
                boolean isSelect = selectList.contains(item);
                if (isSelect) {
                    imageView.setBackgroundResource(R.drawable.shape_round_red_40);
                    textView.setTextColor(mContext.getResources().getColor(R.color.txt_orange_ff6248));
                } else {
                    imageView.setBackgroundResource(R.drawable.shape_round_gray_stroke);
                    textView.setTextColor(mContext.getResources().getColor(R.color.txt_gray_7a7a7a));
                }
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.txt_blue_1fbaf8));
                boolean isSelected = isSeleted(item);
                if (isSelected) {//原有选中不能操作
                    imageView.setBackgroundResource(R.drawable.shape_round_gray_40);
                    textView.setTextColor(mContext.getResources().getColor(R.color.txt_gray_7a7a7a));
                } else {//新选择
                    boolean isSelect = selectList.contains(item);
                    if (isSelect) {
                        imageView.setBackgroundResource(R.drawable.shape_round_blue);
                        textView.setTextColor(mContext.getResources().getColor(R.color.txt_blue_1fbaf8));
                    } else {
                        imageView.setBackgroundResource(R.drawable.shape_round_gray_stroke);
                        textView.setTextColor(mContext.getResources().getColor(R.color.txt_gray_7a7a7a));
                    }
                }
            }
        }
    }
}
