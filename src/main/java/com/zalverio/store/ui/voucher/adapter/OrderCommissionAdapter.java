/*
 * Binds each Order to a list row. For every row, convert first calls whenToShowBtn, which sets the
 * shared button flag and text and stores in deliverStatus whether this position leads to delivery
 * tracking. It then calls whenToShowSingle, which picks the single-book or multi-book layout and
 * loads up to four thumbnails. The row's text, the visibility switches and the reward line come
 * last. The button's click handler reads deliverStatus for its position to choose which detail
 * screen to open. The m-prefixed flags are adapter fields overwritten on every bind, so they are
 * only valid within the current convert call.
 */
package com.zalverio.store.ui.voucher.adapter;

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

public class OrderCommissionAdapter extends CommonAdapter<Order> {
    /**
     * Matches the four thumbnail slots in mulBooksId, so at most this many covers are drawn.
     */
    private static final int MAX_IMAGE_COUNT = 4;
    private static final int SINGLE_BOOK_ITEM = 1;

    /**
     * Maps adapter position to whether the row's button opens delivery tracking. It is written
     * during bind and read later, when the button is clicked.
     */
    SparseArray<Boolean> deliverStatus = new SparseArray<>();
    private boolean mIsShowForecast;
    private boolean mIsShowMore;
    private boolean mIsShowBtn;
    private String mBtnText;
    private OrderAdapterListener listener;

    public OrderCommissionAdapter(Context context, List<Order> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);
    }

    /**
     * View ids of the thumbnail slots in the multi-book layout. Goods index i is drawn into slot
     * i.
     */
    int[] mulBooksId = new int[]{
            R.id.iv_books_0_item_act_order,
            R.id.iv_books_1_item_act_order,
            R.id.iv_books_2_item_act_order,
            R.id.iv_books_3_item_act_order};

    @Override
    public void convert(ViewHolder holder, final Order order, final int position) {
        List<Goods> goods = order.getGoods();
        // The count text uses order_goods_number from the order rather than the size of the goods
        // list.
        int size = order.getOrder_goods_number();
        // Must run before the listener and the holder calls below, because it sets mIsShowBtn and
        // mBtnText for this row.
        whenToShowBtn(order, position);
        boolean isSingleBook = whenToShowSingle(holder, goods);
        View.OnClickListener onBtnClick = null;
        // The listener is built only when the button is shown. Otherwise null is passed to
        // setOnClickListener at the end, which clears any listener left on a recycled view.
        if (mIsShowBtn) onBtnClick = v -> {
            // 配送中的订单打开配送详情,其余打开订单详情
            boolean isToDeliver = deliverStatus.get(position);
            Intent intent = new Intent();
            if (!isToDeliver) {
                intent.putExtra("order_id", order.getOrder_id());
                intent.setClass(mContext, OrderDetailActivity.class);
            } else {
                intent.putExtra("order_id", order.getOrder_id());
                intent.setClass(mContext, OrderDeliverDetailActivity.class);
            }
            mContext.startActivity(intent);
        };
        holder.setText(R.id.tv_id_item_act_order, order.getOrder_sn())
                .setText(R.id.tv_status_item_act_order, order.getOrder_status_name())
                .setText(R.id.tv_count_item_act_order, "共" + size + "件商品")
                .setText(R.id.tv_real_pay_item_act_order, order.getMoney_paid())
                .setText(R.id.tv_user_name_item_act_order, order.getUser_name())
                .setVisibility(mIsShowBtn ? View.VISIBLE : View.GONE, R.id.rl_btn_order_act_main_item)
                .setVisibility(mIsShowForecast ? View.VISIBLE : View.GONE, R.id.tv_forecast_item_act_order)
                .setVisibility(mIsShowForecast ? View.VISIBLE : View.GONE, R.id.tv_forecast_item_act_order)
                .setText(R.id.tv_btn_oder_act_main_item, mBtnText)
                .setVisibility(isSingleBook ? View.VISIBLE : View.GONE, R.id.ll_single_book_item_act_order)
                .setVisibility(isSingleBook ? View.GONE : View.VISIBLE, R.id.ll_multi_books_item_act_order)
                .setVisibility(mIsShowMore ? View.VISIBLE : View.GONE, R.id.iv_more_order_item_act_main);
                try {
                    String commission = order.total_commission;
                    // The currency sign is stripped before parsing. For example, "￥0.00" parses to
                    // 0 and shows only the reward, while "￥1.50" shows the reward followed by "
                    // +￥1.50". Text that cannot be parsed throws and falls to the catch below,
                    // which also shows only the reward.
                    if (TextUtils.isEmpty(commission) || Float.parseFloat(commission.replace("￥", "").trim()) == 0.0F) {
                        holder.setText(R.id.tv_reward_item_act_order, order.getTotal_reward());
                    } else {
                        holder.setText(R.id.tv_reward_item_act_order, order.getTotal_reward() + " +" + order.total_commission);
                    }
                }catch (Exception e){
                    holder.setText(R.id.tv_reward_item_act_order, order.getTotal_reward());
                }
        holder.getView(R.id.tv_btn_oder_act_main_item).setOnClickListener(onBtnClick);
    }

    /**
     * 根据书的数量展示单本或多本的布局
     *
     * @param holder holder
     * @param goods  goods list
     * @return 是否只有一本书
     */
    private boolean whenToShowSingle(ViewHolder holder, List<Goods> goods) {
        int size = goods.size();
        boolean isSingleBook = size == SINGLE_BOOK_ITEM;
        if (!isSingleBook) {
            String goods_thumb;
            int maxShowInt = 0;
            for (int i = 0; i < size; i++) {
                maxShowInt = i;
                goods_thumb = goods.get(i).getGoods_thumb();
                holder.setVisibility(View.VISIBLE, mulBooksId[i]);
                ImageLoadUtils.loadImage(goods_thumb, R.drawable.shape_place_holder,
                        R.drawable.shape_place_holder, 65, holder.getImageView(mulBooksId[i]));
                // Stops after index 3, the fourth slot, so extra goods beyond MAX_IMAGE_COUNT are
                // not drawn.
                if (i == 3) {
                    break;
                }
            }

            // 最多自上而下展示4本书
            // 如果小于等于4则最后几个位置不显示,如果大于4则显示更多
            mIsShowMore = size > MAX_IMAGE_COUNT;
            if (!mIsShowMore) {
                // Hides the slots after the last one filled. With 2 books, maxShowInt is 1, so
                // slots 3 and 2 are hidden. INVISIBLE keeps their space in the layout.
                for (int j = 3; j > maxShowInt; j--) {
                    holder.setVisibility(View.INVISIBLE, mulBooksId[j]);
                }
            }
            return isSingleBook;
        }
        // The single-book layout shows the first goods entry's cover and name.
        ImageLoadUtils.loadImage(goods.get(0).getGoods_thumb(), R.drawable.shape_place_holder,
                R.drawable.shape_place_holder, 65, holder.getImageView(R.id.iv_book_pic_item_act_order));
        holder.setText(R.id.tv_book_name_item_act_order, goods.get(0).getGoods_name());
        return isSingleBook;
    }

    /**
     * Status 1 or 2 with erp_sync equal to "0" gives the edit button. Status 3 or 4 gives the
     * delivery-trace button. Any other status hides the button.
     */
    private void whenToShowBtn(Order order, int position) {
        String erp_sync = order.getErp_sync();
        int order_status = order.getOrder_status();
        mIsShowBtn = false;
        KLog.d(mIsShowBtn);
        KLog.d(order_status);
        mIsShowForecast = false;
        boolean isToDeliver = false;
        // Calling equals on the "0" literal means a null erp_sync simply fails this test.
        if ((order_status == 1 || order_status == 2) && "0".equals(erp_sync)) {
            mBtnText = mContext.getString(R.string.order_edit);
            isToDeliver = false;
            mIsShowBtn = true;
        } else if ((order_status == 3 || order_status == 4)) {
            mBtnText = mContext.getString(R.string.order_trace_distribution);
            isToDeliver = true;
            mIsShowBtn = true;
        }
        // Stored even when false, so a recycled position does not keep a true value from a
        // previous order.
        deliverStatus.put(position, isToDeliver);

    }

    public void setListener(OrderAdapterListener listener) {
        this.listener = listener;
    }

    public interface OrderAdapterListener {
        void onBtnClickListener(View view, boolean isToDeliver, Order order);
    }
}
