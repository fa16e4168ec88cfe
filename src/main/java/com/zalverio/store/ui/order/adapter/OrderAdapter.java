/*
 * List adapter that binds one order per row: its number, status, goods count, amount paid, reward,
 * a single-book or multi-book thumbnail area, and an action button. For each row, whenToShowBtn
 * first computes the button state into instance fields, and whenToShowSingle fills the images.
 * convert then uses those fields. The button click is forwarded to an optional
 * OrderAdapterListener together with the deliver flag computed for that order.
 */
package com.zalverio.store.ui.order.adapter;

import android.content.Context;
import android.view.View;

import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

/**
 * 订单页多个页面的Adapter
 */
public class OrderAdapter extends CommonAdapter<Order> {

    /**
     * A goods count equal to this switches the row to the single-book layout.
     */
    private static final int SINGLE_BOOK_ITEM = 1;

    /**
     * Rows with more goods than this show the "more" marker next to the four thumbnails.
     */
    private static final int MAX_IMAGE_COUNT = 4;

    /**
     * Like the other m* fields below, this holds the result for the row currently being bound and
     * is overwritten by the next row.
     */
    private boolean isToDeliver;

    private String mBtnText;

    private boolean mIsShowBtn;

    private boolean mIsShowForecast;

    private boolean mIsShowMore;

    private OrderAdapterListener listener;

    public void setListener(OrderAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Four image slots for the multi-book layout; whenToShowSingle never indexes past them.
     */
    int[] mulBooksId = {
            R.id.iv_books_0_item_act_order,
            R.id.iv_books_1_item_act_order,
            R.id.iv_books_2_item_act_order,
            R.id.iv_books_3_item_act_order};

    public OrderAdapter(Context context, List<Order> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, final Order order, int position) {
        List<Goods> goods = order.getGoods();
        int size = goods.size();

        // Must run before the fields it sets are read below.
        whenToShowBtn(order);

        boolean isSingleBook = whenToShowSingle(holder, goods, size);
        View.OnClickListener onBtnClick = null;
        // The flag is copied into a final local because the click runs later, when isToDeliver may
        // already belong to another row.
        final boolean toDeliver = isToDeliver;
        if (mIsShowBtn) {
            onBtnClick = v -> {
                if (listener != null) {
                    listener.onBtnClickListener(v, toDeliver, order);
                }
            };
        }
        holder.setText(R.id.tv_id_item_act_order, order.getOrder_sn())//订单编号
                .setText(R.id.tv_status_item_act_order, order.getOrder_status_name())//订单状态
                .setText(R.id.tv_count_item_act_order, "共" + size + "件商品")//商品数量
                .setText(R.id.tv_real_pay_item_act_order, order.getMoney_paid())//实付
                .setText(R.id.tv_reward_item_act_order, order.getTotal_reward())//奖励
                .setVisibility(mIsShowBtn ? View.VISIBLE : View.GONE, R.id.rl_btn_order_act_main_item)//整个条用于显示奖励的布局
                .setVisibility(mIsShowBtn ? View.VISIBLE : View.GONE, R.id.tv_forecast_item_act_order)//预计的标签，灰色背景
                .setVisibility(mIsShowForecast ? View.VISIBLE : View.GONE, R.id.tv_forecast_item_act_order)//预计的多少
                .setText(R.id.tv_btn_oder_act_main_item, mBtnText)//按钮的文字
                .setVisibility(isSingleBook ? View.VISIBLE : View.GONE, R.id.ll_single_book_item_act_order)//一本书展示
                .setVisibility(isSingleBook ? View.GONE : View.VISIBLE, R.id.ll_multi_books_item_act_order)//好多本书展示
                .setVisibility(mIsShowMore ? View.VISIBLE : View.GONE, R.id.iv_more_order_item_act_main);//更多标记
        // A null listener for rows without a button clears any listener left on a recycled view.
        holder.getView(R.id.tv_btn_oder_act_main_item).setOnClickListener(onBtnClick);
    }

    /**
     * Returns true only for exactly one item. Otherwise it fills up to four thumbnail slots and
     * decides whether to show the "more" marker.
     */
    private boolean whenToShowSingle(ViewHolder holder, List<Goods> goods, int size) {

        boolean isSingleBook = size == SINGLE_BOOK_ITEM;

        if (!isSingleBook) {
            int maxShowInt = 0;
            for (int i = 0; i < size; i++) {
                // Tracks the last filled slot, so unused slots can be hidden afterwards.
                maxShowInt = i;
                String goods_thumb = goods.get(i).getGoods_thumb();

                holder.setVisibility(View.VISIBLE, mulBooksId[i])
                        .setImageUrl(mulBooksId[i], goods_thumb);//四个图片

                // Stops after the fourth slot, so a list with more goods never indexes past
                // mulBooksId.
                if (i == 3) break;
            }
            mIsShowMore = (size > MAX_IMAGE_COUNT);
            if (!mIsShowMore) {//不够就隐藏
                // Hides the slots after the last filled one, using INVISIBLE so the filled slots
                // keep their positions. For example, with 2 goods, maxShowInt is 1, so slots 3 and
                // 2 are hidden.
                for (int i = mulBooksId.length - 1; i > maxShowInt; i--) {
                    holder.setVisibility(View.INVISIBLE, mulBooksId[i]);
                }
            }
        } else {
            holder.setImageUrl(R.id.iv_book_pic_item_act_order, goods.get(0).getGoods_thumb())
                    .setText(R.id.tv_book_name_item_act_order, goods.get(0).getGoods_name());
        }

        return isSingleBook;
    }

    private void whenToShowBtn(Order order) {
        String erp_sync = order.getErp_sync();
        int order_status = order.getOrder_status();
        // The button bar is shown for every status except 5.
        mIsShowBtn = 5 != order_status;

        mIsShowForecast = false;
        mBtnText = null;
        isToDeliver = false;
        // Unsynced orders get the edit text and a false deliver flag. Synced orders with status 3
        // or 4 get the tracking text and a true flag. Any other synced order keeps a null button
        // text.
        if ("0".equals(erp_sync)) {//未同步
            mBtnText = mContext.getString(R.string.order_edit);
            isToDeliver = false;
        } else {//已同步
            if (3 == order_status || 4 == order_status) {//已同步并出库
                mBtnText = mContext.getString(R.string.order_trace_distribution);
                isToDeliver = true;
            }
        }
    }

    public interface OrderAdapterListener {
        void onBtnClickListener(View v, boolean isToDeliver, Order order);
    }
}
