/*
 * List adapter for a delivery's invoices that shows each invoice number and shows the order-id
 * label only on the first row.
 */
package com.zalverio.store.ui.order.adapter;

import android.content.Context;
import android.view.View;

import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class OrderDeliverInvoicesAdapter extends CommonAdapter<ShipInfoResponse.InvoicesBean> {
    public OrderDeliverInvoicesAdapter(Context context, int itemLayoutId, List<ShipInfoResponse.InvoicesBean> mDatas) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ShipInfoResponse.InvoicesBean item, int position) {
        String invoice_no = item.getInvoice_no();
        View view = viewHolder.getView(R.id.tv_order_id);
        if (view != null) {
            // Rows after the first use INVISIBLE rather than GONE, so the label still takes space
            // and the invoice numbers line up. The null check allows layouts without this view.
            view.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        viewHolder.setText(R.id.tv_order_id_order_deliver_detail, invoice_no);
    }
}
