/*
 * Shows a bottom-anchored dialog with three linked wheels (province, city, county) that pick a
 * region from a Province tree. Choosing a province loads its cities into the city wheel and resets
 * it to the first entry; choosing a city loads its counties the same way. The Builder takes the
 * province list and starting indexes, and create() wires the wheels and keeps references in Params
 * so the dialog's setInit methods can move them later. Finish sends the three selected objects to
 * the callback, and both buttons close the dialog.
 */
package com.zalverio.store.widget.tloopview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.ui.order.bean.Province;
import com.zalverio.store.widget.tloopview.impl.CityLoopPicker;
import com.zalverio.store.widget.tloopview.impl.CountryLoopPicker;
import com.zalverio.store.widget.tloopview.impl.ProvinceLoopPicker;

import java.util.ArrayList;

/**
 * description :  地区选择
 */
public class DistrictPickerDialog extends Dialog {

    /**
     * Set only by create(); it holds the wheel references that the setInit methods use.
     */
    private Params params;

    public DistrictPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(Params params) {
        this.params = params;
    }

    /**
     * Calling these in province, city, district order, as create() does, lets each index refer to
     * the list loaded for the level above.
     */
    public DistrictPickerDialog setInitProvince(int item) {
        params.mProvinceLoopPicker.setCurrentItem(item);
        return this;
    }

    public DistrictPickerDialog setInitCity(int item) {
        params.mCityLoopPicker.setCurrentItem(item);
        return this;
    }


    public DistrictPickerDialog setInitDistrict(int item) {
        params.mCountryLoopPicker.setCurrentItem(item);
        return this;
    }

    /**
     * Holds the province list and starting indexes until create() builds the dialog.
     */
    public static class Builder {
        private ArrayList<Province> mProvinces;
        private final Context context;
        private final Params params;
        private int initProvince;
        private int initCity;
        private int initDistrict;

        public Builder(Context context) {
            this.context = context;
            this.params = new Params();
        }

        public ArrayList<Province> getProvinces() {
            return mProvinces;
        }

        /**
         * Top-level list for the province wheel; each entry's children feed the city wheel.
         */
        public Builder setProvinces(ArrayList<Province> provinces) {
            this.mProvinces = provinces;
            return this;
        }

        public int getInitProvince() {
            return initProvince;
        }

        public Builder setInitProvince(int item) {
            this.initProvince = item;
            return this;
        }

        public int getInitCity() {
            return initCity;
        }

        public Builder setInitCity(int item) {
            this.initCity = item;
            return this;
        }


        public int getInitDistrict() {
            return initDistrict;
        }

        public Builder setInitDistrict(int item) {
            this.initDistrict = item;
            return this;
        }

        /**
         * Each call builds a new dialog from this Builder's data and shares the same Params.
         */
        public DistrictPickerDialog create() {
            final DistrictPickerDialog dialog = new DistrictPickerDialog(context, params.shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_area, null);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tx_finish = (TextView) view.findViewById(R.id.tx_finish);
            final ProvinceLoopPicker mLoop_province = (ProvinceLoopPicker) view.findViewById(R.id.loop_province);
            final CityLoopPicker mLoop_city = (CityLoopPicker) view.findViewById(R.id.loop_city);
            final CountryLoopPicker mLoop_district = (CountryLoopPicker) view.findViewById(R.id.loop_district);

            mLoop_province.setCyclic(false);
            mLoop_city.setCyclic(false);
            mLoop_district.setCyclic(false);

            mLoop_province.setArrayList(mProvinces);
            // The city list is replaced and reset to 0, so an earlier city index no longer
            // applies; unlike the city listener, there is no null guard here.
            mLoop_province.setListener(item -> {
                mLoop_city.setArrayList(item.getChildren());
                mLoop_city.setCurrentItem(0);
            });

            // A city with no children leaves the county wheel as it was.
            mLoop_city.setListener(item -> {
                if (null == item || null == item.getChildren()) {        //数据为空时不处理
                    return;
                }
                mLoop_district.setArrayList(item.getChildren());
                mLoop_district.setCurrentItem(0);
            });
            // Starting indexes are applied after the listeners are attached and from the top down,
            // so each lower wheel already holds its parent's children.
            mLoop_province.setCurrentItem(initProvince);
            mLoop_city.setCurrentItem(initCity);
            mLoop_district.setCurrentItem(initDistrict);


            // Cancel closes without a callback.
            tv_cancel.setOnClickListener((v) -> dialog.dismiss());

            // The callback fires only when no wheel is scrolling, but the dialog closes either
            // way, so a tap during a scroll closes it without reporting. A listener must be set
            // first, because callback is called without a null check.
            tx_finish.setOnClickListener((v) -> {
                if (!mLoop_province.isLooping && !mLoop_city.isLooping && !mLoop_district.isLooping) {
                    params.callback.onTimeSelected(
                            mLoop_province.getCurrentItemValue(),
                            mLoop_city.getCurrentItemValue(),
                            mLoop_district.getCurrentItemValue());
                }
                dialog.dismiss();
            });


            // Full width and wrap-content height, pinned to the bottom with a rising animation.
            Window win = dialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom_Rising);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);

            // Keeps the wheels so setInitProvince, setInitCity and setInitDistrict can reach them
            // after create().
            params.mProvinceLoopPicker = mLoop_province;
            params.mCityLoopPicker = mLoop_city;
            params.mCountryLoopPicker = mLoop_district;
            dialog.setParams(params);
            return dialog;
        }

        public Builder setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
            params.callback = onTimeSelectedListener;
            return this;
        }

    }

    /**
     * Nothing here changes shadow or canCancel, so both stay true.
     */
    private static final class Params {
        private boolean shadow = true;

        public OnTimeSelectedListener callback;
        private boolean canCancel = true;
        public CityLoopPicker mCityLoopPicker;
        public CountryLoopPicker mCountryLoopPicker;
        public ProvinceLoopPicker mProvinceLoopPicker;


    }

    /**
     * Receives the selected province, city and county objects, not their indexes.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(Province province, Province.City city, Province.City.County county);
    }

}
