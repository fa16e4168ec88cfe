/*
 * Shows AMap POI results as rows of title and snippet. The row whose POI id matches the id from
 * setCurrentPoiId is drawn in blue, and the others in black and gray.
 */
package com.zalverio.store.ui.storeset.adapter;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

/**
 * Des：定位
 */
public class LocaltionAdapter extends CommonAdapter<PoiItem> {
    /**
     * Until setCurrentPoiId is called, a row is highlighted only if its POI id equals this initial
     * string.
     */
    private String currentPoiId = "zalverio";   //当前地址的id

    public LocaltionAdapter(Context context, List<PoiItem> poiItems) {
        super(context, R.layout.item_localtion, poiItems);
    }

    @Override
    protected void convert(ViewHolder helper, PoiItem poiItem, int pos) {
        TextView localName = helper.getView(R.id.localName);
        TextView address = helper.getView(R.id.address);
        localName.setText(poiItem.getTitle());
        address.setText(poiItem.getSnippet());
        // Both branches set both colors because row views are reused and would otherwise keep an
        // earlier row's highlight.
        if (poiItem.getPoiId().equals(currentPoiId)) {
            localName.setTextColor(mContext.getResources().getColor(R.color.posotion_blue_text));
            address.setTextColor(mContext.getResources().getColor(R.color.posotion_blue_text));
        } else {
            localName.setTextColor(mContext.getResources().getColor(R.color.posotion_black_text));
            address.setTextColor(mContext.getResources().getColor(R.color.posotion_gray_text));
        }
    }

    /**
     * Does not refresh the list; rows already on screen keep their colors until they are bound
     * again.
     */
    public void setCurrentPoiId(String id) {
        currentPoiId = id;
    }
}
