/*
 * Shows a map centred on the device's location, or on a stored shop coordinate passed in, and
 * lists points of interest within a radius of the current centre for the user to choose from. The
 * map's LocationSource callbacks start a location client, and the first callback destroys it again
 * after setting currLatLng, placing a transparent marker and asking the list to show its
 * refreshing state. Every map tap, camera stop and list row tap moves currLatLng and restarts a
 * paged POI search; page 0 replaces the list and later pages extend it. OK returns the selected
 * PoiItem as the activity result under position_address.
 */
package com.zalverio.store.ui.storeset.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.basesdk.data.response.storeset.GeoBean;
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
import com.zalverio.store.ui.storeset.adapter.LocaltionAdapter;
import com.zalverio.store.ui.storeset.contract.AddressContract;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressPositionActivity extends UBaseActivity
        implements LocationSource, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener,
        AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, OnRefreshListener, OnLoadMoreListener,
        MultiItemTypeAdapter.OnItemClickListener {

    /**
     * The category is empty, as are the keyword and city in doSearchQuery, so a query is limited
     * only by its search bound.
     */
    private static final String POI_CATEGORY = "";
    private AMap aMap;
    private MapView mapView;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private LocaltionAdapter adapter;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.SearchBound searchBound;

    private LRecyclerView mLRecyclerView;

    /**
     * Centre of the next POI search and of the marker; null until a location fix, a stored
     * coordinate or a map interaction sets it, and doSearchQuery does not search while it is null.
     */
    private LatLng currLatLng;

    /**
     * Drawn with a transparent icon at currLatLng and moved to follow camera stops and taps.
     */
    private Marker mMarker;

    private View search_bt;
    private TextView okBt;
    private View backBt;

    private CameraPosition defaultPosition;
    private  GeoBean mGeoBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGeoBean = (GeoBean) getIntent().getSerializableExtra("it_storeset_geo");
        mapView = (MapView) findViewById(R.id.amapView);
        // mapView must receive onCreate with the saved state before getMap and setUpMap run; the
        // other lifecycle overrides forward to mapView in the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap(); setUpMap();
    }

    @Override
    public void initView() {
        super.initView();

        backBt = findViewById(R.id.back_bt);
        search_bt = findViewById(R.id.search);
        okBt = (TextView) findViewById(R.id.ok_bt);
        mLRecyclerView = (LRecyclerView) findViewById(R.id.xrecycleview);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(DeviceConfig.context, LinearLayoutManager.VERTICAL, false));
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.recycler_arrow);
        mLRecyclerView.setArrowTextVisible(false);
        // The adapter starts with no data; rows arrive from onPoiSearched through updata or
        // addItems.
        adapter = new LocaltionAdapter(this, null);
        mLRecyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        mLRecyclerView.setFootView(new CustomLoadingFooter(mContext));
        adapter.setOnItemClickListener(this);
        // OK starts disabled and only a list row tap enables it.
        setButtonFalse();

    }

    @Override
    public int onSetLayoutId() {
        return R.layout.storeset_address_position_act;
    }

    private void setUpMap() {

        // With this activity as the location source and my-location turned on, the map calls
        // activate and deactivate to start and stop positioning.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings()
            .setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        setupLocationStyle();
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        // Camera stops reach onCameraChangeFinish, which re-centres the search after every pan or
        // zoom.
        aMap.setOnCameraChangeListener(this);
    }

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.position_2));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        aMap.setMyLocationStyle(myLocationStyle);
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public AddressContract.Presenter onSetPresent() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The marker is destroyed before the map view, and the location client is released last.
        if (mMarker != null) {
            mMarker.destroy();
        }
        mapView.onDestroy();
        stopLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Destroys the client. onLocationChanged calls this after every callback, so positioning
        // ends after the first fix.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void initData() {

    }


    /**
     * Closes this picker when a SetAddressEvent is delivered on the main thread; AddressActivity
     * handles the same event by showing the event's PoiItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SetAddressEvent event) {
        finish();
    }


    @Override
    public void bindEvent() {
        // All three buttons share onClick, which switches on the view id.
        backBt.setOnClickListener(this);
        okBt.setOnClickListener(this);
        search_bt.setOnClickListener(this);
        // Pull-to-refresh runs onRefresh, and reaching the end of the list runs onLoadMore.
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

    }


    /**
     * Greys out OK and sets the adapter's current id to a fixed string before redrawing. It runs
     * whenever the centre moves by anything other than a list row tap.
     */
    private void setButtonFalse() {
        okBt.setEnabled(false);
        okBt.setTextColor(mContext.getResources()
                                  .getColor(R.color.posotion_gray_text));
        if (adapter != null) {
            adapter.setCurrentPoiId("zalverio");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Enables OK in blue; only onItemClick calls it.
     */
    private void setButtonTrue() {
        okBt.setEnabled(true);
        okBt.setTextColor(mContext.getResources()
                                  .getColor(R.color.posotion_blue_text));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.ok_bt:
                // -1 means no row has been tapped; the null check guards a missing stored item.
                if (currentItemPosition == -1) {
                    ToastUtils.showShort("请先选择地址");
                    return;
                }
                if (currentPoiItem == null) {
                    ToastUtils.showShort("请先选择地址");
                    return;
                }
                // PoiItem is Parcelable; AddressActivity reads it back with getParcelableExtra
                // under the same key.
                PoiItem item = currentPoiItem;
                Intent intent = new Intent();
                intent.putExtra("position_address", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.search:
                // 去搜索
                turnToAct(PositionSearchActivity.class);
                break;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix with error code 0 feeds the map's location dot, zooms to 18 and stores the centre
        // and city in ConstantCache; any other code is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                currLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // 记录当前城市
                ConstantCache.currentCity = amapLocation.getCity();
                ConstantCache.currLatLng = currLatLng;
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
        // Runs for every callback, successful or not, so the client delivers at most one fix
        // before it is destroyed.
        stopLocation();
        // A stored coordinate overrides the device fix, so an existing shop opens on its saved
        // spot; lat and lng are parsed as decimal strings.
        if (mGeoBean != null) {
            LatLng myLatLng = new LatLng(Double.parseDouble(mGeoBean.getLat()), Double.parseDouble(mGeoBean.getLng()));
            currLatLng = myLatLng;
        }
        initMap();
        // After 300 ms the list is switched into its refreshing state.
        mLRecyclerView.postDelayed(() -> mLRecyclerView.setRefreshing(true), 300);
    }

    private void initMap() {
        // The current tilt and bearing are kept; only the target and a zoom of 18 replace the
        // camera's values.
        defaultPosition = aMap.getCameraPosition();
        defaultPosition = new CameraPosition(currLatLng,
                                             18,
                                             defaultPosition.tilt,
                                             defaultPosition.bearing);
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(defaultPosition));
        mMarker = aMap.addMarker(new MarkerOptions().position(currLatLng)
                                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.transparent)));
    }

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map supplies this listener and onLocationChanged forwards fixes to it. A client is
        // created only while the field is null and runs in high-accuracy mode.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);// 设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener stops onLocationChanged from forwarding fixes; the client is
        // stopped, destroyed and dropped.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onMapClick(LatLng point) {
        // Tap and long press behave the same: move the centre, search from page 0 and disable OK,
        // since the highlighted row no longer matches the centre.
        change(point);
        onRefresh();
        setButtonFalse();
    }

    @Override
    public void onMapLongClick(LatLng point) {
        change(point);
        onRefresh();
        setButtonFalse();

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Set by onItemClick so that the camera stop caused by its own change call keeps OK enabled;
     * the next camera stop clears it.
     */
    private boolean isClickItem = false;

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // E.g. tapping a row sets the flag, and when the camera stops the flag is cleared and OK
        // stays enabled; a later pan finds the flag false and disables OK.
        if (!isClickItem) {
            setButtonFalse();
        } else {
            isClickItem = false;
        }
        if (mMarker != null) {
            mMarker.setPosition(cameraPosition.target);
        }
        // Every camera stop re-centres and restarts the search, so a map tap or row tap, which
        // also calls onRefresh, can start two searches. onPoiSearched only keeps results whose
        // query equals the latest one.
        currLatLng = cameraPosition.target;
        onRefresh();
    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // A new Query is built on each call, and this field is what onPoiSearched compares
        // incoming results against.
        query = new PoiSearch.Query("", POI_CATEGORY, "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        poiSearch = new PoiSearch(this, query);
        // Without a centre point no search is sent, and the refresh indicator is closed.
        if (currLatLng == null) {
            ToastUtils.showShort("定位失败！");
            mLRecyclerView.refreshComplete();
        } else {
            LatLonPoint mLatLonPoint = new LatLonPoint(currLatLng.latitude, currLatLng.longitude);
            // Searches within a radius of 1000 around the current centre.
            searchBound = new PoiSearch.SearchBound(mLatLonPoint, 1000);
            poiSearch.setBound(searchBound);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 移动地图
     */
    private void change(final LatLng paramLatLng) {
        // The centre is set at once, before the 1500 ms animation ends; the animation callbacks do
        // nothing.
        currLatLng = paramLatLng;
        CameraPosition localCamera = aMap.getCameraPosition();
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(paramLatLng,
                                                                                    localCamera.zoom,
                                                                                    localCamera.tilt,
                                                                                    localCamera.bearing)),
                           1500,
                           new AMap.CancelableCallback() {
                               @Override
                               public void onFinish() {

                               }

                               @Override
                               public void onCancel() {

                               }
                           });
        // The marker jumps to the target immediately rather than following the animation.
        if (mMarker != null) {
            mMarker.setPosition(paramLatLng);
        }
    }


    private int currentPage;
    /**
     * Cleared when a page returns an empty or null list; onRefresh sets it back to true.
     */
    private boolean haveMore = true;

    @Override
    public void onLoadMore() {
        // E.g. once a page comes back empty, the next scroll to the end shows the end footer
        // without searching.
        if (!haveMore) {
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
        } else if (!checkHttp()) {
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.NetWorkError);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Loading);
            currentPage++;
            doSearchQuery();
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging, then searches page 0.
        haveMore = true;
        currentPage = 0;
        doSearchQuery();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (mLRecyclerView != null) {
            // The refresh indicator is closed for every response, including errors, before any
            // checks.
            mLRecyclerView.refreshComplete();
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getQuery() != null) { // 搜索poi的结果
                    if (result.getQuery()
                              .equals(query)) {// 是否是同一条
                        poiResult = result;
                        List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                        poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键词相关的建议城市
                        if (poiItems != null) {
                            // An empty page marks the end; a non-empty page allows another load,
                            // even with fewer than 20 items.
                            haveMore = !poiItems.isEmpty();
                            // Page 0 scrolls to the top and replaces the rows; later pages append
                            // to them.
                            if (currentPage == 0) {
                                mLRecyclerView.smoothScrollToPosition(0);
                                adapter.updata(poiItems);
                            } else {
                                adapter.addItems(poiItems);
                            }
                        } else {
                            haveMore = false;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    private int currentItemPosition = -1;
    private PoiItem currentPoiItem;


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        setButtonTrue();
        isClickItem = true;
        // The position is shifted down by one before indexing the adapter's data, e.g. position 1
        // reads item 0.
        currentItemPosition = position - 1;
        PoiItem poiItem = adapter.getDatas().get(currentItemPosition);
        currentPoiItem = poiItem;
        adapter.setCurrentPoiId(poiItem.getPoiId());
        adapter.notifyDataSetChanged();
        // The centre moves to the row's coordinates, the map animates there, and the list is
        // searched again around it; the highlighted id set above stays on the adapter.
        currLatLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
        change(currLatLng);
        onRefresh();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
