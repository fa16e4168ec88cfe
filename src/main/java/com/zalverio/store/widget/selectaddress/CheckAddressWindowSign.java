/*
 * Same three-level address picker as its parent with a different title, which the parent's
 * initView reads through getTitle while building the view.
 */
package com.zalverio.store.widget.selectaddress;

import android.content.Context;

import com.zalverio.store.widget.selectaddress.bean.Province;

import java.util.ArrayList;

/**
 * 签约信息页的地址选择，与 CheckAddressWindow 相同，标题为“所在地区”。
 */
public class CheckAddressWindowSign extends CheckAddressWindow {

    public CheckAddressWindowSign(Context context, ArrayList<Province> provinces, String provinceValue, String cityValue, String countyValue) {
        super(context, provinces, provinceValue, cityValue, countyValue);
    }

    @Override
    protected String getTitle() {
        return "所在地区";
    }
}
