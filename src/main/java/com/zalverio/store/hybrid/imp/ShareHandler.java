/*
 * Opens a share window for a web page: handerTask maps data with Gson onto ShareModel, reads
 * title, content, image URL, share URL and callback, and, unless all four share fields are empty,
 * builds the window through ShareHelper's link-showing variant and shows it.
 */
package com.zalverio.store.hybrid.imp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.hybrid.HybridHandler;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;
import com.zalverio.store.hybrid.model.ShareModel;
import com.zalverio.store.widget.popup.ShareAppWindow;

public class ShareHandler implements HybridHandler {

    private ShareHelper mShareHelper;
    private ShareAppWindow mShareAppWindow;
    private HybridWebViewCallBack mHybridWebViewCallBack;

    public ShareHandler(HybridWebViewCallBack mHybridWebViewCallBack) {
        this.mHybridWebViewCallBack = mHybridWebViewCallBack;
    }

    @Override
    public String getHandlerName() {
        return "share_task";
    }

    @Override
    public boolean handerTask(HybridWebViewCallBack hybridWebViewCallBack, String data) {

        // As with any Gson parse, null or empty data yields a null model, and the getter calls
        // below would then throw.
        ShareModel mShareModel = new Gson().fromJson(data, ShareModel.class);
        String title = mShareModel.getTitle();
        String content = mShareModel.getContent();
        String img_url = mShareModel.getImage_url();
        String share_url = mShareModel.getShare_url();

        String callback = mShareModel.getCallback();

        boolean isempty=false;
        // Refuses only when every field is empty: with just share_url set the check passes;
        // callback takes no part in it.
        if(TextUtils.isEmpty(title)&&TextUtils.isEmpty(content)&&TextUtils.isEmpty(img_url)&&TextUtils.isEmpty(share_url))
        {
            isempty=true;
        }

        if(isempty)
        {
            // False here means no window was built or shown.
            return false;
        }




        // Built afresh on each call that passes the check above, so the window shows the values
        // that call carries.
        mShareHelper = ShareHelper.create(hybridWebViewCallBack.getActivity()).createWebShareWindowShowLink(hybridWebViewCallBack.getWebView(), share_url, title, content, img_url, callback, true);

        mShareHelper.showShare();

        return true;
    }

}
