/*
 * Binds a survey row that shows the item's title. Tapping the row posts a StudyCourseEvent with
 * code 9 and the item's course id on the default EventBus. isForViewType routes GoSurveyItem rows
 * here and convert does the binding; payload-only rebinds change nothing.
 */
package com.zalverio.store.ui.study.adapter.item.go_survey;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.StudyCourseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoSurveyDelegate implements ItemViewDelegate<Object> {
    Context mContext;

    public GoSurveyDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_go_survey;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof GoSurveyItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof GoSurveyItem) {
            final GoSurveyItem item = (GoSurveyItem) object;
            // A null or empty title leaves tv_title as the layout or the previous bind set it.
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.setText(R.id.tv_title, item.getTitle());
            }
            // The listener is reset on each bind, so a recycled row posts the course id of the
            // item it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new StudyCourseEvent(9,item.getCourseId()));
                }
            });
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {

    }
}
