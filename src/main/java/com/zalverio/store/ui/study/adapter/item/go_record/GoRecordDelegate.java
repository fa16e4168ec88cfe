/*
 * Renders a study-list row that shows a record question's title. Tapping the row posts a
 * StudyCourseEvent with code 7, carrying the row's DatasBean content, on the default EventBus. A
 * multi-type adapter routes GoRecordItem rows here through isForViewType and then calls convert to
 * bind them.
 */
package com.zalverio.store.ui.study.adapter.item.go_record;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.StudyCourseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoRecordDelegate implements ItemViewDelegate<Object> {
    Context mContext;

    public GoRecordDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_go_record;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof GoRecordItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        // convert checks the type again, so any other object leaves the view untouched.
        if (object instanceof GoRecordItem) {
            final GoRecordItem item = (GoRecordItem) object;
            TextView tvTitle = holder.getView(R.id.tv_title);
            // getContent() must be non-null here, or this line throws a NullPointerException.
            tvTitle.setText(item.getContent().getQuestion_title());
            // Each bind replaces the listener left by the view's previous item, so a recycled row
            // posts its current content.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new StudyCourseEvent(7, item.getContent()));
                }
            });
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {

    }
}
