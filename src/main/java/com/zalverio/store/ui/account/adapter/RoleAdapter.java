/*
 * Shows a list of role codes, each an Integer from 0 to 3, as a title and a cover image, and marks
 * one role with an indicator view. The selection lives in selectedItem and is compared with the
 * item value, not the position. setSelected only stores the value, so the caller must refresh
 * items before the indicator changes. The payload overload redraws only the indicator on a partial
 * refresh.
 */
package com.zalverio.store.ui.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class RoleAdapter extends CommonAdapter<Integer> {
    /**
     * -1 matches no role code, so no indicator shows until setSelected is called.
     */
    private int selectedItem = -1;
    public RoleAdapter(Context context, List<Integer> datas) {
        super(context, R.layout.item_choose_role, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Integer integer, int position) {

        ImageView cover = holder.getImageView(R.id.cover_img);
        View view = holder.getView(R.id.indicator);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        // Compares the item's value, not its position: with data [2, 0], setSelected(0) lights the
        // second row.
        if (selectedItem == integer){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.INVISIBLE);
        }
        switch (integer){
            case 0 :
                tv_title.setText("阅读家庭");
                cover.setImageResource(R.mipmap.role_placeholder_1);
                break;
            case 1 :
                tv_title.setText("推广人");
                cover.setImageResource(R.mipmap.role_placeholder_2);
                break;
            case 2:
                tv_title.setText("班主任");
                cover.setImageResource(R.mipmap.role_placeholder_3);
                break;
            case 3:
                tv_title.setText("课程顾问");
                cover.setImageResource(R.mipmap.role_placeholder_4);
                break;
            // Codes outside 0 to 3 leave the title and image as the recycled holder last showed
            // them.
            default:
                 break;
        }
    }
    @Override
    protected void convert(ViewHolder holder, Integer item, int position, List<Object> payloads) {
        super.convert(holder, item, position, payloads);
        // Only a single non-null payload triggers the indicator update; the payload's value is not
        // otherwise used.
        if (payloads != null && payloads.size() == 1 ){
            Integer integer = (Integer) payloads.get(0);
            if (integer != null){
                View view = holder.getView(R.id.indicator);
                if (selectedItem == item){
                    view.setVisibility(View.VISIBLE);
                }else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 设置被选中的item
     */
    public void setSelected(int defValue) {
        this.selectedItem = defValue;
    }

    public int getSelectedItem(){
        return selectedItem;
    }
}
