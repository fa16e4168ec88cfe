/*
 * Binds book items to tiles sized so three fit across the screen, showing each item's title and
 * cover image.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.base.basesdk.data.response.colleage.ResourceItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;

import java.util.List;

/**
 * 相关书目adapter
 */
public class BooksCommonAdapter extends CommonAdapter<ResourceItem.Item> {

    public BooksCommonAdapter(Context context, List<ResourceItem.Item> datas) {
        super(context, R.layout.item_act_book, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ResourceItem.Item resourceItem, int position) {
        ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        // The screen width minus 14dp, split three ways with integer division. For example, a 1080
        // px screen at density 3 gives (1080 - 42) / 3 = 346 px.
        param.width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(14f)) / 3;
        holder.itemView.setLayoutParams(param);

        holder.setText(R.id.tv_title, resourceItem.title);
        holder.setImageUrl(R.id.iv_cover, resourceItem.cover);
    }
}
