/*
 * Shows one study image, loaded through ImageLoadUtils with a gray placeholder, and opens
 * PicViewerActivity when the image is tapped. isForViewType routes ImageItem rows here. convert
 * loads the picture and attaches the tap handler. The handler puts a one-element image list in a
 * Bundle and starts the viewer from the Context given to the constructor. Payload-only rebinds
 * leave the row unchanged.
 */
package com.zalverio.store.ui.study.adapter.item.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.data.response.circle.ImagesBean;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.pic.viewer.PicViewerActivity;
import com.zalverio.store.utils.OptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageDelegate implements ItemViewDelegate<Object> {
    Context mContext;

    public ImageDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_image;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ImageItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof ImageItem) {
            final ImageItem item = (ImageItem) object;
            ImageView ivStudy = holder.getView(R.id.iv_study);
            ImageLoadUtils.loadImage(item.getUrl(), ivStudy, OptionsUtil.gray_place_holder);
            // Only the image view takes the tap, not the whole row. The listener is replaced on
            // each bind, so it always opens the URL of the current item.
            ivStudy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PicViewerActivity.class);
                    Bundle bundle = new Bundle();
                    // The viewer receives a list holding just this image, so it_position must be
                    // 0, the only valid index in that list.
                    ArrayList<ImagesBean> listImagesBean = new ArrayList<>();
                    ImagesBean imagesBean = new ImagesBean();
                    imagesBean.url = item.getUrl();
                    listImagesBean.add(imagesBean);
                    bundle.putSerializable("it_images", listImagesBean);
                    bundle.putBoolean("it_show_delete_layout", false);
                    bundle.putInt("it_position", 0);
                    bundle.putBoolean("hide_bar", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {

    }
}
