/*
 * Fills a list-view grid by loading each image bean's thumb_url into the cell's image view with
 * the promote_img display options.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;

import com.base.basesdk.data.response.circle.ImagesBean;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.utils.OptionsUtil;

import java.util.List;

public class ImgTxtDetailGridAdapter extends CommonAdapter<ImagesBean> {

    public ImgTxtDetailGridAdapter(Context context, List<ImagesBean> mDatas) {
        super(context, mDatas, R.layout.item_act_read_circle_gv);
    }

    @Override
    public void convert(ViewHolder viewHolder, ImagesBean item, int position) {
        // thumb_url is the only field read, and the image view is reloaded on every bind.
        ImageLoadUtils.loadImage(item.thumb_url, viewHolder.getImageView(R.id.siv_item_frag_found_gv), OptionsUtil.promote_img);
    }
}
