/*
 * Shows a list of plain strings, one per promoter_item_log row, by putting each string into
 * tv_content.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.widget.TextView;

import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class PromoterLogAdapter extends CommonAdapter<String> {
    public PromoterLogAdapter(Context context, List<String> datas) {
        // This list-view CommonAdapter takes the data before the layout id, which is the reverse
        // of the RecyclerView CommonAdapter used elsewhere.
        super(context, datas, R.layout.promoter_item_log);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        TextView mTvContent = (TextView) holder.getView(R.id.tv_content);
        mTvContent.setText(item);
    }
}
