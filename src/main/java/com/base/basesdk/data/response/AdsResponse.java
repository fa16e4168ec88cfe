/*
 * Wraps the home-page ad list, and getAds hands the stored list back as is.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告列表。
 */
public class AdsResponse implements Serializable {

    private List<AdsBean> ads;

    public List<AdsBean> getAds() {
        return ads;
    }
}
