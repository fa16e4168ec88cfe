/*
 * Renders a commission ledger. Each CollegeCommissionDetail row with type 1 becomes a red income
 * line prefixed with a plus sign. Every other type becomes a gray withdrawal line whose subtitle
 * depends on its status. The role passed to the constructor changes only how income rows are
 * titled and whether their order-number line shows.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeCommissionDetail;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class CommissionAdapter extends CommonAdapter<CollegeCommissionDetail> {
    /**
     * Role code fixed for the adapter's lifetime. The value 4 switches income rows to the
     * service-commission title and hides the order-number line.
     */
    private final int mRole;

    public CommissionAdapter(Context context, List<CollegeCommissionDetail> mDatas,int role) {
        super(context, R.layout.item_college_commission, mDatas);
        this.mRole = role;
    }

    @Override
    public void convert(ViewHolder viewHolder, CollegeCommissionDetail item, int position) {
        ImageView iv_icon = viewHolder.getView(R.id.iv_icon);
        TextView tv_title = viewHolder.getView(R.id.tv_title);
        TextView tv_content = viewHolder.getView(R.id.tv_content);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_num = viewHolder.getView(R.id.tv_num);
        // Reset on every bind because row views are recycled. Without it, a row hidden for role 4
        // would stay hidden when reused for another item.
        tv_content.setVisibility(View.VISIBLE);
        //销售佣金
        if (item.type == 1) {
            iv_icon.setImageResource(R.mipmap.college_commission_c);
            tv_num.setTextColor(mContext.getResources().getColor(R.color.promoter_btn_red_ED2B40));
            tv_num.setText("+" + item.money);

            if (mRole == 4) {
                tv_title.setText("服务佣金");
                tv_content.setVisibility(View.GONE);
            } else {
                tv_title.setText("销售佣金");
                tv_content.setText("订单" + item.order_sn);
            }
        } else {
            //提现
            iv_icon.setImageResource(R.mipmap.college_commission_draw);
            tv_num.setTextColor(mContext.getResources().getColor(R.color.txt_gray_333333));
            tv_title.setText("提现");
            tv_num.setText("" + item.money);

            if (item.status == 1) {
                tv_content.setText("未到账");
            } else {
                tv_content.setText("已到账");
            }
        }
        tv_time.setText(item.time);
    }


}
