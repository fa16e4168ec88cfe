/*
 * Binds each goods cell with image, name, price and stock count, and wires its exchange button
 * back to the hosting ExchangeStoreActivity. Cells with stock above zero are fully opaque and
 * clickable. Cells with zero or negative stock are dimmed, show the sold-out mark and have no
 * click listener.
 */
package com.zalverio.store.ui.exchange.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.ExchangeGood;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.exchange.ExchangeStoreActivity;

import java.util.List;

public class ExchangeStoreAdapter extends CommonAdapter<ExchangeGood> {
	
	

	public ExchangeStoreAdapter(Context context, List<ExchangeGood> mDatas) {
		super(context, R.layout.item_exchange_store, mDatas);
	}

	@Override
	public void convert(final ViewHolder viewHolder, final ExchangeGood item, int position) {

		ImageView iv_icon = viewHolder.getView(R.id.iv_icon);

		TextView tv_name = viewHolder.getView(R.id.tv_name);
		TextView tv_reward_num = viewHolder.getView(R.id.tv_reward_num);
		TextView tv_store_num = viewHolder.getView(R.id.tv_store_num);
		View tv_ex_btn = viewHolder.getView(R.id.tv_ex_btn);
		View tv_sold_out = viewHolder.getView(R.id.tv_sold_out);

		String goods_thumb = item.goods_thumb;

		String goods_name = item.goods_name;
		int goods_number = item.goods_number;
		int need_scholarships = item.need_scholarships;

		// FIT_XY stretches the thumbnail to fill the icon bounds whatever its aspect ratio.
		iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);

		String ssp = need_scholarships + "";
		String text = "库存 " + goods_number + "件";
		tv_name.setText(goods_name);
		tv_reward_num.setText(ssp);
		tv_store_num.setText(text);
		ImageLoadUtils.loadImage(goods_thumb, iv_icon);

		// Each branch sets visibility, alpha and the listener explicitly, because a recycled
		// holder can carry the other branch's state.
		if (goods_number > 0) {
			tv_sold_out.setVisibility(View.GONE);
			iv_icon.setAlpha(1f);
			tv_ex_btn.setAlpha(1f);
			tv_ex_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ExchangeStoreActivity) mContext).exchangeItem(item.exchange_id, item.goods_name, item.need_scholarships);
				}
			});

		} else {
			tv_sold_out.setVisibility(View.VISIBLE);
			iv_icon.setAlpha(0.5f);
			tv_ex_btn.setAlpha(0.5f);
			// Removing the listener makes a sold-out cell's button do nothing when tapped.
			tv_ex_btn.setOnClickListener(null);
		}

	}

}
