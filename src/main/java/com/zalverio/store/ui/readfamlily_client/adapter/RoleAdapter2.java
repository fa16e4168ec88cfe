/*
 * Shows role choices as one row per integer role code, with a title and placeholder cover for
 * codes 0 to 3 and an indicator on the selected code. The selection lives in selectedItem. It is
 * redrawn either by a full bind or by a payload bind that touches only the indicator.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class RoleAdapter2 extends CommonAdapter<Integer> {

    /**
     * Compared with each row's integer value, not its position; -1 marks no row unless the list
     * itself holds -1.
     */
    private int selectedItem = -1;

    public RoleAdapter2(Context context, List<Integer> datas) {
        super(context, R.layout.item_choose_role2, datas);
    }


    @Override
    protected void convert(ViewHolder holder, Integer item, int position) {

        ImageView cover = holder.getImageView(R.id.cover_img);
        View indicator = holder.getView(R.id.indicator);
        TextView tv = (TextView) holder.getView(R.id.tv_title);

        if (selectedItem == item) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        // Codes outside 0 to 3 set neither title nor cover, so a recycled view keeps its previous
        // ones.
        switch (item) {
            case 0://阅读家庭
                tv.setText("阅读家庭");
                cover.setImageResource(R.mipmap.role_placeholder_1);
                break;

            case 1:
                tv.setText("推广人");
                cover.setImageResource(R.mipmap.role_placeholder_2);
                break;
            case 2:
                tv.setText("班主任");
                cover.setImageResource(R.mipmap.role_placeholder_3);
                break;
            case 3:
                tv.setText("课程顾问");
                cover.setImageResource(R.mipmap.role_placeholder_4);
                break;
        }

    }

    @Override
    protected void convert(ViewHolder holder, Integer t, int position, List<Object> payloads) {
        super.convert(holder, t, position, payloads);

        // Only a single non-null payload triggers the indicator refresh. The payload must be an
        // Integer or the cast throws, and its value is not otherwise used.
        if (payloads != null && payloads.size() == 1) {

            Integer v = (Integer) payloads.get(0);
            if (v != null) {
                View indicator = holder.getView(R.id.indicator);
                if (selectedItem == t) {
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Only stores the value; rows change when they are next bound, for example through a notify
     * call with an Integer payload.
     */
    public void setSelected(int position) {
        selectedItem = position;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

}
