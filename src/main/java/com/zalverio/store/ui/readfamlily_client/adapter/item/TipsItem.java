/*
 * Binds a one-line entry of type 0 that shows the model's current theme name and opens the theme
 * list screen when tapped.
 */
package com.zalverio.store.ui.readfamlily_client.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.CollegeThemeListActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;

public class TipsItem extends SimpleItem {
    public TipsItem(BaseActivity c) {
        super(c);

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_official_theme;
    }

    @Override
    public boolean isForViewType(ModuleType item, int position) {
        // Uses the same type value 0 as ThemeItem, so an entry of type 0 satisfies both items'
        // checks.
        return item.type == 0;
    }

    @Override
    public void convert(ViewHolder holder, ModuleType t, int position) {
        TextView view = holder.getView(R.id.tv_content);
        String content = t.current_theme_name;
        view.setText(content);

        // Attaching the listener to holder.itemView makes the whole row the tap target, not just
        // the text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.turnToAct(CollegeThemeListActivity.class);
            }
        });
    }
}
