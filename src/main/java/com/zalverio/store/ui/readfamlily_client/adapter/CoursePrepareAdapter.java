/*
 * Shows one preparation tool per row, loading its image into the cover view and its name into the
 * title.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CourseV3Detail;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class CoursePrepareAdapter extends CommonAdapter<CourseV3Detail.PrepareTools> {

    public CoursePrepareAdapter(Context context, List<CourseV3Detail.PrepareTools> datas) {
        super(context, R.layout.item_course_prepare, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CourseV3Detail.PrepareTools prepareTools, int position) {
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        ImageLoadUtils.loadImage(prepareTools.image_url,iv_cover);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(prepareTools.name);
    }
}
