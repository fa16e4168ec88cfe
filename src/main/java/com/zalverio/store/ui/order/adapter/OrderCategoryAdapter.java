/*
 * RecyclerView adapter that binds one order per row, with a button that opens an order's detail or
 * delivery screen. For each row, whenToShowBtn computes the button state and records a deliver
 * flag for the row's position in deliverStatus. whenToShowSingle fills the single-book or
 * multi-book images. convert then sets the texts and visibilities and builds the reward text,
 * appending any non-zero commission. The click handler reads deliverStatus at click time to choose
 * which activity to start.
 */
package com.zalverio.store.ui.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.order.OrderDeliverDetailActivity;
import com.zalverio.store.ui.order.OrderDetailActivity;

import java.util.List;

/**
 * 订单页多个
 * 页面的Adapter
 */
public class OrderCategoryAdapter extends CommonAdapter<Order> {

	private static final int SINGLE_BOOK_ITEM = 1;

	private static final int MAX_IMAGE_COUNT = 4;

	private String mBtnText;

	private boolean mIsShowBtn;

	private boolean mIsShowForecast;

	private boolean mIsShowMore;

	private OrderAdapterListener listener;

	/**
	 * Deliver flag per adapter position, written during binding and read when the button is
	 * clicked.
	 */
	SparseArray<Boolean> deliverStatus = new SparseArray<>();

	public void setListener(OrderAdapterListener listener) {
		this.listener = listener;
	}

	int[] mulBooksId = {R.id.iv_books_0_item_act_order, R.id.iv_books_1_item_act_order, R.id.iv_books_2_item_act_order, R.id.iv_books_3_item_act_order
	};

	public OrderCategoryAdapter(Context context, List<Order> mDatas, int itemLayoutId) {
		super(context, itemLayoutId, mDatas);

	}

	@Override
	public void convert(ViewHolder holder, final Order order, final int position) {
		List<Goods> goods = order.getGoods();
		// The count shown is the order's goods number, which can differ from the size of the goods
		// list used for the images.
		int size = order.getOrder_goods_number();
		whenToShowBtn(order, position);
		boolean isSingleBook = whenToShowSingle(holder, goods);//一本还是多本书

		View.OnClickListener onBtnClick = null;
		if (mIsShowBtn) {
			final int clickPosition = position;
			onBtnClick = v -> {
				// Both targets receive the order id under the key order_id; which activity opens
				// depends on the flag stored for this position when the click happens.
				boolean isToDeliver = deliverStatus.get(clickPosition);
				Intent intent = new Intent();
				if (!isToDeliver) {//跳转订单详情
					intent.putExtra("order_id", order.getOrder_id());
					intent.setClass(mContext, OrderDetailActivity.class);
				} else {//跳转配送详情详情
					intent.putExtra("order_id", order.getOrder_id());
					intent.setClass(mContext, OrderDeliverDetailActivity.class);
				}
				mContext.startActivity(intent);
			};
		}
		holder.setText(R.id.tv_id_item_act_order, order.getOrder_sn())//订单编号
				.setText(R.id.tv_status_item_act_order, order.getOrder_status_name())//订单状态
				.setText(R.id.tv_count_item_act_order, "共" + size + "件商品")//商品数量
				.setText(R.id.tv_real_pay_item_act_order, order.getMoney_paid())//实付
				.setText(R.id.tv_user_name_item_act_order, order.getUser_name())//用户名
				.setVisibility(mIsShowBtn ? View.VISIBLE : View.GONE, R.id.rl_btn_order_act_main_item)//整个条用于显示奖励的布局
				.setVisibility(mIsShowForecast ? View.VISIBLE : View.GONE, R.id.tv_forecast_item_act_order)//预计的标签，灰色背景
				.setVisibility(mIsShowForecast ? View.VISIBLE : View.GONE, R.id.tv_forecast_item_act_order)//预计的多少
				.setText(R.id.tv_btn_oder_act_main_item, mBtnText)//按钮的文字
				.setVisibility(isSingleBook ? View.VISIBLE : View.GONE, R.id.ll_single_book_item_act_order)//一本书展示
				.setVisibility(isSingleBook ? View.GONE : View.VISIBLE, R.id.ll_multi_books_item_act_order)//好多本书展示
				.setVisibility(mIsShowMore ? View.VISIBLE : View.GONE, R.id.iv_more_order_item_act_main);//更多标记
		// The reward line shows the commission only when it parses as non-zero after removing "￥".
		// For example, "￥1.50" shows reward + " +￥1.50", while "￥0.00" shows only the reward. Any
		// parse or other failure falls back to the reward alone.
		try {
			String commission = order.total_commission_formated;

			if (!TextUtils.isEmpty(commission) && Float.parseFloat(commission.replace("￥", "").trim()) != 0.00f) {
				holder.setText(R.id.tv_reward_item_act_order, order.getTotal_reward() + " +" + order.total_commission_formated);

			} else {
				holder.setText(R.id.tv_reward_item_act_order, order.getTotal_reward());
			}
		} catch (Exception e) {
			holder.setText(R.id.tv_reward_item_act_order, order.getTotal_reward());
		}
		// A null listener for rows without a button clears any listener left on a recycled view.
		holder.getView(R.id.tv_btn_oder_act_main_item).setOnClickListener(onBtnClick);
	}

	/**
	 * Same slot logic as the list adapter's version: one item uses the single layout; otherwise up
	 * to four thumbnails are shown and the slots after the last filled one are made invisible when
	 * there are four or fewer goods.
	 */
	private boolean whenToShowSingle(ViewHolder holder, List<Goods> goods) {
		int size = goods.size();

		boolean isSingleBook = size == SINGLE_BOOK_ITEM;

		if (!isSingleBook) {
			int maxShowInt = 0;
			for (int i = 0; i < size; i++) {
				maxShowInt = i;
				String goods_thumb = goods.get(i).getGoods_thumb();

				holder.setVisibility(View.VISIBLE, mulBooksId[i]);
				ImageLoadUtils.loadImage(
						goods_thumb,
						R.drawable.shape_place_holder,
						R.drawable.shape_place_holder, 65, holder.getImageView(mulBooksId[i]));//四个图片

				if (i == 3) break;
			}
			mIsShowMore = (size > MAX_IMAGE_COUNT);
			if (!mIsShowMore) {//不够就隐藏
				for (int i = mulBooksId.length - 1; i > maxShowInt; i--) {
					holder.setVisibility(View.INVISIBLE, mulBooksId[i]);
				}
			}
		} else {
			ImageLoadUtils.loadImage(
					goods.get(0).getGoods_thumb(),
					R.drawable.shape_place_holder,
					R.drawable.shape_place_holder,
					65, holder.getImageView(R.id.iv_book_pic_item_act_order));
			holder.setText(R.id.tv_book_name_item_act_order, goods.get(0).getGoods_name());
		}

		return isSingleBook;
	}

	private void whenToShowBtn(Order order, int position) {
		String erp_sync = order.getErp_sync();
		int order_status = order.getOrder_status();
		// The button stays hidden unless a branch below turns it on.
		mIsShowBtn = false;//默认不显示
		KLog.d(mIsShowBtn);
		KLog.d(order_status);
		mIsShowForecast = false;
		boolean isToDeliver = false;

		// Status 1 or 2 with erp_sync "0" keeps the button hidden. Only status 3 or 4 shows the
		// tracking button and stores a true deliver flag. mBtnText is left unchanged for every
		// other status, but the button bar is hidden then.
		if ((1 == order_status || 2 == order_status)
				&& "0".equals(erp_sync)) {//未同步
			mBtnText = mContext.getString(R.string.order_edit);
			isToDeliver = false;
			mIsShowBtn = false;
		} else {//已同步
			if (3 == order_status || 4 == order_status) {//已同步并出库
				mBtnText = mContext.getString(R.string.order_trace_distribution);
				isToDeliver = true;
				mIsShowBtn = true;
			}
		}
		// Stored on every bind, so a recycled position always reflects the order now bound to it.
		deliverStatus.put(position, isToDeliver);
	}


	public interface OrderAdapterListener {
		void onBtnClickListener(View v, boolean isToDeliver, Order order);
	}
}
