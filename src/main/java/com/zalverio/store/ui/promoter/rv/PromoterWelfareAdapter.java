/*
 * Binds welfare entries, showing the logo image, title and description in each
 * promoter_item_welfare row.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegePromoterWelfare;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class PromoterWelfareAdapter extends CommonAdapter<CollegePromoterWelfare> {

    public PromoterWelfareAdapter(Context context, List<CollegePromoterWelfare> datas) {
        super(context, R.layout.promoter_item_welfare, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollegePromoterWelfare item, int position) {
        ImageView imageView = holder.getImageView(R.id.iv_title);
        TextView mTvTitle    = (TextView) holder.getView(R.id.tv_title);
        TextView mTvContent  = (TextView) holder.getView(R.id.tv_content);
        // The logo goes through ImageLoadUtils into a plain ImageView; the other adapters here set
        // URIs on SimpleDraweeView instead.
        ImageLoadUtils.loadImage(item.welfare_logo, imageView);
        mTvTitle.setText(item.welfare_title);
        mTvContent.setText(item.welfare_desc);
    }
}
