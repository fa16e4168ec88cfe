/*
 * Fills each address row with the consignee, a formatted phone, the concatenated address and the
 * default-address state. Taps on a row are forwarded to the one OrderAdapterListener given to
 * setListener. Rows for the default address hide their delete button and ignore set-default taps.
 */
package com.zalverio.store.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class AddressListAdapter extends CommonAdapter<GetUserAddressesResponse> {


    /**
     * Read at click time without a null check, so it must be set before any row can be tapped.
     */
    private OrderAdapterListener listener;

    public AddressListAdapter(Context context, List<GetUserAddressesResponse> mDatas) {
        super(context, R.layout.item_frag_address_list, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, final GetUserAddressesResponse item, int position) {
        String text = "";
        // A country code of "86" with mobile "12345" shows "+86 12345"; with an empty code it
        // shows just "12345".
        if (TextUtils.isEmpty(item.mobile_country_code)) {
            text = "" + item.mobile;
        } else {
            text = "+" + item.mobile_country_code + " " + item.mobile;
        }

        String province_name = item.province_name;
        String city_name = item.city_name;
        String district_name = item.district_name;
        String address_detail = item.address_detail;
        // The parts are joined with no separators, in province, city, district, detail order.
        String finalDetail = province_name + city_name + district_name + address_detail;

        holder.setText(R.id.tv_name, item.consignee)
                .setText(R.id.tv_phone, text)
                .setText(R.id.tv_address, finalDetail);

        // Any positive value counts as default. The default row hides delete, so it can only be
        // modified.
        if (item.is_default_address > 0) {
            holder.setSelected(R.id.checkbox, true);
            holder.getView(R.id.tv_delete_address).setVisibility(View.GONE);
        } else {
            holder.setSelected(R.id.checkbox, false);
            holder.getView(R.id.tv_delete_address).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a value of exactly 0 requests set-default; tapping the default row does
                // nothing.
                if (item.is_default_address == 0)
                    listener.onBtnClickSetDefaultListener(item);
            }
        });
        // The label beside the checkbox behaves the same as the checkbox itself.
        holder.getView(R.id.tv_checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.is_default_address == 0)
                    listener.onBtnClickSetDefaultListener(item);
            }
        });
        holder.getView(R.id.tv_modify_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBtnClickModifyListener(item);
            }
        });
        holder.getView(R.id.tv_delete_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBtnClickDeleteListener(item);
            }
        });
    }


    /**
     * Replacing the listener also affects rows that are already bound, because their handlers read
     * the field when tapped.
     */
    public void setListener(OrderAdapterListener listener) {
        this.listener = listener;
    }

    public interface OrderAdapterListener {
        void onBtnClickModifyListener(GetUserAddressesResponse item);

        void onBtnClickSetDefaultListener(GetUserAddressesResponse item);

        void onBtnClickDeleteListener(GetUserAddressesResponse item);
    }
}
