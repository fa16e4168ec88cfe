/*
 * Draws the right-side chat bubble for TextRightItem elements. It loads the avatar from the item's
 * image URL through ImageLoadUtils with a user-icon option and sets the content as plain text.
 */
package com.zalverio.store.ui.study.adapter.item.text_right;

import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.utils.OptionsUtil;

import java.util.List;

/**
 * 右侧聊天框
 */
public class TextRightDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_text_right;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof TextRightItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof TextRightItem) {
            TextRightItem item = (TextRightItem) object;
            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
            TextView tvContent = (TextView) holder.getView(R.id.tv_content);
            ImageLoadUtils.loadImage(item.getImgUrl(), ivAvatar, OptionsUtil.ic_user_info_icon);
            // The content is set without HTML parsing, so any tags in it appear literally, unlike
            // in TextLeftDelegate.
            tvContent.setText(item.getContent());
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {
    }
}
