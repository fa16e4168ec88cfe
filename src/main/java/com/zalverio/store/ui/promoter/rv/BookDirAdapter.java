/*
 * Binds each book directory row to its name plus a nested two-column grid of that directory's
 * goods. A new grid layout manager and BookGoodsAdapter are created on every bind.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.base.basesdk.data.response.book.BookDir;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class BookDirAdapter extends CommonAdapter<BookDir> {

    public BookDirAdapter(Context context, List<BookDir> datas) {
        super(context, R.layout.promoter_book_dir, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BookDir bookDir, int position) {
        holder.setText(R.id.tv_name, bookDir.name);

        RecyclerView goodsRv = holder.getView(R.id.recyclerview);
        // Vertical scrolling is turned off so the nested grid does not take vertical scroll
        // gestures; the outer list scrolls instead.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        goodsRv.setLayoutManager(layoutManager);
        // Each bind builds a fresh adapter from the row's goods_list, replacing whatever a
        // recycled row held.
        BookGoodsAdapter adapter = new BookGoodsAdapter(mContext, bookDir.goods_list);
        goodsRv.setAdapter(adapter);
    }

}
