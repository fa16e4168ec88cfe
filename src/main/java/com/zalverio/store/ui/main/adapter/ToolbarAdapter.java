/*
 * Builds a two-row RecyclerView whose rows follow the order of typeList. Row 0 is a header with a
 * grid of shortcut entries, built from the parallel names and icons lists. Row 1 is a settings
 * card showing unread messages, a reward balance, a coupon count with expiry state and an optional
 * promoter status. Callers push new state through the setter methods, and each one calls
 * notifyDataSetChanged so the rows rebind from the fields. Clicks start activities through the
 * stored context; the statistics and store-setting entries are handed to LibraryFragment instead.
 */
package com.zalverio.store.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.response.AdsBean;
import com.base.basesdk.data.response.recommendreading.ActivitiesActivityResponse;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.booklist.BooklistActivity;
import com.zalverio.store.ui.groupbuy.GroupBuyMainActivityActivity;
import com.zalverio.store.ui.main.view.LibraryFragment;
import com.zalverio.store.ui.message.NoticeMessageActivity;
import com.zalverio.store.ui.mine.SettingActivity;
import com.zalverio.store.ui.order.OrderMainActivity;
import com.zalverio.store.ui.readfamily.ReadFamilyMainActivity;
import com.zalverio.store.ui.reward.RewardActivityPtr;
import com.zalverio.store.ui.statistical.bean.StatisticalData;
import com.zalverio.store.ui.store.StoreActivity;
import com.zalverio.store.ui.voucher.VoucherMainActivity;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolbarAdapter extends RecyclerView.Adapter<ToolbarAdapter.ViewHolder> {

    /**
     * names_array and icons_array are parallel by index, so entry i of one matches entry i of the
     * other; reordering one without the other mislabels the grid.
     */
    private static final String[] names_array = {"订单", "统计", "团购", "书单", "商品", "读者", "童书馆设置", "奖励"};
    private static final Integer[] icons_array = {R.mipmap.my_orders, R.mipmap.my_total, R.mipmap.my_group,
            R.mipmap.my_book_list, R.mipmap.my_books, R.mipmap.my_reader, R.mipmap.my_books_set, R.mipmap.my_reward};
    private final String NAME_TYPE = "name_type";
    private final String ACTIVITY_TYPE = "activity_type";
    private final String ADS_TYPE = "ads_type";
    private final String MAIN_SETTING = "main_setting";
    private Context context;
    private List<AdsBean> mAdsDatas;
    ArrayList<ActivitiesActivityResponse> mActivityDatas;
    private LibraryFragment mLibraryFragment;
    private int unread_count;
    private String reward_num;
    boolean hasPartner = false;
    /**
     * These are mutable copies of the arrays, so entries can be removed and reinserted without
     * touching the static originals.
     */
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<Integer> icons = new ArrayList<>();
    /**
     * The position of each constant in this list is the adapter position of its row, and its value
     * picks the row's layout.
     */
    private ArrayList<String> typeList = new ArrayList<>();
    private String level_name;// 代言人等级
    private String promoter_url;
    private boolean isExpire = false;// 优惠券是否过期
    private int counts = 0;// 优惠券个数
    /**
     * This flag starts false and is only ever set to true, by showActivity; nothing shown here
     * turns it back off.
     */
    private boolean showActivity;

    /**
     * reward_num starts as "0" so the first bind shows a zero balance instead of "null". Null data
     * lists are replaced with empty ones.
     */
    public ToolbarAdapter(Context context, LibraryFragment libraryActivity, List<AdsBean> mAdsDatas, ArrayList<ActivitiesActivityResponse> mActivityDatas) {
        reward_num = "0";
        this.context = context;
        this.mAdsDatas = mAdsDatas;
        this.mActivityDatas = mActivityDatas;
        this.mLibraryFragment = libraryActivity;
        if (this.mAdsDatas == null) {
            this.mAdsDatas = new ArrayList<>();
        }
        if (this.mActivityDatas == null) {
            this.mActivityDatas = new ArrayList<>();
        }
        typeList.add(NAME_TYPE);
        typeList.add(MAIN_SETTING);
        Collections.addAll(names, names_array);
        Collections.addAll(icons, icons_array);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Any view type other than 0 gets the settings layout. It is inflated with parent and
        // attachToRoot false so that the RecyclerView attaches it itself.
        if (viewType == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.shenghuo_head2, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_store_main_text, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // The value 3 only has to differ from 0, because onCreateViewHolder checks for 0 alone.
        return typeList.get(position).equals(NAME_TYPE) ? 0 : 3;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String type = typeList.get(position);
        if (type != null) {
            if (type.equals(NAME_TYPE)) {
                setGridViewStore(holder, position);
            } else {
                setSettingView(holder);
            }
        }
    }

    private void setSettingView(ViewHolder holder) {

        // An unread count of zero hides both the badge and the number. Any other count is
        // formatted by formatNum99 and both are shown.
        if (unread_count == 0) {
            holder.tv_msg_notification.setVisibility(View.GONE);
            holder.tv_msg_num.setVisibility(View.GONE);
        } else {
            String msgText = NumberFormatterUtils.formatNum99(unread_count);
            holder.tv_msg_notification.setVisibility(View.VISIBLE);
            holder.tv_msg_num.setVisibility(View.VISIBLE);
            holder.tv_msg_num.setText(msgText);
        }
        holder.tv_reward_num.setText("孩宝币" + reward_num);
        // Concatenating with "" passes a String. TextView.setText(int) would treat the number as a
        // resource id.
        holder.tv_commssion_status.setText("" + counts);
        // INVISIBLE rather than GONE keeps the expiry marker's space in the layout when coupons
        // have not expired.
        if (isExpire) {
            holder.rl_is_expire.setVisibility(View.VISIBLE);
        } else {
            holder.rl_is_expire.setVisibility(View.INVISIBLE);
        }

        holder.rl_commssion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //卡券商家版
                Intent intent = new Intent(context, VoucherMainActivity.class);
                context.startActivity(intent);
            }
        });

        // When showActivity is false, the visibility of the promoter section is left as it is and
        // no click listener is set.
        if (showActivity) {
            holder.rl_activity_status.setVisibility(View.VISIBLE);
            holder.tv_activity_status.setText(level_name);
            holder.rl_activity_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("it_trigger_refresh", false);
                    intent.putExtra("it_web_share", false);
                    intent.putExtra("it_url", promoter_url);
                    context.startActivity(intent);
                }
            });
        }
    }

    private void setGridViewStore(ViewHolder holder, int position) {
        // A new StoreAdapter is built from the current names and icons on every bind. This is how
        // removeGroupData and addGroupData reach the grid after they call notifyDataSetChanged.
        holder.gv_store.setAdapter(new StoreAdapter(context, names, icons));
        holder.gv_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // This position is the grid cell, not the adapter row, and it indexes names directly
            // because the grid was built from that list.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String itemString = names.get(position);
                // The entry is matched by its text rather than its index, because removing the
                // group-buy entry shifts every later position left by one. Entries with no
                // matching case do nothing.
                switch (itemString) {
                    case "订单":
                        Intent intent = new Intent(context, OrderMainActivity.class);
                        context.startActivity(intent);
                        break;
                    case "商品":
                        Intent intent2 = new Intent(context, StoreActivity.class);
                        context.startActivity(intent2);
                        break;
                    case "书单":
                        Intent intent3 = new Intent(context, BooklistActivity.class);
                        context.startActivity(intent3);
                        break;
                    case "团购":
                        Intent intent4 = new Intent(context, GroupBuyMainActivityActivity.class);
                        context.startActivity(intent4);
                        break;
                    case "读者":
                        Intent intent5 = new Intent(context, ReadFamilyMainActivity.class);
                        context.startActivity(intent5);
                        break;
                    case "统计":
                        //参数需要加上统计类型SALES
                        mLibraryFragment.toStatisticalActivity(StatisticalData.SALES);
                        break;
                    case "童书馆设置":
                        mLibraryFragment.toStoreSetActivity();
                        break;
                    case "奖励":
                        Intent intent7 = new Intent(context, RewardActivityPtr.class);
                        // hasPartner is passed so the reward screen receives the adapter's current
                        // partner state.
                        intent7.putExtra("it_has_partner", hasPartner);
                        context.startActivity(intent7);
                        break;

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }


    /**
     * The holder is an inner class so its listeners can use the adapter's context. One holder type
     * serves both layouts, so fields for views missing from the inflated layout stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ExpandGridView gv_store;
        ViewGroup rl_news;
        ViewGroup rl_change_store;
        ViewGroup rl_service;
        ViewGroup rl_setting;
        TextView tv_msg_num;
        TextView tv_reward_num;
        TextView tv_msg_notification;
        ViewGroup rl_is_expire;
        ViewGroup rl_commssion;
        TextView tv_commssion_status;
        ViewGroup rl_plus_invitation;
        TextView tv_reward_invitation;
        ViewGroup rl_activity_status;
        TextView tv_activity_status;

        public ViewHolder(View v) {
            super(v);
            gv_store = (ExpandGridView) v.findViewById(R.id.gv_store);
            rl_news = (ViewGroup) v.findViewById(R.id.rl_news);
            rl_change_store = (ViewGroup) v.findViewById(R.id.rl_change_store);
            rl_service = (ViewGroup) v.findViewById(R.id.rl_service);
            rl_setting = (ViewGroup) v.findViewById(R.id.rl_setting);
            tv_msg_num = (TextView) v.findViewById(R.id.tv_msg_num);
            tv_reward_num = (TextView) v.findViewById(R.id.tv_reward_num);
            tv_msg_notification = (TextView) v.findViewById(R.id.tv_msg_notification);
            rl_is_expire = (ViewGroup) v.findViewById(R.id.rl_is_expire);
            // The field is spelled rl_commssion, but the view id is rl_commission.
            rl_commssion = (ViewGroup) v.findViewById(R.id.rl_commission);
            tv_commssion_status = (TextView) v.findViewById(R.id.tv_commssion_status);
            rl_plus_invitation = (ViewGroup) v.findViewById(R.id.rl_plus_invitation);
            tv_reward_invitation = (TextView) v.findViewById(R.id.tv_reward_invitation);
            rl_activity_status= (ViewGroup) v.findViewById(R.id.rl_activity_status);
            tv_activity_status= (TextView) v.findViewById(R.id.tv_activity_status);
            // Each listener is set only when its view exists in the inflated layout; the null
            // checks skip views that belong to the other row.
            if (rl_news != null) {
                rl_news.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NoticeMessageActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
            if (rl_change_store != null) {
                rl_change_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url;
                        // The web address depends on whether CommonUrl.com_or_net equals "net".
                        // Any other value, including an unexpected one, selects the second
                        // address.
                        if (CommonUrl.com_or_net.equals("net")) {
                            url = "https://amb.shop-net.example/coins";
                        } else {
                            url = "https://amb.shop-com.example/coins";
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("it_trigger_refresh", false);
                        intent.putExtra("it_web_share", false);
                        intent.putExtra("it_url", url);
                        context.startActivity(intent);
                    }
                });
            }
            if (rl_service != null) {
                rl_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("it_trigger_refresh", false);
                        intent.putExtra("it_web_share", false);
                        intent.putExtra("it_url", "https://t.cn/E2BZexP");
                        context.startActivity(intent);
                    }
                });
            }
            if (rl_setting != null) {
                rl_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, SettingActivity.class));
                    }
                });
            }
            if (rl_plus_invitation != null) {
                rl_plus_invitation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read when the view is clicked, not when it is bound, so it
                        // reflects the latest base info. A null or empty URL makes the click do
                        // nothing.
                        String url = ZalveRioApplication.getLibraryBaseInfo().getUrls().getPlus_url();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("it_trigger_refresh", false);
                            intent.putExtra("it_web_share", false);
                            intent.putExtra("it_url", url);
                            context.startActivity(intent);
                        }
                    }
                });
            }

        }
    }


    /**
     * Replaces the balance shown after the reward label and rebinds so the settings row shows it
     * at once.
     */
    public void setReward_num(String jbb) {
        this.reward_num = jbb;
        notifyDataSetChanged();
    }

    public void updataData(List<AdsBean> mAdsDatas, ArrayList<ActivitiesActivityResponse> mActivityDatas) {
        notifyDataSetChanged();
    }

    public void removeGroupData() {
        // Removing an entry that is already absent leaves both lists unchanged. After a removal
        // the eight entries become seven and every later entry moves up one place in both lists.
        names.remove("团购");
        // The id is boxed with Integer.valueOf so that List.remove(Object) is chosen. A bare int
        // would call remove(int index) and remove whatever sits at that position.
        icons.remove(Integer.valueOf(R.mipmap.my_group));
        notifyDataSetChanged();
    }

    public void addGroupData() {
        // The contains check keeps repeated calls from inserting a second group-buy entry. Index 2
        // is only its original place while the two entries before it are still present.
        if (!names.contains("团购")) {
            // Reinserted at index 2, its place in names_array, keeping names and icons aligned. The
            // notify rebinds the grid so it matches the lists.
            names.add(2, "团购");
            icons.add(2, R.mipmap.my_group);
            notifyDataSetChanged();
        }
    }

    /**
     * The expiry flag decides whether rl_is_expire is visible, and count becomes the coupon number
     * in tv_commssion_status on the next bind.
     */
    public void updateUmp(boolean isExpire, int count) {
        this.isExpire = isExpire;
        this.counts = count;
        notifyDataSetChanged();
    }

    /**
     * A value of 0 hides the message badge on the next bind; any other value is shown through
     * formatNum99.
     */
    public void updateNotice(int unread_count) {
        this.unread_count = unread_count;
        notifyDataSetChanged();
    }

    /**
     * The level name becomes the promoter label text, and promoterUrl is the page opened when
     * rl_activity_status is clicked.
     */
    public void showActivity(String levelName,String promoterUrl){
        this.showActivity =true;
        this.level_name = levelName;
        this.promoter_url = promoterUrl;
        notifyDataSetChanged();
    }
}
