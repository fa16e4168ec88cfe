/*
 * Lists provinces loaded by the presenter and opens ModifyCityActivity for the one tapped.
 * initData reads the user's current province and city names from the launching intent and, if the
 * network check passes, shows a loading dialog and asks the presenter for provinces.
 * getProvincesSuccess keeps the full result in mData, copies each province except the current one
 * into mListData, and refreshes the adapter, which reads only mListData. A tap sends the chosen
 * province id and the current city name onward and waits for a result carrying a city id, and an
 * AccountEvent with message modify_location closes this screen.
 */
package com.zalverio.store.ui.mine;

import android.content.Intent;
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
import com.base.basesdk.data.response.mineResponse.Province;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.ui.mine.contract.ModifyProvinceContract;
import com.zalverio.store.ui.mine.presenter.ModifyProvincePresenter;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyProvinceActivity extends UBaseActivity<ModifyProvinceContract.Presenter> implements ModifyProvinceContract.View {

    @BindView(R.id.nbv_act_modify_province)
    NavigationBarView nbv;
    @BindView(R.id.lv_act_modify_province)
    ListView lv;

    private int mCurrentUserId;
    private String mCurrentToken;
    /**
     * Both names are replaced in initData by intent extras; either may become null when its extra
     * is absent, which the TextUtils.isEmpty checks below treat like an empty name.
     */
    private String mCurrentProvince = "";
    private String mCurrentCity = "";

    /**
     * mData holds the presenter's full list, while mListData is what the adapter shows and the
     * click handler indexes, so a list position refers to mListData, not mData.
     */
    private List<Province> mData = new ArrayList<Province>();
    private List<Province> mListData = new ArrayList<Province>();
    private ModifyProvinceAdapter mAdapter;

    private int mCurrentProvinceId;
    private int mCurrentCityId;


    @Override
    public int onSetLayoutId() {
        return R.layout.act_modify_province;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ModifyProvinceContract.Presenter onSetPresent() {
        return new ModifyProvincePresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mCurrentUserId = ZalveRioApplication.getUserId();
        mCurrentToken = ZalveRioApplication.getToken();
        mCurrentProvince = getIntent().getStringExtra("it_province_name");
        mCurrentCity = getIntent().getStringExtra("it_city_name");
        // With no network the loading dialog is not shown, the presenter is not called and the
        // list stays empty.
        if (CheckUtil.checkHttp()) {
            showLoadingDialog();
            presenter.getProvinces();
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void bindEvent() {
        mAdapter = new ModifyProvinceAdapter();
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered mListData, so the user's current province cannot
                // be picked here.
                mCurrentProvinceId = mListData.get(position).getProvince_id();
                Intent intent = new Intent(ModifyProvinceActivity.this, ModifyCityActivity.class);
                intent.putExtra("it_province_id", mListData.get(position).getProvince_id());
                intent.putExtra("it_city_name", mCurrentCity);
                startActivityForResult(intent, Common.REQ_CODE_MODIFY_CITY);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the city request that carries data is read; -100 is the
        // value kept when that result has no it_city_id extra.
        if (requestCode == Common.REQ_CODE_MODIFY_CITY && resultCode == RESULT_OK && data != null) {
            mCurrentCityId = data.getIntExtra("it_city_id", -100);
        }
    }

    /**
     * 过滤ListView的数据
     */
    private void filterListData() {
        // With no current province name every province is copied; otherwise those matching it
        // ignoring case are skipped, so provinces A, B, C with current name b list as A and C.
        // Entries are appended, and mListData is not cleared first.
        if (null != mData) {
            if (TextUtils.isEmpty(mCurrentProvince)) {
                mListData.addAll(mData);
            } else {
                for (int i = 0; i < mData.size(); i++) {
                    Province entity = mData.get(i);
                    if (!mCurrentProvince.equalsIgnoreCase(entity.getProvince_name())) {
                        mListData.add(entity);
                    }
                }
            }
        }
    }


    /**
     * @param province
     * @return 从按省划分的地址信息中拿到存在此省的结构
     */
    private Province getProvinceByName(String province) {
        // Matches case-sensitively, unlike the filter, and returns the first province with exactly
        // this name, or null for an empty or unknown name.
        if (TextUtils.isEmpty(province)) {
            return null;
        }

        if (null != mData) {
            for (int i = 0; i < mData.size(); i++) {
                Province entity = mData.get(i);
                if (province.equals(entity.getProvince_name())) {
                    return entity;
                }
            }
        }

        return null;
    }



    /**
     * @param list
     * @param city
     * @return 从选定城市列表里拿到当前选中的城市
     */
    private City getCityByName(List<City> list, String city) {
        if (TextUtils.isEmpty(city)) {
            return null;
        }

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                City entity = list.get(i);
                if (city.equals(entity.getCity_name())) {
                    return entity;
                }
            }
        }

        return null;
    }

    @Override
    public void getProvincesSuccess(List<Province> result) {
        mData = result;
        // The current province's id is looked up in the full list, since the filtered list no
        // longer contains that province.
        Province entity = getProvinceByName(mCurrentProvince);
        if (entity != null) {
            mCurrentProvinceId = entity.getProvince_id();
        }
        filterListData();
        // mAdapter is created in bindEvent; the null check covers a response that arrives before
        // it exists.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        hideLoadingDialog();
    }

    @Override
    public void getProvincesFail(Exception e) {
        // Failure shows the same toast as the offline case and leaves mListData as it was.
        hideLoadingDialog();
        ToastUtils.showShort(R.string.check_http_failure);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        if (event == null) {
            return;
        }

        String msg = event.getMsg();
        // Only modify_location is acted on; any other message leaves the screen open.
        switch (msg) {
            case "modify_location"://修改地址
                finish();
                break;
        }
    }

    private class ModifyProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position stands in as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(ModifyProvinceActivity.this).inflate(R.layout.item_mine_modify_location, parent, false);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Province entity = mListData.get(position);
            holder.tv_province.setText(entity.getProvince_name());

            return convertView;
        }


        private class ViewHolder {

            TextView tv_province;

            public ViewHolder(View view) {
                tv_province = (TextView) view.findViewById(R.id.tv_item_act_modify_province);
            }
        }
    }

}
