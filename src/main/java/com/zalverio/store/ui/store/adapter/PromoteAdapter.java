/*
 * Binds each promotion entry to an R.layout.item_promote row. The CommonAdapter base calls convert
 * for each position. convert loads the cover thumbnail, marks video or audio content with a type
 * badge, sets the title and wires the share icon. A tap on the share icon builds a share window
 * from the entry's share URL, title, content and image, then shows it at once.
 */
package com.zalverio.store.ui.store.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.data.response.main.PromotePesponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.utils.OptionsUtil;

import java.util.List;

public class PromoteAdapter extends CommonAdapter<PromotePesponse.PromoteBean> {

    public PromoteAdapter(Context context, List<PromotePesponse.PromoteBean> datas) {
        super(context, R.layout.item_promote, datas);
    }

    @Override
    public void convert(ViewHolder holder, final PromotePesponse.PromoteBean item, int position) {
        ImageView mImg = (ImageView) holder.getView(R.id.img);

        ImageLoadUtils.loadImage(item.getCover_thumb(), mImg, OptionsUtil.promote_img);
        ImageView type_img=(ImageView)holder.getView(R.id.type_img);
        // Content type "2" gets the video badge and "3" the audio badge. Any other value hides the
        // badge, so a recycled row never keeps the icon from an earlier item.
        switch (item.getContent_type()){
            case "2"://视频
                type_img.setVisibility(View.VISIBLE);
                type_img.setImageResource(R.mipmap.store_video);
                break;
            case "3"://音频
                type_img.setVisibility(View.VISIBLE);
                type_img.setImageResource(R.mipmap.store_audio);
                break;
            default:
                type_img.setVisibility(View.GONE);
                break;
        }
        holder.setText(R.id.content_tv,item.getTitle());

        //添加分享链接
        holder.getView(R.id.share_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext must be an Activity for this cast to succeed.
                ShareHelper mShareHelper=ShareHelper.create((Activity)mContext).createActivityShareWindow(item.getShare().getUrl(),item.getShare().getTitle(),item.getShare().getContent(),item.getShare().getImage());
                mShareHelper.showShare();
            }
        });
    }

}
