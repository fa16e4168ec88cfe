/*
 * Binds order rows in a RecyclerView, showing either one product with its name or up to four
 * thumbnails. It also shows an action button whose target depends on the order status. convert
 * first calls whenToShowBtn, then whenToShowSingle, because both write adapter-wide fields (button
 * flags, button text, the more icon) that the following view chain reads for the same row. Each
 * row's button target is saved by position in deliverStatus and looked up when the button is
 * tapped.
 */
package com.zalverio.store.ui.task.adapter;

import android.content.Context;
import android.content.Intent;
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

public class QuickOrderAdapter extends CommonAdapter<Order> {

    /**
     * These flags are scratch state for the row being bound, and they are rewritten on every
     * convert call before they are read.
     */
    private boolean mIsShowForecast;
    private boolean mIsShowBtn;
    private boolean mIsShowMore;

    private OrderAdapterListener listener;

    private String mBtnText;
    private static final int SINGLE_BOOK_ITEM = 1;
    private static final int MAX_IMAGE_COUNT = 4;
    /**
     * Maps adapter position to whether the button should open the delivery details page.
     * whenToShowBtn fills it, and it is read when the button is tapped.
     */
    SparseArray<Boolean> deliverStatus = new SparseArray<>();

    /**
     * The four thumbnail slots, in display order; their count matches MAX_IMAGE_COUNT.
     */
    int[] mulBooksId = {
            R.id.iv_books_0_item_act_order,
            R.id.iv_books_1_item_act_order,
            R.id.iv_books_2_item_act_order,
            R.id.iv_books_3_item_act_order,
    };

    public QuickOrderAdapter(Context context, List<Order> mDatas, final int itemLayoutId) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, final Order order, int position) {
        //初始化商品信息

        final List<Goods> goods = order.getGoods();
        // The count shown in the text comes from the order's goods-number field, not from the
        // length of the goods list.
        final int size = order.getOrder_goods_number();

        //初始化按钮信息
        whenToShowBtn(order, position);

        //初始化单本商品还是多本商品
        boolean isSingleBook = whenToShowSingle(holder, goods);

        View.OnClickListener onBtnClick = null;
        if (mIsShowBtn) {
            int clickPosition = position;
            onBtnClick = v -> {
                // whenToShowBtn always stores a value for this position earlier in the same bind,
                // so the unboxing finds a value.
                boolean isToDeliver = deliverStatus.get(clickPosition);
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
        }


        holder.setText(R.id.tv_id_item_act_order, order.getOrder_sn())
                .setText(R.id.tv_status_item_act_order, order.getOrder_status_name())
                .setText(R.id.tv_count_item_act_order, "共" + size + "件商品")
                .setText(R.id.tv_real_pay_item_act_order, order.getMoney_paid())
                .setText(R.id.tv_reward_item_act_order, order.getTotal_reward())
                .setVisibility(mIsShowBtn ? View.VISIBLE : View.GONE, R.id.rl_btn_order_act_main_item)
                .setVisibility(View.GONE, R.id.tv_user_name_item_act_order)
                .setVisibility(mIsShowForecast ? View.VISIBLE : View.GONE, R.id.tv_forecast_item_act_order)
                .setVisibility(mIsShowForecast ? View.VISIBLE : View.GONE, R.id.tv_forecast_item_act_order)
                .setText(R.id.tv_btn_oder_act_main_item, mBtnText)
                .setVisibility(isSingleBook ? View.VISIBLE : View.GONE, R.id.ll_single_book_item_act_order)
                .setVisibility(isSingleBook ? View.GONE : View.VISIBLE, R.id.ll_multi_books_item_act_order)
                .setVisibility(mIsShowMore ? View.VISIBLE : View.GONE, R.id.iv_more_order_item_act_main)
        ;

        // When the button is hidden the listener is null, which clears any listener left over from
        // a recycled row.
        holder.getView(R.id.tv_btn_oder_act_main_item).setOnClickListener(onBtnClick);
    }

    /**
     * Exactly one product uses the single layout. Otherwise the loop fills the thumbnail slots in
     * order. For example, with two products slots 0 and 1 are loaded, maxShowInt ends at 1, and
     * slots 3 and 2 become invisible. With six products the loop stops after slot 3 and the more
     * icon is shown. With zero products nothing is loaded and slots 3 to 1 are hidden.
     */
    private boolean whenToShowSingle(ViewHolder holder, List<Goods> goods) {
        int size = goods.size();
        //初始化单本商品还是多本商品
        boolean isSingleBook = size == SINGLE_BOOK_ITEM;
        if (!isSingleBook) {

            //初始化单本商品的界面默认不显示,多本商品的界面显示
            int maxShowInt = 0;

            for (int i = 0; i < size; i++) {
                maxShowInt = i;
                String goods_thumb = goods.get(i).getGoods_thumb();
                holder.setVisibility(View.VISIBLE, mulBooksId[i]);
                ImageLoadUtils.loadImage(goods_thumb, R.drawable.shape_place_holder, R.drawable.shape_place_holder, 65, holder.getImageView(mulBooksId[i]));

                // Stopping after the fourth slot keeps i inside mulBooksId when there are more
                // products than slots.
                if (i == MAX_IMAGE_COUNT - 1) break;
            }

            //显示more图标事件
            mIsShowMore = size > MAX_IMAGE_COUNT;
            if (!mIsShowMore) {//如果不显示more，那么将没有赋值的图片INVISIBLE掉
                for (int i = MAX_IMAGE_COUNT - 1; i > maxShowInt; i--) {
                    holder.setVisibility(View.INVISIBLE, mulBooksId[i]);//intvisible,view会空出位置
                }
            }
        } else {
            mIsShowMore = false;
            String goods_thumb = goods.get(0).getGoods_thumb();
            ImageLoadUtils.loadImage(goods_thumb, R.drawable.shape_place_holder, R.drawable.shape_place_holder, 65, holder.getImageView(R.id.iv_book_pic_item_act_order));
            holder.setText(R.id.tv_book_name_item_act_order, goods.get(0).getGoods_name());
        }
        return isSingleBook;
    }

    /**
     * Status 1 or 2 with erp_sync "0" shows an edit button that opens the order detail page.
     * Status 3 or 4 shows a trace button that opens the delivery detail page. Any other status
     * hides the button.
     */
    private void whenToShowBtn(Order order, int position) {
        String erp_sync = order.getErp_sync();
        int order_status = order.getOrder_status();
        //按钮相关
        mIsShowBtn = false;
        KLog.d(mIsShowBtn);
        KLog.d(order_status);
        boolean isToDeliver = false;

        mIsShowForecast = false;
        if ((order_status == 1 || order_status == 2) && ("0".equals(erp_sync))) {
            mBtnText = mContext.getString(R.string.order_edit);
            isToDeliver = false;
            mIsShowBtn = true;
        } else if (order_status == 3 || order_status == 4) {
            mBtnText = mContext.getString(R.string.order_trace_distribution);
            isToDeliver = true;
            mIsShowBtn = true;
        }
        // A value is stored for every position, including hidden buttons, so the tap handler never
        // reads a missing entry.
        deliverStatus.put(position, isToDeliver);
    }

    public void setListener(OrderAdapterListener listener) {
        this.listener = listener;
    }

    public interface OrderAdapterListener {
        /**
         * @param v
         * @param isToDeliver 是否跳到物流详情
         * @param order
         */
        void onBtnClickListener(View v, boolean isToDeliver, Order order);
    }
}
