/*
 * Shows a grid of background image URLs in which the first cell is always an add button and each
 * later cell loads its URL into an image view. Whatever string sits at position 0 is ignored.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class ModifyClubBackgroundAdapter extends CommonAdapter<String> {

    public ModifyClubBackgroundAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_act_modify_club_bg, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        ImageView addImg = holder.getView(R.id.add_img);
        ImageView img = holder.getView(R.id.img);
        // Both views are set visible or gone on every bind, because a recycled holder keeps the
        // previous cell's state.
        if (position == 0) {
            addImg.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
        } else {
            addImg.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(item, img);
        }
    }
}
