/*
 * Draws the left-side chat bubble for TextLeftItem elements. It loads the avatar from the item's
 * image URL through ImageLoadUtils, passing a user-icon option, and shows the content after
 * parsing it as HTML.
 */
package com.zalverio.store.ui.study.adapter.item.text_left;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.utils.OptionsUtil;

import java.util.List;

/**
 * 左侧聊天框
 */
public class TextLeftDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_text_left;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof TextLeftItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof TextLeftItem) {
            TextLeftItem item = (TextLeftItem) object;
            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
            TextView tvContent = (TextView) holder.getView(R.id.tv_content);
            // The avatar is loaded again on every bind, so a recycled row gets the current item's
            // image.
            ImageLoadUtils.loadImage(item.getImgUrl(), ivAvatar, OptionsUtil.ic_user_info_icon);
            // Html.fromHtml turns tags in the content into styled spans, so formatting shows
            // instead of the raw markup; the right-side bubble sets its text as plain text
            // instead.
            tvContent.setText(Html.fromHtml(item.getContent()));
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {
    }
}
