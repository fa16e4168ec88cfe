/*
 * Fills each exchange-record row with the goods image, name, scholarships spent, quantity and
 * exchange time, reading everything from the bound ExchangeRecord.
 */
package com.zalverio.store.ui.exchange.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.ExchangeRecord;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class ExchangeRecordAdapter extends CommonAdapter<ExchangeRecord> {
	
	

	public ExchangeRecordAdapter(Context context, List<ExchangeRecord> mDatas) {
		super(context, R.layout.item_exchange_record, mDatas);
	}

	@Override
	public void convert(final ViewHolder viewHolder, final ExchangeRecord item, int position) {

		ImageView iv_icon = viewHolder.getView(R.id.iv_icon);

		TextView tv_name = viewHolder.getView(R.id.tv_name);
		TextView tv_reward_num = viewHolder.getView(R.id.tv_reward_num);
		TextView tv_store_num = viewHolder.getView(R.id.tv_store_num);
		TextView tv_day = viewHolder.getView(R.id.tv_day);

		String goods_thumb = item.goods_thumb;

		String goods_name = item.goods_name;
		int goods_number = item.number;
		int need_scholarships = item.used_scholarships;
		String day = item.day;

		// The spent amount is shown as a bare number; quantity and day get fixed Chinese prefixes
		// or suffixes, so number 3 shows as "x 3件".
		String ssp = need_scholarships + "";
		String text = "x " + goods_number + "件";
		String dayFormat = "兑换时间：" + day;

		tv_name.setText(goods_name);
		tv_reward_num.setText(ssp);
		tv_store_num.setText(text);
		tv_day.setText(dayFormat);
		// The thumbnail loads through the shared image utility into the row's icon.
		ImageLoadUtils.loadImage(goods_thumb, iv_icon);

	}

}
