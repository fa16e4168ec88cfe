/*
 * Shows a module of type 3 as a tappable banner row, with its image loaded from the module's
 * bottom_banner field and a gray placeholder. Tapping anywhere on the row asks the hosting
 * activity to open the theme list screen.
 */
package com.zalverio.store.ui.readfamlily_client.adapter.item;

import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.readfamlily_client.CollegeThemeListActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;
import com.zalverio.store.utils.OptionsUtil;

/**
 * 底部Banner布局，点击跳转到主题列表
 */
public class BottomBannerItem extends SimpleItem {

    public BottomBannerItem(BaseActivity mContext) {
        super(mContext);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_offical_banner;
    }


    @Override
    public boolean isForViewType(ModuleType item, int position) {
        // Only type 3 matches; every other module type is rejected by this item.
        return item.type == 3;
    }

    @Override
    public void convert(ViewHolder holder, ModuleType t, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_icon);
        ImageLoadUtils.loadImage(t.bottom_banner, iv, OptionsUtil.gray_place_holder);
        // The listener sits on the whole row and is replaced on each bind, so a recycled holder
        // never keeps an old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.turnToAct(CollegeThemeListActivity.class);
            }
        });
    }

}
