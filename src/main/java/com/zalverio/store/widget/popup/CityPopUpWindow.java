/*
 * Shows a three-wheel province, city and district picker filled from the city.json asset, and
 * hands the chosen names to a listener on confirm. bindViews finds the wheels and buttons,
 * bindDatas parses the asset and fills the province wheel, and bindEvents wires the wheel changes
 * and the two buttons. A province change runs updateCities, which rebuilds the city wheel and then
 * calls updateAreas to rebuild the district wheel. The index, bean and name fields they share are
 * what sendCurrentPosition reports. For the seven listed direct regions, the province stands as
 * its own single city and its C list serves as the districts.
 */
package com.zalverio.store.widget.popup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.zalverio.store.R;
import com.zalverio.store.ui.order.adapter.ListWheelAdapter;
import com.zalverio.store.ui.order.bean.bean.CityList;
import com.zalverio.store.ui.order.bean.bean.Province;
import com.zalverio.store.widget.wheel.widget.OnWheelChangedListener;
import com.zalverio.store.widget.wheel.widget.WheelView;
import com.zalverio.store.widget.wheel.widget.adapters.WheelViewAdapter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityPopUpWindow extends BasePopWindow implements OnWheelChangedListener {

    /**
     * Parsed content of city.json; stays null if reading the asset throws.
     */
    private CityList mCityList;
    private WheelView mProvince;
    private WheelView mCity;
    private WheelView mArea;
    /**
     * Index of the selected province in mCityList's list, refreshed by updateCities.
     */
    private int mPCurrent;
    /**
     * Province name as reported: the raw name for direct regions, or the name plus the 省 suffix
     * otherwise.
     */
    private String mCurrentProvinceName;
    /**
     * Index of the selected city, read from the city wheel in updateAreas.
     */
    private int mCCurrent;
    /**
     * Selected city bean; it is assigned only for ordinary provinces, and getAreaAdapter reads it
     * in that case.
     */
    private Province.CBean mCBean;
    private String mCurrentCityName;
    private String mCurrentAreaName;
    /**
     * Districts of mCBean, set in getAreaAdapter and indexed by onChanged and updateAreas for
     * ordinary provinces.
     */
    private List<Province.CBean.ABean> mABean;
    private TextView mTv_cancel;
    private TextView mTv_confirm;
    private LinearLayout mWholeLl;
    private CityPopUpWindowListener mListener;
    /*
     * 当前选中的省是否为直辖市
     */
    private boolean isDirect;

    public CityPopUpWindow(Context context, int resource) {
        super(context, resource);
    }


    @Override
    protected void bindDatas() {
        // Needs the wheels assigned by bindViews. The whole asset is parsed into mCityList with
        // Gson before any wheel is filled.
        InputStreamReader in;
        try {
            in = new InputStreamReader(mContext.getAssets().open("city.json"));
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(in);
            mCityList = gson.fromJson(reader, CityList.class);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        ListWheelAdapter<Province> adapter = new ListWheelAdapter<Province>(mContext,
                mCityList.getCitylist()) {
            @Override
            public String getItemName(Province item) {
                return item.getP();
            }
        };

        mProvince.setViewAdapter(adapter);
        // Each wheel shows five rows at a time.
        mProvince.setVisibleItems(5);
        mCity.setVisibleItems(5);
        mArea.setVisibleItems(5);

        // Builds the city and district wheels for the province at the wheel's initial item.
        updateCities();
        updateAreas();
    }

    @Override
    protected void bindViews(View contentView) {
        mProvince = ((WheelView) contentView.findViewById(R.id.id_province));
        mCity = ((WheelView) contentView.findViewById(R.id.id_city));
        mArea = ((WheelView) contentView.findViewById(R.id.id_area));
        mTv_cancel = ((TextView) contentView.findViewById(R.id.tv_cancel_city_pop));
        mTv_confirm = ((TextView) contentView.findViewById(R.id.tv_confirm_city_pop));
        mWholeLl = ((LinearLayout) contentView.findViewById(R.id.ll_whole_city_pop));
    }

    @Override
    protected void bindEvents() {
        // One listener serves all three wheels, and onChanged tells them apart by identity.
        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mArea.addChangingListener(this);


        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports the names but does not dismiss the window.
                sendCurrentPosition();
            }
        });
    }

    private void sendCurrentPosition() {
        // With no listener set, confirm has no effect.
        if (mListener == null)
            return;
        mListener.getFinalPosition(mCurrentProvinceName, mCurrentCityName, mCurrentAreaName);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Changes cascade downward: a province change rebuilds cities and districts, a city change
        // rebuilds districts, and a district change only updates mCurrentAreaName.
        if (wheel == mProvince) {
            updateCities();
        } else if (wheel == mCity) {
            updateAreas();
        } else if (wheel == mArea) {
            if (isDirect) {
                // 这里拿到的是省
                Province province = mCityList.getCitylist().get(mPCurrent);
                // For direct regions the district wheel is built from the province's C list, so
                // newValue indexes that list.
                Province.CBean cbean = province.getC().get(newValue);
                mCurrentAreaName = cbean.getN();
            } else {
                mCurrentAreaName = mABean.get(newValue).getS();
            }

        }
    }


    /**
     * 更新区，分直辖市和普通省两种情况
     */
    private void updateAreas() {
        // Direct regions have a single city row, so this index is not used to pick a bean there.
        mCCurrent = mCity.getCurrentItem();
        if (isDirect) {
            //直辖市：市名即省名
            mCurrentCityName = mCityList.getCitylist().get(mPCurrent).getP();
        } else {
            //普通省：取当前选中的市
            mCBean = mCityList.getCitylist().get(mPCurrent).getC().get(mCCurrent);
            // The reported city name is the bean's N without the 市 suffix that the wheel displays.
            mCurrentCityName = mCBean.getN();
        }
        // getAreaAdapter depends on isDirect and, for ordinary provinces, on the mCBean set above,
        // so it must come after them.
        WheelViewAdapter arrayWheelAdapter = getAreaAdapter();
        mArea.setViewAdapter(arrayWheelAdapter);
        // Cleared first so that an empty district list reports null rather than the previous
        // city's district.
        mCurrentAreaName = null;
        if (arrayWheelAdapter.getItemsCount() != 0) {
            mArea.setCurrentItem(0);
            // Mirrors the first row of the new adapter: the first CBean N of a direct region, or
            // the first ABean S of an ordinary city.
            mCurrentAreaName = isDirect ? mCityList.getCitylist().get(mPCurrent).getC().get(0).getN()
                    : mABean.get(0).getS();
        }
    }


    private void updateCities() {
        mPCurrent = mProvince.getCurrentItem();
        Province province = mCityList.getCitylist().get(mPCurrent);
        mCurrentProvinceName = province.getP();
        // isDirect() compares mCurrentProvinceName, so the raw name must be set before the check
        // and the 省 suffix added only after it; for example 广东 is checked and then reported as
        // 广东省, while 北京 stays 北京.
        if (isDirect()) {
            isDirect = true;
        } else {
            isDirect = false;
            mCurrentProvinceName = mCurrentProvinceName + "省";
        }
        // The city adapter reads the isDirect field, so it is built only after the field is set.
        WheelViewAdapter adapter = getCitesAdapter(province);
        mCity.setViewAdapter(adapter);
        // 默认选中第一个市
        if (adapter.getItemsCount() != 0) {
            mCity.setCurrentItem(0);
        }
        // A district rebuild always follows, so the area names match the newly selected city.
        updateAreas();
    }

    /**
     * 判断当前省是否为直辖市
     */
    private boolean isDirect() {
        // Matches exact raw names only, so it returns false once the 省 suffix has been added.
        return "北京".equals(mCurrentProvinceName) || "天津".equals(mCurrentProvinceName) || "上海".equals(mCurrentProvinceName) ||
                "重庆".equals(mCurrentProvinceName)
                || "台湾".equals(mCurrentProvinceName)
                || "香港".equals(mCurrentProvinceName)
                || "澳门".equals(mCurrentProvinceName);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Clears any view animation left on the layout before the new slide starts.
        mWholeLl.clearAnimation();
        // Moves the content from the window height to 0 over 200 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mWholeLl, "translationY", getHeight(), 0);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }


    private WheelViewAdapter getCitesAdapter(Province province) {
        WheelViewAdapter adapter;
        if (!isDirect) {
            List<Province.CBean> cList = province.getC();
            // A province without a C list gets an empty wheel instead of a null list.
            if (cList == null) {
                cList = new ArrayList<>();
            }
            adapter = new ListWheelAdapter<Province.CBean>(mContext, cList) {

                @Override
                public String getItemName(Province.CBean item) {
                    // Shows the city name with 市 added; for example, an N of 广州 shows as 广州市.
                    return item.getN() + "市";
                }
            };
        } else {
            // A direct region gets one city row made from its own name; for example, 北京 shows as
            // 北京市.
            List<String> cList = new ArrayList<>(1);
            cList.add(province.getP());
            adapter = new ListWheelAdapter<String>(mContext, cList) {
                @Override
                public String getItemName(String item) {
                    return item + "市";
                }
            };
        }
        return adapter;
    }

    @NonNull
    private WheelViewAdapter getAreaAdapter() {
        ListWheelAdapter<Province.CBean.ABean> adapter;
        if (isDirect) {
            // For direct regions the province's C entries act as districts and are shown without a
            // suffix.
            List<Province.CBean> aList = mCityList.getCitylist().get(mPCurrent).getC();
            if (aList == null) {
                aList = new ArrayList<>();
            }
            return new ListWheelAdapter<Province.CBean>(mContext, aList) {

                @Override
                public String getItemName(Province.CBean item) {
                    return item.getN();
                }
            };
        } else {
            // Stored in mABean so that onChanged and updateAreas index the same list the wheel
            // shows; a null list becomes an empty one.
            mABean = mCBean.getA();
            if (mABean == null) {
                mABean = new ArrayList<>();
            }
            adapter = new ListWheelAdapter<Province.CBean.ABean>(mContext, mABean) {
                @Override
                public String getItemName(Province.CBean.ABean item) {
                    return item.getS();
                }
            };
        }
        return adapter;
    }


    /**
     * Receives the province name (with 省 for ordinary provinces), the city name, and the district
     * name, which is null when the current city has no districts.
     */
    public interface CityPopUpWindowListener {
        void getFinalPosition(String provinceName, String cityName, String areaName);
    }

    public void setListener(CityPopUpWindowListener listener) {
        // Replaces any earlier listener; passing null makes confirm do nothing.
        this.mListener = listener;
    }
}
