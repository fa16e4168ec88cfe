/*
 * Binds BookBean rows with goods_name and goods_thumb, and marks at most one row by comparing each
 * item's goods_id with select_goods_id. The caller changes the marked book through
 * setSelect_goods_id. Rows already on screen show the new mark only after they are bound again.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.base.basesdk.data.response.circle.BookBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class SelectedBookAdapter extends CommonAdapter<BookBean> {

    /**
     * Starts at -1, which marks a row only if its goods_id is also -1.
     */
    private Integer select_goods_id = -1;//已选中

    public SelectedBookAdapter(Context context, List<BookBean> dataList) {
        super(context, R.layout.hb_item_chat_search_book, dataList);
    }

    @Override
    public void convert(ViewHolder viewHolder, BookBean item, int position) {
        ImageView imageView = viewHolder.getImageView(R.id.avatar_item);
        ImageView selectImg = (ImageView) viewHolder.getView(R.id.select_img);

        viewHolder.setText(R.id.des_item, item.goods_name);
        ImageLoadUtils.loadImage(item.goods_thumb, imageView);

        // The null check lets setSelect_goods_id(null) clear the mark. equals compares by value,
        // so select_goods_id 12 marks the item whose goods_id is 12.
        boolean isSelect = select_goods_id != null && select_goods_id.equals(item.goods_id);

        if (isSelect) {
            selectImg.setBackgroundResource(R.drawable.shape_round_blue);
        } else {
            selectImg.setBackgroundResource(R.drawable.shape_round_gray_stroke);
        }
    }


    public Integer getSelect_goods_id() {
        return select_goods_id;
    }

    public void setSelect_goods_id(Integer select_goods_id) {
        this.select_goods_id = select_goods_id;
    }
}
