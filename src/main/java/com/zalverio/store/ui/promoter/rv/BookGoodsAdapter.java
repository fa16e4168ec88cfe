/*
 * Shows each good of a book as a name and an image, and opens the goods article page for the
 * tapped item. The click listener is set once in the constructor and reads the adapter's data at
 * click time.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.data.response.book.BookGoods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;

import java.util.List;

public class BookGoodsAdapter extends CommonAdapter<BookGoods> {

    public BookGoodsAdapter(Context context, List<BookGoods> datas) {
        super(context, R.layout.promoter_item_book_goods, datas);

        // The item is looked up in mDatas by the clicked position when the tap happens, so it
        // reflects the list as it is then.
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookGoods bookGoods = mDatas.get(position);
                String goods_id = bookGoods.goods_id;
                String goods_name = bookGoods.goods_name;
                // Only goods_id and goods_name are passed on; the image is not.
                CollegeArticleWebActivity.startGoodsArticle(mContext, goods_id, goods_name);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

    @Override
    protected void convert(ViewHolder holder, BookGoods bookGoods, int position) {
        holder.setText(R.id.tv_content, bookGoods.goods_name);

        ImageView imageView = holder.getView(R.id.iv_content);

        // goods_img is passed straight to ImageLoadUtils with the target view.
        ImageLoadUtils.loadImage(bookGoods.goods_img, imageView);

    }

}
