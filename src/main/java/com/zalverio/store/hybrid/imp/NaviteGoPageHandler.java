/*
 * Turns a web-page request naming a page into a launch of MainActivity with a tab index extra.
 * handerTask parses data as JSON, reads its page field and maps two known page names to indices 1
 * and 2; it returns true only when an activity was started.
 */
package com.zalverio.store.hybrid.imp;

import android.content.Intent;
import android.text.TextUtils;

import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.hybrid.HybridHandler;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.widget.popup.ShareAppWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class NaviteGoPageHandler implements HybridHandler {

    private ShareHelper mShareHelper;
    private ShareAppWindow mShareAppWindow;
    private HybridWebViewCallBack mHybridWebViewCallBack;

    public NaviteGoPageHandler(HybridWebViewCallBack mHybridWebViewCallBack) {
        this.mHybridWebViewCallBack = mHybridWebViewCallBack;
    }

    @Override
    public String getHandlerName() {
        return "native_go_page";
    }

    @Override
    public boolean handerTask(HybridWebViewCallBack hybridWebViewCallBack, String data) {
        boolean ret = false;
        // Empty or null data skips parsing and returns false.
        if (!TextUtils.isEmpty(data)) {

            try {
                JSONObject json = new JSONObject(data);
                // getString throws JSONException when page is absent, landing in the catch below
                // and leaving ret false.
                String page=json.getString("page");
                Intent intent = new Intent(hybridWebViewCallBack.getActivity(), MainActivity.class);


                // For example {"page":"hb_promotionIndexpage"} starts MainActivity with
                // it_main_index 1; a page matched by neither branch starts nothing and returns
                // false.
                if(page.equals("hb_promotionIndexpage"))
                {
                    intent.putExtra("it_main_index", 1);
                    hybridWebViewCallBack.startActivity(intent);
                    ret=true;
                }
                else  if(page.equals("hb_activityIndexPage"))
                {

                    intent.putExtra("it_main_index", 2);
                    hybridWebViewCallBack.startActivity(intent);
                    ret=true;

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }



}
