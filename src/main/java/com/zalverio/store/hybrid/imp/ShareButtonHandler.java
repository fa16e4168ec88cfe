/*
 * Shows or hides the page's share button from a JSON flag: handerTask reads is_show from data and
 * passes true to isShowShareButton only when it equals "1", and false for any other value.
 */
package com.zalverio.store.hybrid.imp;

import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.hybrid.HybridHandler;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;
import com.zalverio.store.widget.popup.ShareAppWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareButtonHandler implements HybridHandler {

    private ShareHelper mShareHelper;
    private ShareAppWindow mShareAppWindow;
    private HybridWebViewCallBack mHybridWebViewCallBack;

    public ShareButtonHandler(HybridWebViewCallBack mHybridWebViewCallBack) {
        this.mHybridWebViewCallBack = mHybridWebViewCallBack;
    }

    @Override
    public String getHandlerName() {
        return "share_button_show_task";
    }

    @Override
    public boolean handerTask(HybridWebViewCallBack hybridWebViewCallBack, String data) {

        try {
            JSONObject json = new JSONObject(data);
            // A missing is_show key or unparsable data throws JSONException, so neither branch
            // runs and the button state is left as it was.
            String isShow = json.getString("is_show");
            if (isShow != null && isShow.equals("1")) {
                hybridWebViewCallBack.isShowShareButton(true);
            } else {
                hybridWebViewCallBack.isShowShareButton(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // True is returned even when parsing failed.
        return true;
    }


}
