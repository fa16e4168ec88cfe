/*
 * Stores a list of AdPicBean as JSON under the preferences key "ads_response" and reads it back
 * with Gson, using the same list type in both directions.
 */
package com.zalverio.store.ui.splash.presenter;

import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdsManager {

    public List<AdPicBean> getAdPics() {
        // The anonymous TypeToken keeps the generic element type, so Gson builds AdPicBean objects
        // rather than generic maps.
        Type type = new TypeToken<ArrayList<AdPicBean>>() {
        }.getType();
        List<AdPicBean> list = null;
        try {
            String result = SharedPreferencesUtils.getStringValue("ads_response");
            Gson gson = new Gson();
            list = gson.fromJson(result, type);
        } catch (Exception e) {
        }
        // Stays null when parsing throws, since the exception is discarded; callers must handle
        // null.
        return list;
    }

    public void setAdPics(List<AdPicBean> adsResponse) {

        Type type = new TypeToken<ArrayList<AdPicBean>>() {
        }.getType();
        try {
            Gson gson = new Gson();
            // Uses the same list type as getAdPics, so the stored JSON can be read back.
            String result = gson.toJson(adsResponse, type);
            SharedPreferencesUtils.setString("ads_response", result);
        } catch (Exception e) {
        }
    }
}
