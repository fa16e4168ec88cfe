/*
 * Lets a multi-type list show single-choice option rows. It claims only OneAnswerOptionItem
 * objects. On a full bind it gives the row's nested RecyclerView a vertical LinearLayoutManager
 * and a new OneAnswerOptionAdapter over the item. A payload update keeps the existing nested
 * adapter and only asks it to redraw, so changed flags or selectability show up without building a
 * new adapter.
 */
package com.zalverio.store.ui.study.adapter.item.one_answer_option;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class OneAnswerOptionDelegate implements ItemViewDelegate<Object> {

    Context mContext;

    public OneAnswerOptionDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_one_answer_option;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof OneAnswerOptionItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof OneAnswerOptionItem) {
            final OneAnswerOptionItem item = (OneAnswerOptionItem) object;
            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_one_answer_option);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            // A full bind builds a new adapter each time, using the option card layout with the
            // item's own list.
            rv.setAdapter(new OneAnswerOptionAdapter(mContext, R.layout.item_option_no_answer,item));

        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object object, int position, List<Object> payloads) {

        RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_one_answer_option);
        // This relies on convert having already set an adapter on this holder's nested list;
        // otherwise getAdapter returns null.
        rv.getAdapter().notifyDataSetChanged();

    }
}
