/*
 * Binds each booklist row to its name, picture and a select button whose background shows whether
 * the row's id equals the static ConstantCache.booklist_id. Tapping a row toggles that shared id
 * and posts a SelectBooklistEvent carrying booklist_type and either the item or null. It then
 * rebinds every row so that only the matching row turns green. Because the selection lives in a
 * static field rather than in the adapter, any other code reading ConstantCache.booklist_id sees
 * the same choice.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.eventbusbean.SelectBooklistEvent;
import com.zalverio.store.ui.circle.contract.ClassSelectBookContract;
import com.zalverio.store.utils.OptionsUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassSelectBooklistAdapter extends CommonAdapter<BooklistResponse.Booklist> {


    String booklist_type;
    ClassSelectBookContract.Presenter presenter;

    public ClassSelectBooklistAdapter(Context context, ClassSelectBookContract.Presenter presenter, List<BooklistResponse.Booklist> mDatas, String booklist_type) {
        super(context, R.layout.item_class_select_booklist, mDatas);
        this.booklist_type = booklist_type;
        this.presenter = presenter;
    }

    @Override
    public void convert(ViewHolder holder, final BooklistResponse.Booklist item, int position) {

        holder.setText(R.id.name_tv, item.getName());
        ImageView img = holder.getView(R.id.img);
        final ImageView selectBt = holder.getView(R.id.select_bt);
        ImageLoadUtils.loadImage(item.getPic(), img, OptionsUtil.booklist_wait);

        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row that is already selected clears the shared id and posts null,
                // which deselects it. Tapping any other row replaces the id, so at most one
                // booklist is selected at a time.
                if (ConstantCache.booklist_id != null && item.getId().equals(ConstantCache.booklist_id)) {
                    ConstantCache.booklist_id = null;
                    EventBus.getDefault().post(new SelectBooklistEvent(booklist_type, null));
                } else {
                    ConstantCache.booklist_id = item.getId();
                    EventBus.getDefault().post(new SelectBooklistEvent(booklist_type, item));
                }
                // A full refresh is needed because the previously selected row may be anywhere in
                // the list and must turn gray again.
                notifyDataSetChanged();
            }
        });

        // The color is decided on every bind from the cache, so a recycled holder never keeps
        // another row's highlight.
        if (ConstantCache.booklist_id != null && item.getId().equals(ConstantCache.booklist_id)) {
            selectBt.setBackgroundResource(R.drawable.shape_round_green_40);
        } else {
            selectBt.setBackgroundResource(R.drawable.shape_round_gray_40);
        }

    }
}
