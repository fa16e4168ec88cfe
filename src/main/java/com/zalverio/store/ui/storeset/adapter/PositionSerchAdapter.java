/*
 * Shows POI rows as title and snippet and draws the row whose id matches setCurrentPoiId in blue.
 * In coordinate query mode, the row at position 1 hides its snippet and shows an icon instead.
 * setLatLngQuery switches this mode without rebinding.
 */
package com.zalverio.store.ui.storeset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class PositionSerchAdapter extends CommonAdapter<PoiItem> {
    private String currentPoiId = "zalverio";   //当前地址的id
    /**
     * Set by the constructor and by setLatLngQuery, and read on every bind.
     */
    boolean isLatLngQuery;

    public PositionSerchAdapter(Context context, List<PoiItem> poiItems, boolean isLatLngQuery) {
        super(context, R.layout.item_localtion2, poiItems);
        this.isLatLngQuery = isLatLngQuery;
    }

    @Override
    protected void convert(ViewHolder helper, PoiItem poiItem, int pos) {
        TextView localName = helper.getView(R.id.localName);
        TextView address = helper.getView(R.id.address);
        ImageView img = helper.getView(R.id.icon);
        localName.setText(poiItem.getTitle());
        address.setText(poiItem.getSnippet());
        // Defaults are restored before the special case because a recycled view may have been the
        // icon row.
        address.setVisibility(View.VISIBLE);
        img.setVisibility(View.GONE);

        // Only index 1 is affected: with isLatLngQuery true, rows 0 and 2 show their snippet,
        // while row 1 shows the icon.
        if (isLatLngQuery && pos == 1) {
            address.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
        }


        // Both colors are set in each branch because row views are reused.
        if (poiItem.getPoiId().equals(currentPoiId)) {
            localName.setTextColor(mContext.getResources().getColor(R.color.posotion_blue_text));
            address.setTextColor(mContext.getResources().getColor(R.color.posotion_blue_text));
        } else {
            localName.setTextColor(mContext.getResources().getColor(R.color.posotion_black_text));
            address.setTextColor(mContext.getResources().getColor(R.color.posotion_gray_text));
        }
    }

    public void setCurrentPoiId(String id) {
        currentPoiId = id;
    }

    /**
     * Rows already bound keep their layout until they are bound again.
     */
    public void setLatLngQuery(boolean isLatLngQuery) {
        this.isLatLngQuery = isLatLngQuery;
    }
}
