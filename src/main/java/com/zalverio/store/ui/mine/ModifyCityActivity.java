/*
 * Lists the cities of a province given in the intent, leaving out the city named in
 * "it_city_name". Tapping a row posts an AccountEvent "modify_location" with the province and city
 * ids, then closes the screen. The presenter is bound in initView, and initData uses it to request
 * cities when the network check passes. getCitiesSuccess stores the result in mData and filters it
 * into mListData, which the adapter reads.
 */
package com.zalverio.store.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.mineResponse.City;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.ui.mine.contract.ModifyCityContract;
import com.zalverio.store.ui.mine.presenter.ModifyCityPresenter;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改 城市
 * <p>
 */
public class ModifyCityActivity extends UBaseActivity<ModifyCityContract.Presenter>
    implements ModifyCityContract.View {

  @BindView(R.id.nbv_act_modify_city) NavigationBarView nbv;
  @BindView(R.id.lv_act_modify_city) ListView lv;

  /**
   * Becomes null if the extra is absent; TextUtils.isEmpty treats null as empty.
   */
  private String mCurrentCity = "";
  private List<City> mData = new ArrayList<>();
  /**
   * The rows shown on screen; list positions index this list, not mData.
   */
  private List<City> mListData = new ArrayList<>();
  private ModifyCityAdapter mAdapter;
  /**
   * Holds -100 when the intent has no "it_province_id".
   */
  private int mProvince_id;

  @Override
  public int onSetLayoutId() {
    return R.layout.act_modify_city;
  }

  @Override
  protected String setMobClickPagerName() {
    return null;
  }

  @Override
  public ModifyCityContract.Presenter onSetPresent() {
    // Returns null; the presenter is supplied through bindPresenter in initView, so initData
    // relies on that having run.
    return null;
  }


  @Override
  public void initView() {
    bindPresenter(new ModifyCityPresenter(this));
  }

  @Override
  public void initData() {

    mProvince_id = getIntent().getIntExtra("it_province_id", -100);
    mCurrentCity = getIntent().getStringExtra("it_city_name");
    if (CheckUtil.checkHttp()) {
      showLoadingDialog();
      presenter.getCities(mProvince_id);
    } else {
      // Offline, no request is made and the list stays empty.
      ToastUtils.showShort(R.string.check_http_failure);
    }
  }

  @Override
  public void bindEvent() {
    mAdapter = new ModifyCityAdapter();
    lv.setAdapter(mAdapter);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("it_province_id", mProvince_id);
        // The position indexes the filtered mListData, so it matches the row the user tapped.
        bundle.putInt("it_city_id", mListData.get(position).getCity_id());
        EventBus.getDefault().post(new AccountEvent("modify_location", bundle));
        finish();
      }
    });
  }

  @Override public void onClick(View view) {

  }

  @Override
  public void getCitiesSuccess(List<City> result) {
    mData = result;
    // mAdapter may still be null here, so the refresh is guarded.
    filterListData();
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
    hideLoadingDialog();
  }

  @Override
  public void getCitiesFail(Exception e) {
    hideLoadingDialog();
  }

  /**
   * Looks up the current city by name in the unfiltered mData and returns its id as the activity
   * result. With no match, the result carries no "it_city_id".
   */
  private void onCityClick() {
    Intent intent = new Intent();
    City city = getCityByName(mData, mCurrentCity);
    if (city != null) {
      intent.putExtra("it_city_id", city.getCity_id());
    }
    setResult(RESULT_OK, intent);
    this.finish();
  }

  /**
   * Appends to mListData. With current city "a" and data [A, B, C], the match ignores case and the
   * list becomes [B, C]. An empty current city copies every item.
   */
  private void filterListData() {
    if (mData != null) {
      if (TextUtils.isEmpty(mCurrentCity)) {
        mListData.addAll(mData);
      } else {
        for (int i = 0; i < mData.size(); i++) {
          City item = mData.get(i);
          if (!mCurrentCity.equalsIgnoreCase(item.getCity_name())) {
            mListData.add(item);
          }
        }
      }
    }
  }

  private class ModifyCityAdapter extends BaseAdapter {

    @Override public int getCount() {
      return mListData.size();
    }

    @Override public Object getItem(int position) {
      return mListData.get(position);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {

      ViewHolder holder;
      // A recycled row reuses the ViewHolder stored in its tag, and only a new row is inflated.
      if (convertView == null) {
        convertView =
            LayoutInflater.from(ModifyCityActivity.this).inflate(R.layout.item_mine_modify_location,
                parent, false);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      City item = mListData.get(position);
      holder.tv_city.setText(item.getCity_name());
      return convertView;
    }

    private class ViewHolder {
      TextView tv_city;

      public ViewHolder(View v) {
        tv_city = (TextView) v.findViewById(R.id.tv_item_act_modify_province);
      }
    }
  }

  /**
   * The match here is exact and case-sensitive, unlike filterListData. It returns null for an
   * empty name, a null list or no match.
   */
  private City getCityByName(List<City> list, String name) {
    City city = null;

    if (TextUtils.isEmpty(name))
      return city;

    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        city = list.get(i);
        if (name.equals(city.getCity_name())) {
          return city;
        }
      }
    }

    return null;
  }
}
