/*
 * Lists order themes as one text line each, built from the theme's sn and name, and can cap the
 * list at three rows through showType.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.List;

public class SimpleThemeAdapter extends CommonAdapter<CollegeOrder.Theme> {

    /**
     * Public, and setShowType changes it without a refresh, so callers need to notify the adapter
     * after changing it.
     */
    public int showType = 0;


    public SimpleThemeAdapter(Context context, List<CollegeOrder.Theme> datas) {
        super(context, R.layout.item_simple_theme, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeOrder.Theme theme, int position) {

        // sn is parsed to an int and passed to numberArab2CN; the label is 主题, that number, a
        // space, then theme_name.
        int i = NumberFormatterUtils.parseInt(theme.sn);
        String num = NumberFormatterUtils.numberArab2CN(i);

        String str = "主题" + num + " " + theme.theme_name;
        holder.setText(R.id.tv, str);

    }

    @Override
    public int getItemCount() {

        // 0 shows every theme. Any other value reports at most 3 rows, never more than the list holds.
        return showType == 0 ? super.getItemCount() : Math.min(3, super.getItemCount());
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
