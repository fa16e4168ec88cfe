/*
 * Hosts the store screen: a ViewPager with two StoreFragment pages of types "All" and "New" under
 * a sliding tab strip, a horizontal category strip filled from the presenter, and a sort selector.
 * Picking a sort in the popup writes the static StoreHelper.sort and StoreHelper.orderby and posts
 * a StoreCategoryChangeEvent on EventBus. onUserEvent then counts StoreCategoryChangeCompleteEvent
 * replies and, after two, hides overView. App bar collapse and ViewPager swipe progress are also
 * rebroadcast as EventBus events, and StoreHelper's shared state is cleared in onDestroy.
 */
package com.zalverio.store.ui.store;

import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.main.CatsResponse;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.ABLOffsetChangedEvent;
import com.zalverio.store.eventbusbean.StoreCategoryChangeCompleteEvent;
import com.zalverio.store.eventbusbean.StoreCategoryChangeEvent;
import com.zalverio.store.eventbusbean.ViewpagerChangerEvent;
import com.zalverio.store.ui.store.adapter.StoreFrgAdapter;
import com.zalverio.store.ui.store.adapter.StoreTitleAdapter;
import com.zalverio.store.ui.store.contract.StoreContract;
import com.zalverio.store.ui.store.helper.StoreHelper;
import com.zalverio.store.ui.store.presenter.StorePresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.SortCategoryPW;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreActivity extends UBaseActivity<StoreContract.Presenter> implements StoreContract.View {

    @BindView(R.id.nbv) NavigationBarView mNbv;
    @BindView(R.id.type_tv) TextView mTypeTv;
    @BindView(R.id.type_img) ImageView mTypeImg;
    @BindView(R.id.tab_sliding) SlidingTabLayout mTabSliding;
    @BindView(R.id.viewpager) ViewPager mViewpager;
    @BindView(R.id.over_view) View overView;
    @BindView(R.id.title_recyclerview) RecyclerView mTitleRecyclerview;

    private ArrayList<StoreFragment> mFragments;
    private List<String> mAdapterTitles;
    private StoreFrgAdapter mAdapter;
    private String[] sort_data;
    private StoreTitleAdapter titleAdapter;

    @Override
    public int onSetLayoutId() {
        return R.layout.stroe_act_store;
    }

    @Override
    protected void onDestroy() {
        // The sort and orderby fields written by mOnItemClickListener are static on StoreHelper
        // and outlive this activity, so StoreHelper.clearData is called when the screen is
        // destroyed.
        StoreHelper.clearData();
        if (titleAdapter != null) {
            // titleAdapter stays null until a non-null category response arrives, hence the check;
            // only the most recently created adapter is reached here.
            titleAdapter.clearTime();
        }
        super.onDestroy();
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public StoreContract.Presenter onSetPresent() {
        return new StorePresenterImpl(this);
    }


    @RequiresApi(api = 20)
    @Override
    public void initView() {
        super.initView();

        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.appbatlayout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Subtracting the negated offset adds it: verticalOffset is 0 when fully expanded
                // and negative as the bar collapses, so a 300 px bar scrolled by 120 px posts 300
                // + (-120) = 180, the part still on screen.
                EventBus.getDefault().post(new ABLOffsetChangedEvent(mAppBarLayout.getHeight() - -verticalOffset));
            }
        });

        // Lays the category titles out in a single horizontal row.
        mTitleRecyclerview.setLayoutManager(new LinearLayoutManager(DeviceConfig.context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void initData() {
        sort_data = getResources().getStringArray(R.array.store_sort);
        setFragments();
        // setCatsCache is called before the getCats request; onGetCateSuccess below is the view
        // callback that takes a CatsResponse.
        presenter.setCatsCache();
        presenter.getCats();
    }

    @Override
    public void onGetCateSuccess(CatsResponse mCatsResponse) {
        // A null response leaves the category list without an adapter; each non-null response
        // builds a new adapter that replaces the previous one.
        if (mCatsResponse != null) {
            titleAdapter = new StoreTitleAdapter(mContext, mCatsResponse.getCats());
            mTitleRecyclerview.setAdapter(titleAdapter);

        }
    }

    @Override
    public void onGetCateFail() {
    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        // The type strings "All" and "New" are the same ones onUserEvent counts, so a page added
        // with another type would never advance count.
        mFragments.add(StoreFragment.newInstance("All",false));
        mFragments.add(StoreFragment.newInstance("New",false));
        String[] statusArray = getResources().getStringArray(R.array.store_status);
        // Tab titles come from the store_status resource array rather than from the fragment type
        // strings.
        mAdapterTitles = Arrays.asList(statusArray);
        mAdapter = new StoreFrgAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpager.setAdapter(mAdapter);
        mTabSliding.setViewPager(mViewpager);

    }

    @Override
    public void bindEvent() {
        // Returning true consumes every touch that reaches overView, so touches landing on it
        // while it is visible go no further.
        overView.setOnTouchListener((view, motionEvent) -> true);

        mNbv.setRightListener(v -> turnToAct(StoreSearchActivity.class));

        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh popup is built on each tap, seeded with the current selection index pos.
                popWin = new SortCategoryPW(mContext, sort_data, pos, mOnItemClickListener);
                popWin.showPopupWindow(mTypeTv);
                // The arrow icon changes while the popup is open and is restored by the dismiss
                // listener, however the popup closes.
                mTypeImg.setImageResource(R.mipmap.arrow_on);
                popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTypeImg.setImageResource(R.mipmap.store_sort);
                    }
                });
            }
        });

        // 根据滑动偏移量通知页面切换状态
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both ranges are open: offset 0.97 posts true, 0.9 posts false, while 0.95, 0.5
                // or 0 post nothing; every scroll frame inside a range posts again, so one swipe
                // can send several events.
                if (positionOffset<1 && positionOffset>0.95){
                    EventBus.getDefault().post(new ViewpagerChangerEvent(true));
                }else if (positionOffset<0.95 && positionOffset>0.8){
                    EventBus.getDefault().post(new ViewpagerChangerEvent(false));
                }
            }
        });
    }


    private SortCategoryPW popWin;
    /**
     * Index of the active sort, starting at 0 to match the first case in the switch below.
     */
    private int pos = 0;
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup closes on every pick, even a repeat of the current one.
            if (popWin.isShowing())
                popWin.dismiss();
            // Choosing the already active position changes nothing else and posts no event.
            if (pos != position) {
                pos = position;
                // Each position sets a label plus a sort key and direction; for example position 2
                // sets SHOP_PRICE with ASC. A position above 4 updates pos but leaves StoreHelper
                // untouched, yet the event below is still posted.
                switch (position) {
                    case 0:
                        mTypeTv.setText("综合排序");
                        StoreHelper.sort = null;
                        StoreHelper.orderby = StoreHelper.DESC;
                        break;
                    case 1:
                        mTypeTv.setText("零售价");
                        StoreHelper.sort = StoreHelper.SHOP_PRICE;
                        StoreHelper.orderby = StoreHelper.DESC;
                        break;
                    case 2:
                        mTypeTv.setText("零售价");
                        StoreHelper.sort = StoreHelper.SHOP_PRICE;
                        StoreHelper.orderby = StoreHelper.ASC;
                        break;
                    case 3:
                        mTypeTv.setText("已售数量");
                        StoreHelper.sort = StoreHelper.SALE_NUMBER;
                        StoreHelper.orderby = StoreHelper.DESC;
                        break;
                    case 4:
                        mTypeTv.setText("已售数量");
                        StoreHelper.sort = StoreHelper.SALE_NUMBER;
                        StoreHelper.orderby = StoreHelper.ASC;
                        break;
                }

                // Posted only after StoreHelper is updated, so any subscriber reading sort and
                // orderby sees the new choice.
                EventBus.getDefault().post(new StoreCategoryChangeEvent());

            }
        }
    };

    /**
     * Number of matching completion events received since the last reset; it is changed only in
     * onUserEvent, which EventBus runs on the main thread.
     */
    private int count = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(StoreCategoryChangeCompleteEvent event) {
        // Any two matching events reach the threshold, not necessarily one of each type: two "All"
        // replies also make count 2. Events of other types are ignored.
        if (event.type.equals("All") || event.type.equals("New")) {
            count++;
        }
        if (count == 2) {
            onStoreCategoryChangeComplete();
            // Reset after hiding so the next sort change needs two fresh replies.
            count = 0;
        }
    }

    public void onStoreCategoryChange() {
        if (overView != null) {
            overView.setVisibility(View.VISIBLE);
        }
    }

    public void onStoreCategoryChangeComplete() {
        if (overView != null) {
            // GONE takes the touch-consuming overlay out of the layout, so touches reach the page
            // again.
            overView.setVisibility(View.GONE);
        }
    }
}
