/*
 * Shows two paged lists of members (index 0 readers, index 1 bound users) in a ViewPager with a
 * sort popup and a search popup. The class keeps one sort key and direction per tab, pushes a new
 * choice into the current tab's fragment and makes it reload. All list requests go through one
 * shared presenter. Results come back through onGetReadFamilyListSuccess and
 * onGetReadFamilyListFail, which send them either to an open search popup or to the fragment whose
 * index equals the response type. The header text shows a total for each tab, kept up to date from
 * those responses.
 */
package com.zalverio.store.ui.readfamily;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamily.adapter.ReadFamilyFrgAdapter;
import com.zalverio.store.ui.readfamily.contract.ReadFamilyMainContract;
import com.zalverio.store.ui.readfamily.presenter.ReadFamilyMainPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialogimage.GroupBuyDialog;
import com.zalverio.store.widget.popup.ReadFamilySearchPopWindow;
import com.zalverio.store.widget.popup.SortCategoryPW;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReadFamilyMainActivity extends UBaseActivity<ReadFamilyMainContract.Presenter> implements ReadFamilyMainContract.View, BasePtrSearchPopViewWindow.SearchWindowListener {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tab_layout_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tab_layout)
    View tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_title)
    TextView mTabTitle;
    @BindView(R.id.tab_img)
    ImageView mTabImg;
    @BindView(R.id.tab_content)
    TextView mTabContent;
    @BindView(R.id.iv_bind_rules)
    ImageView mIvBindRules;

    /**
     * The list index doubles as the pager position and the request type: 0 holds the reader list
     * and 1 the bound-user list, and pager_type and the response type index into it directly.
     */
    private ArrayList<ReadFragment> mFragments;

    private ReadFamilyFrgAdapter mAdapter;
    private List<String> mAdapterTitles;
    /**
     * Built anew on every tap of the sort title, with the option list of the current tab.
     */
    private SortCategoryPW popWin;
    private String[] readFamilySort;
    private String[] readFamilySort1;
    public static String ASC = "asc";
    public static String DESC = "desc";
    private ReadFamilySearchPopWindow mSearchPopWindow;
    /**
     * Counts search requests still waiting for a response; responses are routed to the search
     * popup only while this is above zero.
     */
    private int mPendingSearchCount = 0;
    /**
     * Static, so every instance of the activity shares it.
     */
    public static String orderby = null;
    String ADD_TIME = "add_time";
    String ORDER_COUNT = "order_count";
    String AMOUNT = "amount";
    String EXPIRE_TIME = "expire_time";
    String IS_JOINED = "is_joined";
    String sort = ADD_TIME;
    /**
     * The option last picked in the sort popup for tab 0 (pos) and for tab 1 (pos1), so a reopened
     * popup shows the current choice and picking it again does nothing.
     */
    private int pos = 0;
    private int pos1 = 0;
    private int pager_type = 0;
    /**
     * Totals from the latest non-search response for each tab; the header shows the one for the
     * current tab.
     */
    private int mTotal_reader = 0;
    private int mTotal_bind_user = 0;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_readfamily1;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ReadFamilyMainContract.Presenter onSetPresent() {
        return new ReadFamilyMainPresenterImpl(this);
    }

    @Override
    public void initData() {
        setFragments();
        // The first array lists the sort options for tab 0 and the second those for tab 1;
        // onViewClick picks one by pager_type.
        readFamilySort = getResources().getStringArray(R.array.read_family_sort);
        readFamilySort1 = getResources().getStringArray(R.array.read_bind_user_sort);
    }

    @Override
    public void bindEvent() {
        mNbv.setRightListener(v -> createSearchPopWindow());
    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(ReadFragment.newInstance(ReadFragment.FRAG_READER));
        mFragments.add(ReadFragment.newInstance(ReadFragment.FRAG_BIND_USER));
        String[] statusArray = getResources().getStringArray(R.array.read_family_status);
        mAdapterTitles = Arrays.asList(statusArray);
        mAdapter = new ReadFamilyFrgAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpager.setAdapter(mAdapter);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager calls this many times during a drag, passing the first page on screen,
                // so the header follows whichever tab is mostly visible.
                pager_type = position;
                // The fragment returns "" when the index does not match its own type; then none of
                // the branches below match and the title stays as it was.
                orderby = mFragments.get(pager_type).getOrderby(pager_type);
                sort = mFragments.get(pager_type).getSort(pager_type);
                if (sort.equals(ADD_TIME)) {
                    mTabTitle.setText("综合排序");
                } else if (sort.equals(ORDER_COUNT)) {
                    mTabTitle.setText("订单数");
                } else if (sort.equals(AMOUNT)) {
                    mTabTitle.setText("订单金额");
                } else if (sort.equals(EXPIRE_TIME)) {
                    mTabTitle.setText("绑定到期");
                }
                // Tab 0 shows the reader total and hides the rules icon; tab 1 shows the
                // bound-user total and the rules icon.
                if (pager_type == 0) {
                    mTabContent.setText("在您的童书馆的会员，共" + mTotal_reader + "个");
                    mIvBindRules.setVisibility(View.GONE);
                } else {
                    mTabContent.setText("在您的童书馆绑定的用户，共" + mTotal_bind_user + "个");
                    mIvBindRules.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabSliding.setViewPager(mViewpager);
    }

    @OnClick({R.id.tab_title, R.id.iv_bind_rules})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tab_title:
                // Gives the popup the current tab's options and its last picked index, so it can
                // mark the active choice.
                popWin = new SortCategoryPW(this, pager_type == 0 ? readFamilySort : readFamilySort1, pager_type == 0 ? pos : pos1, mOnItemClickListener);
                popWin.showPopupWindow(mTabTitle);
                // The arrow icon stays in its open state until the dismiss listener sets it back.
                mTabImg.setImageResource(R.mipmap.arrow_on);
                popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTabImg.setImageResource(R.mipmap.store_sort);
                    }
                });
                break;
            case R.id.iv_bind_rules:
                // The rules text is read from application-wide library info on each tap, not
                // cached here.
                String rules = ZalveRioApplication.getLibraryBaseInfo().getRules().bind_users_rule;
                GroupBuyDialog groupBuyDialog = new GroupBuyDialog();
                groupBuyDialog.setData(mContext, rules);
                groupBuyDialog.setCancelable(true);
                groupBuyDialog.setClickAble(true);
                groupBuyDialog.show(getFragmentManager(), "GroupBuyDialog");
                break;
            default:
                break;
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup closes first, even when the choice turns out to be unchanged.
            if (popWin.isShowing()) {
                popWin.dismiss();
            }
            if ((pager_type == 0 && pos == position) || (pager_type == 1 && pos1 == position)) {
                return;
            }
            if (pager_type == 0) {
                pos = position;
            } else {
                pos1 = position;
            }
            // Each option maps to a fixed sort key and direction; for example, position 3 gives
            // sort "amount" with "desc". Position 0 clears the direction to null, and any position
            // above 6 leaves the previous sort and direction as they were.
            switch (position) {
                case 0:
                    mTabTitle.setText("综合排序");
                    sort = ADD_TIME;
                    orderby = null;
                    break;
                case 1:
                    mTabTitle.setText("订单数");
                    sort = ORDER_COUNT;
                    orderby = DESC;
                    break;
                case 2:
                    mTabTitle.setText("订单数");
                    sort = ORDER_COUNT;
                    orderby = ASC;
                    break;
                case 3:
                    mTabTitle.setText("订单金额");
                    sort = AMOUNT;
                    orderby = DESC;
                    break;
                case 4:
                    mTabTitle.setText("订单金额");
                    sort = AMOUNT;
                    orderby = ASC;
                    break;
                case 5:
                    mTabTitle.setText("绑定到期");
                    sort = EXPIRE_TIME;
                    orderby = DESC;
                    break;
                case 6:
                    mTabTitle.setText("绑定到期");
                    sort = EXPIRE_TIME;
                    orderby = ASC;
                    break;
            }
            // Only the current tab's fragment takes the new sort and reloads; the other tab keeps
            // its own.
            ReadFragment readFragment = mFragments.get(pager_type);
            readFragment.setSortData(pager_type, sort, orderby);
            readFragment.onRefresh();
        }
    };

    private void createSearchPopWindow() {
        // A new popup starts with no pending requests, so a count left over from an earlier popup
        // cannot pull list responses into it.
        mPendingSearchCount = 0;
        mSearchPopWindow = new ReadFamilySearchPopWindow(mContext, pager_type);
        mSearchPopWindow.setSearchWindowListener(this);
        mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // Clearing the field on dismiss makes later responses go back to the fragments.
        mSearchPopWindow.setOnDismissListener(() -> mSearchPopWindow = null);
    }


    @Override
    public void setOnItemClickListener(View v, int position, Object tag) {

    }

    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        // Each search request raises the counter, and each response lowers it. Searches always
        // sort by add_time with no direction, whatever the tab's chosen sort.
        mPendingSearchCount++;
        presenter.getReadFamilyList(pager_type, keyWord, searchNextIndex, "add_time", null);
    }

    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        mPendingSearchCount++;
        presenter.getReadFamilyList(pager_type, keyWord, searchNextIndex, "add_time", null);
    }

    @Override
    public void onGetReadFamilyListSuccess(ReadFaimlyResponse bean, int type) {
        // An open search popup takes results only while it has search requests pending.
        if (mSearchPopWindow != null && mPendingSearchCount > 0) {
            mPendingSearchCount--;
            mSearchPopWindow.onGetDataSuccess(bean);
        } else {
            // The response type picks the total to update, but the header always shows the current
            // tab's total. For example, a type 1 response while tab 0 is shown changes
            // mTotal_bind_user and leaves the reader line unchanged.
            if (type == 0) {
                mTotal_reader = bean.getTotal_count();
            } else {
                mTotal_bind_user = bean.getTotal_count();
            }
            if (pager_type == 0) {
                mTabContent.setText("在您的童书馆的会员，共" + mTotal_reader + "个");
            } else {
                mTabContent.setText("在您的童书馆绑定的用户，共" + mTotal_bind_user + "个");
            }
            mFragments.get(type).onGetDataSuccess(bean);
        }
    }

    @Override
    public void onGetReadFamilyListFail(int type) {
        // Failures follow the same routing as successes, so a pending search popup takes the
        // error.
        if (mSearchPopWindow != null && mPendingSearchCount > 0) {
            mPendingSearchCount--;
            mSearchPopWindow.onGetDataError();
        } else {
            mFragments.get(type).onGetDataError();
        }
    }
}
