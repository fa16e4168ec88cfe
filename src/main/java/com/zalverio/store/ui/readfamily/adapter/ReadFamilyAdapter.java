/*
 * Binds each ReadFaimlyBean to a list row showing avatar, name, a time line, order count, amount,
 * a plus badge and a masked phone number. The time line depends on pager_type: 0 shows the add
 * time, any other value shows expire_time_tips. Tapping the call area opens a confirm dialog that
 * dials the full country-prefixed number, and tapping the row opens OrderListFromUserActivity for
 * that user. The dialog field is shared across rows and holds whichever dialog was opened last.
 */
package com.zalverio.store.ui.readfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.ui.order.OrderListFromUserActivity;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.List;

public class ReadFamilyAdapter extends CommonAdapter<ReadFaimlyResponse.ReadFaimlyBean> {


    /**
     * 是否显示电话号码
     */
    private boolean isShowPhone = false;


    /**
     * Reassigned on every call-button tap; both dialog buttons dismiss through this field, so they
     * act on the most recently created dialog.
     */
    private AlertDialog dialog;

    /**
     * 0 selects the add-time text in convert; any other value selects the expiry tips. Defaults to
     * 0 when the short constructor is used.
     */
    private int pager_type;

    public ReadFamilyAdapter(Context context,int pager_type, int layoutId, List<ReadFaimlyResponse.ReadFaimlyBean> mDatas, boolean isShowPhone) {
        super(context, layoutId, mDatas);
        this.isShowPhone = isShowPhone;
        this.pager_type = pager_type;
    }

    /**
     * Uses the fixed item_read_famaliy1 layout and leaves pager_type at 0 unless setPager_type is
     * called later.
     */
    public ReadFamilyAdapter(Context context, List<ReadFaimlyResponse.ReadFaimlyBean> mDatas, boolean isShowPhone) {
        super(context, R.layout.item_read_famaliy1, mDatas);
        this.isShowPhone = isShowPhone;
    }

    /**
     * Changing this only affects rows bound afterwards, so already visible rows keep their old
     * time text until rebound.
     */
    public void setPager_type(int pager_type) {
        this.pager_type = pager_type;
    }

    @Override
    public void convert(ViewHolder holder, final ReadFaimlyResponse.ReadFaimlyBean item, int position) {
        SimpleDraweeView img = holder.getView(R.id.img);
        img.setImageURI(item.getAvatar());
        // The "" + prefix turns each value into a String, so a null field shows as the text "null"
        // rather than throwing.
        holder.setText(R.id.name_tv, "" + item.getUser_name())
                .setText(R.id.time_tv,pager_type==0 ? ""+item.getAdd_time(): ""+item.expire_time_tips)
                .setText(R.id.order_num, "" + item.getOrder_count())
                .setText(R.id.money_num, "" + item.getAmount());
        holder.getView(R.id.rl_is_plus).setVisibility(item.is_plus == 1 ? View.VISIBLE : View.GONE);

        TextView phoneTv = holder.getView(R.id.phone_tv);
        String phone = item.getUser_phone();
        String mobile = "";
        // An empty or null phone leaves mobile as "", so the phone view shows blank text.
        if (!TextUtils.isEmpty(phone)) {
            mobile = ReadFamilyAdapter.replacePhoneMiddle(phone);
        }
        // The dialog and the dialer get the full unmasked number with a "+" and the country code,
        // while only the masked form is shown in the row.
        final String country_phone = "+" + item.getMobile_country_code() + phone;
        final String country_mobile = "" + mobile;
        phoneTv.setText(country_mobile);
        if (isShowPhone) {
            phoneTv.setVisibility(View.VISIBLE);
        } else {
            phoneTv.setVisibility(View.GONE);
        }
        holder.getView(R.id.call_phone_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = DialogManager.getInstance().createAlertCheckDialog(mContext, country_phone
                        , "拨打", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SimpleSystemServiceUtils.callPhone(mContext, country_phone);

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });
        holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, OrderListFromUserActivity.class);
                // The extra key is how the opened activity receives this row's user; the second
                // extra tells it the list comes from a single user.
                intent.putExtra("it_user_id", item.getUser_id());
                intent.putExtra("it_order_list_from", "it_order_list_from_user");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the first three characters and everything from index 7 on, with "*****" between them,
     * e.g. "13812345678" becomes "138*****5678". Input shorter than 7 characters makes substring
     * throw, and the empty catch then returns "".
     */
    public static String replacePhoneMiddle(String phoneNumber) {
        String s = "";
        try {
            s = phoneNumber.substring(0, 3) + "*****" + phoneNumber.substring(7, phoneNumber.length());
        } catch (Exception e) {
        }
        return s;
    }
}
