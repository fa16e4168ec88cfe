/*
 * Holds a list of Province entries through a plain getter and setter, with no logic of its own.
 */
package com.zalverio.store.ui.order.bean.bean;

import java.util.List;

public class CityList {

    private List<Province> citylist;

    public List<Province> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<Province> citylist) {
        this.citylist = citylist;
    }

}
