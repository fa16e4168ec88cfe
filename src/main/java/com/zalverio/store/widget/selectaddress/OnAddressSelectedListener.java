/*
 * Called when an address choice ends; the district is null when the chosen city has no districts.
 */
package com.zalverio.store.widget.selectaddress;

import com.zalverio.store.widget.selectaddress.bean.Province;

/**
 * 省市区选择完成的回调
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, Province.City city, Province.City.County county);
}
