/*
 * Binds one Partners.ItemsBean to each item_partner row: the user name, the store name, the
 * leading part of the add time, and the avatar image loaded from its URL.
 */
package com.zalverio.store.ui.partners.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.base.basesdk.data.response.Partners;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class PartnerAdapter extends CommonAdapter<Partners.ItemsBean> {

    public PartnerAdapter(Context context, List<Partners.ItemsBean> mDatas) {
        super(context, R.layout.item_partner, mDatas);

    }

    @Override
    public void convert(ViewHolder holder, Partners.ItemsBean itemBean, final int position) {

        // An empty value clears the view's text.
        if (!TextUtils.isEmpty(itemBean.getUser_name())) {
            holder.setText(R.id.tv_partner_name, itemBean.getUser_name());
        } else {
            holder.setText(R.id.tv_partner_name, "");
        }
        if (!TextUtils.isEmpty(itemBean.getStore_name())) {
            holder.setText(R.id.tv_store_name, itemBean.getStore_name());
        } else {
            holder.setText(R.id.tv_store_name, "");
        }
        if (!TextUtils.isEmpty(itemBean.getAdd_time())) {
            // A non-empty add_time must have at least ten characters, or substring throws
            // StringIndexOutOfBoundsException. Only the first ten characters are shown.
            holder.setText(R.id.tv_add_time, itemBean.getAdd_time().substring(0, 10));
        } else {
            holder.setText(R.id.tv_add_time, "");
        }
        // The avatar URL is passed on without an emptiness check, unlike the text fields.
        holder.setImageUrl(R.id.riv_act_user_info, itemBean.getAvatar());
    }
}
