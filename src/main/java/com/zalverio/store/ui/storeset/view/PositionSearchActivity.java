/*
 * Lets the user pick an address from map points of interest and hands the choice back through
 * EventBus. With an empty search box it lists places within 1000 metres of
 * ConstantCache.currLatLng; after a keyboard search with text it runs a keyword search in
 * ConstantCache.currentCity. Both searches fetch 20 results per page: onRefresh resets to page 0,
 * onLoadMore advances currentPage, and onPoiSearched replaces or appends the adapter's list
 * depending on that page. Tapping a row enables the OK button, and OK posts a SetAddressEvent with
 * the picked item and closes the screen.
 */
package com.zalverio.store.ui.storeset.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.eventbusbean.SetAddressEvent;
import com.zalverio.store.ui.storeset.adapter.PositionSerchAdapter;
import com.zalverio.store.ui.storeset.contract.PositionSearchContract;
import com.zalverio.store.ui.storeset.presenter.PositionSearchPresenterImpl;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PositionSearchActivity extends UBaseActivity<PositionSearchContract.Presenter>
    implements PositionSearchContract.View,
    OnRefreshListener,
    OnLoadMoreListener,
    PoiSearch.OnPoiSearchListener,
    TextWatcher ,
    MultiItemTypeAdapter.OnItemClickListener {

  private TextView okBt;
  private View backBt;
  private EditText searchEt;
  private LRecyclerView mLRecyclerView;
  /**
   * Set to false once a page returns no items; onLoadMore then shows the end footer instead of
   * searching. onRefresh sets it back to true.
   */
  private boolean haveMore = true;
  private PositionSerchAdapter adapter;
  private String searchText;
  /**
   * Zero-based page sent to the search; page 0 makes the result replace the list, and higher pages
   * append to it.
   */
  private int currentPage;
  /**
   * Stays -1 until a row is tapped, and OK refuses to post while it is -1. Refresh and new
   * searches do not reset it.
   */
  private int currentItemPosition =-1;
  /**
   * The item tapped last. A later search or refresh replaces the list, so OK posts this item
   * rather than the row now at currentItemPosition.
   */
  private PoiItem currentPoiItem;
  /**
   * True selects the nearby search and false the keyword search. It starts true, so the first load
   * lists places near the current location.
   */
  private boolean isLatLngQuery = true;

  @Override public int onSetLayoutId() {
    return R.layout.storeset_act_positionsearch;
  }

  @Override public void finish() {
    super.finish();
    // Applied after super.finish, so back, OK and every other exit use the same slide-out
    // transition.
    overridePendingTransition(R.anim.act_in_left, R.anim.act_no_anim_out_right);
  }


  @Override public void initView() {
    backBt = findViewById(R.id.back_bt);
    searchEt = (EditText)findViewById(R.id.search);
    okBt = (TextView)findViewById(R.id.ok_bt);
    // OK stays disabled and grey until onItemClick picks a row.
    okBt.setEnabled(false);
    okBt.setTextColor(mContext.getResources().getColor(R.color.posotion_gray_text));
    mLRecyclerView = (LRecyclerView)findViewById(R.id.xrecycleview);
    mLRecyclerView.setLayoutManager(new LinearLayoutManager(DeviceConfig.context, LinearLayoutManager.VERTICAL, false));
    mLRecyclerView.setRefreshProgressStyle(23);
    mLRecyclerView.setArrowImageView(R.drawable.recycler_arrow);
    mLRecyclerView.setArrowTextVisible(false);
    // The adapter starts with no data and is told the search mode so it can render rows for that
    // mode.
    adapter = new PositionSerchAdapter(this,null,isLatLngQuery);
    mLRecyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
    mLRecyclerView.setFootView(new CustomLoadingFooter(mContext));
    adapter.setOnItemClickListener(this);
    // The refresh indicator appears after a 300 ms delay, while the first search starts at once.
    mLRecyclerView.postDelayed(() -> mLRecyclerView.setRefreshing(true), 300);
    searchQuery();
  }

  @Override protected String setMobClickPagerName() {
    return null;
  }

  @Override public PositionSearchContract.Presenter onSetPresent() {
    return new PositionSearchPresenterImpl(this);
  }

  @Override public void initData() {

  }


  @Override public void bindEvent() {
    searchEt.addTextChangedListener(this);
    backBt.setOnClickListener(this);
    okBt.setOnClickListener(this);
    mLRecyclerView.setOnLoadMoreListener(this);
    mLRecyclerView.setOnRefreshListener(this);
    searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isAction = false;
        // Only the keyboard search action is handled; for any other action this returns false and
        // leaves it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          searchText = searchEt.getText().toString();
          // An empty box falls back to the nearby search; any text switches to the keyword search
          // in the current city.
          if(TextUtils.isEmpty(searchText)){
            isLatLngQuery = true;
          }else {
            isLatLngQuery = false;
          }
          mLRecyclerView.postDelayed(() -> mLRecyclerView.setRefreshing(true), 300);
          // onRefresh resets paging, so the new search starts at page 0 and replaces the list.
          onRefresh();
          isAction = true;
        }
        return isAction;
      }
    });
  }


  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_bt:
        finish();
        break;
      case R.id.ok_bt:
        // With nothing picked yet, a toast asks the user to choose an address and the screen stays
        // open.
        if(currentItemPosition==-1){
          ToastUtils.showShort("请先选择地址");
        }else {
          PoiItem poiItem = currentPoiItem;
          SetAddressEvent setAddressEvent = new SetAddressEvent(poiItem);
          EventBus.getDefault().post(setAddressEvent);
          finish();
        }
        break;
    }
  }

  @Override public void onRefresh() {
    haveMore = true;
    // Back to page 0 with paging re-enabled, so the next result replaces whatever list is shown.
    currentPage = 0;
    searchQuery();
  }

  @Override public void onLoadMore() {
    if (!haveMore) {
      RecyclerViewStateUtils.setFooterViewState(mLRecyclerView,LoadingFooter.State.TheEnd);
    } else if (!checkHttp()) {
      RecyclerViewStateUtils.setFooterViewState(mLRecyclerView,LoadingFooter.State.NetWorkError);
    } else {
      RecyclerViewStateUtils.setFooterViewState(mLRecyclerView,LoadingFooter.State.Loading);
      // Advanced before the search, so onPoiSearched sees a non-zero page and appends. For
      // example, after pages 0 and 1 this requests page 2, which holds items 41 to 60.
      currentPage++;
      searchQuery();
    }
  }

  private void searchQuery(){
    if(isLatLngQuery) {
      searchLatLngQuery();
    }else {
      poiSearch();
    }
  }


  protected void searchLatLngQuery() {
    // Empty keyword and type, so the search bound set below is the only limit on the results.
    PoiSearch.Query  query = new PoiSearch.Query("", "","");
    query.setPageSize(20);// 设置每页最多返回多少条poiitem
    query.setPageNum(currentPage);
    PoiSearch poiSearch = new PoiSearch(this, query);
    // Without a known location no search is sent, so onPoiSearched will never run. The toast
    // reports that locating failed, and the refresh indicator is stopped here after 300 ms.
    if (ConstantCache.currLatLng != null) {
      LatLonPoint currentLL = new LatLonPoint(ConstantCache.currLatLng.latitude, ConstantCache.currLatLng.longitude);
      // 设置周边搜索的中心点以及区域 1000米范围.
      PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(currentLL, 1000);
      poiSearch.setBound(searchBound);
      poiSearch.setOnPoiSearchListener(this);
      poiSearch.searchPOIAsyn();
    } else {
      ToastUtils.showShort("定位失败");
      mLRecyclerView.postDelayed(() -> mLRecyclerView.refreshComplete(), 300);
    }
  }


  private void poiSearch(){
    PoiSearch.Query  mPoiSearchQuery = new PoiSearch.Query(searchText, "",
        ConstantCache.currentCity);
    // Also asks for the sub-points of each result.
    mPoiSearchQuery.requireSubPois(true);
    mPoiSearchQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
    mPoiSearchQuery.setPageNum(currentPage);
    PoiSearch poiSearch = new PoiSearch(this, mPoiSearchQuery);
    poiSearch.setOnPoiSearchListener(this);
    poiSearch.searchPOIAsyn();
  }


  @Override public void onPoiItemSearched(PoiItem poiItem, int i) {

  }

  @Override public void onPoiSearched(PoiResult poiResult, int i) {
    // Stops the refresh indicator whatever the outcome.
    mLRecyclerView.refreshComplete();
    // Only code 1000 with a non-null result changes anything; any other code leaves the list and
    // haveMore as they were.
    if (i == 1000) {
      if (poiResult != null) {
        List<PoiItem> poiItems = poiResult.getPois();
        if(poiItems!=null&&poiItems.size()>0) {
          haveMore = true;
          // The mode is passed along with the data so the rows match the search that produced
          // them. It is updated only when a page has items.
          adapter.setLatLngQuery(isLatLngQuery);
          if (currentPage == 0) {
            adapter.updata(poiItems);
          } else {
            adapter.addAllItem(poiItems);
          }
        }else {
          // An empty page ends paging. On page 0 it also clears the list, so the results of an
          // earlier search do not stay on screen.
          haveMore = false;
          if (currentPage == 0) {
            adapter.updata(new ArrayList<PoiItem>());
          }
        }
      }
    }
  }


  @Override public void afterTextChanged(Editable s) {
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  /**
   * Clearing the text reloads the nearby list at once. Typing changes nothing until the
   * keyboard's search action runs the keyword search.
   */
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    String text = searchEt.getText().toString();
    if(TextUtils.isEmpty(text)){
      searchText = text;
      isLatLngQuery = true;
      onRefresh();
    }
  }


  @Override public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
    okBt.setEnabled(true);
    okBt.setTextColor(mContext.getResources().getColor(R.color.posotion_blue_text));
    // The reported position is treated as one past the data index, so tapping position 1 reads
    // getDatas().get(0).
    currentItemPosition = position-1;
    PoiItem poiItem = adapter.getDatas().get(currentItemPosition);
    currentPoiItem = poiItem;
    // Storing the picked poi id and redrawing every row moves the highlight to the tapped place.
    adapter.setCurrentPoiId(poiItem.getPoiId());
    adapter.notifyDataSetChanged();
  }

  @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
    return false;
  }
}
