/*
 * Binds each child item of a college order into an expandable shipping row: a title, a shipping
 * status and, for one expanded row at a time, the carrier name, waybill number and a non-scrolling
 * trace list fed to CollegeTraceAdapter. Shipping results are cached per adapter position through
 * putShipResult. setPos then picks the expanded row and refreshes rows with Boolean payloads,
 * false to collapse and true to expand. The full bind and the payload bind share the cache and the
 * pos field, so a row is drawn expanded only when it matches pos and has a cached result.
 * Expanding also scrolls the outer list back to the top after 300 ms.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.data.response.colleage.order.OrderChildrenResponse;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CollegeOrderShipDetailAdapter extends CommonAdapter<OrderChildrenResponse.OrderChildren> {
    /**
     * Adapter position of the expanded row, or -1 when no row is expanded. setPos writes it, and
     * the full bind reads it to decide which row to draw expanded.
     */
    public int pos = -1;
    /**
     * Shipping results keyed by adapter position and filled by putShipResult. setPos and both
     * binds treat a missing entry as a row that cannot expand.
     */
    private SparseArray<ShipInfoResponse> infoResponseSparseArray = new SparseArray<>();
    /**
     * The list this adapter feeds, kept only so that expanding a row can scroll it back to
     * position 0.
     */
    private final RecyclerView mRv;

    public CollegeOrderShipDetailAdapter(Context context, List<OrderChildrenResponse.OrderChildren> datas, RecyclerView rv) {
        super(context, R.layout.item_college_ship, datas);
        mRv = rv;
    }

    /**
     * Full bind. A row with a theme is titled from the theme, otherwise from the name of its first
     * good. With neither, the title keeps whatever text the recycled view already had.
     */
    @Override
    protected void convert(ViewHolder holder, OrderChildrenResponse.OrderChildren orderChildren, final int position) {
        final View v_w_under = holder.getView(R.id.v_w_under);
        final View iv_expand = holder.getView(R.id.iv_expand);
        TextView tv_status = (TextView) holder.getView(R.id.tv_status);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        final View v_line = holder.getView(R.id.v_line);
        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final TextView tv_sn = (TextView) holder.getView(R.id.tv_sn);
        final RecyclerView rv_trace = (RecyclerView) holder.getView(R.id.rv_trace);

        CollegeOrder.Theme theme = orderChildren.theme;
        if (theme != null) {
            String theme_code = theme.sn;
            // The theme's sn is parsed to an int and formatted by numberArab2CN to give the theme
            // number used in the title.
            String num = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(theme_code));
            int age_group_int = NumberFormatterUtils.parseInt(theme.age_group);
            String theme_start;
            // Age group codes 1 to 6 map to the ranges 0-1岁 through 5-6岁, so "3" becomes "2-3岁".
            // Any other parsed value shows the raw age_group string.
            switch (age_group_int) {
                case 1:
                    theme_start = "0-1岁";
                    break;
                case 2:
                    theme_start = "1-2岁";
                    break;
                case 3:
                    theme_start = "2-3岁";
                    break;
                case 4:
                    theme_start = "3-4岁";
                    break;
                case 5:
                    theme_start = "4-5岁";
                    break;
                case 6:
                    theme_start = "5-6岁";
                    break;
                default:
                    theme_start = theme.age_group;
            }
            String themeName;
            String theme_name = theme.theme_name;
            String theme_en_name = theme.theme_en_name;
            // For example, age group "3", theme name A, English name B and theme number N give
            // "2-3岁 主题N A B".
            themeName = theme_start + " 主题" + num + " " + theme_name + " " + theme_en_name;
            tv_title.setText(themeName);
        } else {
            ArrayList<CollegeOrder.Good> goods = orderChildren.goods;
            if (goods != null && !goods.isEmpty()) {
                CollegeOrder.Good good = goods.get(0);
                String goods_name = good.goods_name;
                tv_title.setText(goods_name);
            }
        }

        int shipping_status = orderChildren.shipping_status;
        // Status 0 (待发货, awaiting shipment) hides the expand arrow because there is no trace to
        // show. Status 1 (已发货) and every other value (已收货) show the arrow, each with its own label
        // color.
        if (shipping_status == 0) {
            iv_expand.setVisibility(View.GONE);
            tv_status.setText("待发货");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_gray_aaaaaa));
        } else if (shipping_status == 1) {
            tv_status.setText("已发货");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.promoter_btn_red_ED2B40));
            iv_expand.setVisibility(View.VISIBLE);
        } else {
            tv_status.setText("已收货");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_green_6CDA8C));
            iv_expand.setVisibility(View.VISIBLE);
        }

        ShipInfoResponse shipInfoResponse;
        // Rows other than pos are forced back to the collapsed look, because a recycled holder may
        // still show another row's trace.
        if (position != this.pos) {
            tv_name.setVisibility(View.GONE);
            tv_sn.setVisibility(View.GONE);
            rv_trace.setVisibility(View.GONE);
            v_w_under.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            iv_expand.setRotation(90);
        } else {
            // The expanded look is drawn only when a result is cached for this position. Otherwise
            // the row keeps whatever visibility its holder already had.
            shipInfoResponse = infoResponseSparseArray.get(position);
            if (shipInfoResponse != null) {
                tv_name.setVisibility(View.VISIBLE);
                tv_sn.setVisibility(View.VISIBLE);
                rv_trace.setVisibility(View.VISIBLE);
                v_w_under.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);

                tv_name.setText("物流公司：" + shipInfoResponse.getShipping_name());
                // This takes the first invoice and, further down, the result list of the first
                // shipping entry, so both lists must be non-empty.
                tv_sn.setText("运单编号：" + shipInfoResponse.getInvoices().get(0).getInvoice_no());
                // The trace list gets a layout manager that refuses vertical scrolling, so it is
                // laid out inside the outer list instead of scrolling on its own.
                rv_trace.setLayoutManager(new LinearLayoutManager(mContext){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                ArrayList<ShipInfoResponse.ShippingsBean.ResultBean> shipList = new ArrayList<>();
                shipList.clear();
                shipList.addAll(shipInfoResponse.getShippings().get(0).getResult());
                rv_trace.setAdapter(new CollegeTraceAdapter(mContext, shipList));
            }
        }
    }

    /**
     * Partial bind reached through notifyItemChanged from setPos. The first payload must be a
     * Boolean: false collapses the row, and true expands it only when a result is cached for the
     * position.
     */
    @Override
    protected void convert(final ViewHolder holder, OrderChildrenResponse.OrderChildren item, final int position, List<Object> payloads) {
        super.convert(holder, item, position, payloads);
        if (null != payloads && !payloads.isEmpty()) {
            boolean needUpdate = (boolean) payloads.get(0);
            final View v_w_under = holder.getView(R.id.v_w_under);
            final View iv_expand = holder.getView(R.id.iv_expand);
            final View v_line = holder.getView(R.id.v_line);
            final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            final TextView tv_sn = (TextView) holder.getView(R.id.tv_sn);
            final RecyclerView rv_trace = (RecyclerView) holder.getView(R.id.rv_trace);

            if (!needUpdate) {
                tv_name.setVisibility(View.GONE);
                tv_sn.setVisibility(View.GONE);
                rv_trace.setVisibility(View.GONE);
                v_w_under.setVisibility(View.VISIBLE);
                v_line.setVisibility(View.VISIBLE);
                iv_expand.setRotation(90);
            } else {
                ShipInfoResponse shipInfoResponse = infoResponseSparseArray.get(position);
                if (shipInfoResponse != null) {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_sn.setVisibility(View.VISIBLE);
                    rv_trace.setVisibility(View.VISIBLE);
                    v_w_under.setVisibility(View.GONE);
                    v_line.setVisibility(View.GONE);

                    tv_name.setText("物流公司：" + shipInfoResponse.getShipping_name());
                    tv_sn.setText("运单编号：" + shipInfoResponse.getInvoices().get(0).getInvoice_no());
                    rv_trace.setLayoutManager(new LinearLayoutManager(mContext){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    ArrayList<ShipInfoResponse.ShippingsBean.ResultBean> shipList = new ArrayList<>();
                    shipList.clear();
                    shipList.addAll(shipInfoResponse.getShippings().get(0).getResult());
                    rv_trace.setAdapter(new CollegeTraceAdapter(mContext, shipList));

                    // A rotation of -90 marks the arrow as expanded, against 90 when the row is
                    // collapsed.
                    iv_expand.setRotation(-90);
                    // The outer list is scrolled to its first item 300 ms after the expanded row
                    // is bound.
                    mRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRv.scrollToPosition(0);
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * 设置展开的item并刷新
     */
    public void setPos(int pos) {
        // Tapping the expanded row again collapses it and leaves pos at -1. When a different row
        // was expanded, that row is collapsed and pos moves to the new row, which is
        // expanded by the timer below. Nothing happens for a position with no cached
        // shipping info.
        int oldPos = this.pos;
        ShipInfoResponse shipInfoResponse = infoResponseSparseArray.get(pos);
        if (shipInfoResponse != null) {
            this.pos = pos;
            // Worked case: with row 2 expanded, setPos(5) sets pos to 5, sends false to row 2 and,
            // 300 ms later, sends true to row 5. Calling setPos(5) again sends false to row 5 and
            // resets pos to -1. The timer then does nothing, because oldPos equals pos.
            if (oldPos != -1) {
                notifyItemChanged(oldPos, false);
                if (oldPos == pos) {
                    this.pos = -1;
                }
            }

            // Inside the callback, pos is the method parameter, not the field, so the row that
            // expands is the one passed in even if the field has changed since. The expand
            // notification runs on the main thread after the collapse notification.
            Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
                @Override
                public Object call(Long aLong) {
                    if (oldPos != pos) {
                        notifyItemChanged(pos, true);
                    }
                    return null;
                }
            }).subscribe();
        }
    }

    /**
     * Must be called before setPos for the same position, because setPos ignores positions that
     * have no cached result. Entries are tied to the adapter position, not to the item.
     */
    public void putShipResult(int pos, ShipInfoResponse shipInfoResponse) {
        infoResponseSparseArray.put(pos, shipInfoResponse);
    }
}
