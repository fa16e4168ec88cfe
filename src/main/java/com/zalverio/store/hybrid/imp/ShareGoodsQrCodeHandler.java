/*
 * Opens a share window for a product: handerTask maps data with Gson onto ShareGoodsModel, taking
 * the goods name as title, the share description as content, the first image as picture and the
 * QR-code field as the shared URL, then builds and shows the window through ShareHelper.
 */
package com.zalverio.store.hybrid.imp;

import com.google.gson.Gson;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.hybrid.HybridHandler;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;
import com.zalverio.store.hybrid.model.ShareGoodsModel;
import com.zalverio.store.widget.popup.ShareAppWindow;

public class ShareGoodsQrCodeHandler implements HybridHandler {

    private ShareHelper mShareHelper;
    private ShareAppWindow mShareAppWindow;
    private HybridWebViewCallBack mHybridWebViewCallBack;

    public ShareGoodsQrCodeHandler(HybridWebViewCallBack mHybridWebViewCallBack) {
        this.mHybridWebViewCallBack = mHybridWebViewCallBack;
    }

    @Override
    public String getHandlerName() {
        return "share_goods_qrcode_handler_task";
    }

    @Override
    public boolean handerTask(HybridWebViewCallBack hybridWebViewCallBack, String data) {


        // Gson returns null for null or empty input, and the field reads below would then throw,
        // so data must hold a JSON object.
        ShareGoodsModel mShareModel = new Gson().fromJson(data, ShareGoodsModel.class);
        String title = mShareModel.goods_name;
        String content = mShareModel.share_desc;
        String img_url = null;
        // With images ["a.jpg","b.jpg"] only a.jpg is shared; a null, empty or null-first list
        // leaves img_url null.
        if (mShareModel.images != null && !mShareModel.images.isEmpty() && mShareModel.images.get(0) != null) {
            img_url = mShareModel.images.get(0);
        }
        String share_url = mShareModel.share_qrcode;

        String callback = mShareModel.getCallback();

        // Built afresh on each call, so the window shows the title, content, image, URL and
        // callback that call carries.
        mShareHelper = ShareHelper.create(hybridWebViewCallBack.getActivity()).createWebShareWindow(hybridWebViewCallBack.getWebView(), share_url, title, content, img_url, callback);

        mShareHelper.showShare();

        return true;
    }


}
