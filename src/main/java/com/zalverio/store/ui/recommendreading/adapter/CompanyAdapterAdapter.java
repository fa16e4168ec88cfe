/*
 * Builds a two-section list in which each AdapterBean row carries a type and a payload, and
 * convert picks the section from the type. Type 0 expects an ActivityResponse and fills the row's
 * nested RecyclerView with an ActiveInnerAdapter in a two-column grid. Any other type expects a
 * List<LikeResponse>: it shows the first entry as a large top card and hands the rest to a
 * LikeInnerAdapter in a vertical list. Both inner adapters and the top card open WebViewActivity
 * through BaseActivity.turnToAct with the item's link and title, so the hosting Context must be a
 * BaseActivity.
 */
package com.zalverio.store.ui.recommendreading.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.basesdk.data.response.active.ActivityBean;
import com.base.basesdk.data.response.active.ActivityResponse;
import com.base.basesdk.data.response.colleage.LikeResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.TimeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.activities.ActivitiesListActivity;

import java.util.Date;
import java.util.List;

/**
 * Every row uses one layout, item_act_know_like, so each branch of convert must undo what the
 * other branch sets on a recycled row.
 */
public class CompanyAdapterAdapter extends CommonAdapter<CompanyAdapterAdapter.AdapterBean> {


    public CompanyAdapterAdapter(Context context, List<AdapterBean> response) {
        super(context, R.layout.item_act_know_like, response);
    }

    /**
     * Strips one leading zero from each slash-separated part and joins the parts, putting a slash
     * back only after the first one, so it expects two-part dates: "03/07" becomes "3/7" and
     * "10/05" becomes "10/5". A lone "0" is kept because the length check needs more than one
     * character. Null or empty input is returned as given.
     */
    private static String filterZeroStart(String startAt) {
        String result = "";
        if (!TextUtils.isEmpty(startAt)) {
            String[] split = startAt.split("/");
            for (int i = 0; i < split.length; i++) {
                String temp;
                String s = split[i];
                if (s.startsWith("0") && s.length() > 1) {
                    temp = s.substring(1);
                } else {
                    temp = s;
                }
                result = result + temp;
                if (i == 0) {
                    result += "/";
                }
            }
        } else {
            result = startAt;
        }
        return result;
    }

    /**
     * Called on every bind of a recycled row. Listeners, drawables and visibilities set by one
     * section are reset by the other; dropping any of those resets lets an activity row's header
     * or card leak into a like row, or the reverse.
     */
    @Override
    public void convert(ViewHolder viewHolder, AdapterBean item, int position) {
        View v_space = viewHolder.getView(R.id.v_space);
        View nameTv = viewHolder.getView(R.id.ll_title);

        final View cd_top = viewHolder.getView(R.id.cd_top);
        TextView tv_title_name = (TextView) viewHolder.getView(R.id.tv_title_name);
        SimpleDraweeView iv_top_icon = (SimpleDraweeView) viewHolder.getView(R.id.iv_top_icon);
        TextView tv_top_name = (TextView) viewHolder.getView(R.id.tv_top_name);

        RecyclerView recyclerview = (RecyclerView) viewHolder.getView(R.id.recyclerview);


        //热门活动
        if (item.type == 0) {
            // The header is clickable only in this section; the like branch clears the listener by
            // passing null.
            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivitiesListActivity.class);
                    mContext.startActivity(intent);
                }
            });
            v_space.setVisibility(View.GONE);
            cd_top.setVisibility(View.GONE);
            tv_title_name.setText("热门活动");
            // The right-hand more arrow marks the header as a link; the like branch removes it by
            // passing four nulls.
            tv_title_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.base_more), null);


            Object result = item.result;

            // Only an ActivityResponse payload fills the nested list; instanceof also rejects a
            // null payload.
            if (result instanceof ActivityResponse) {
                ActivityResponse activityResponse = (ActivityResponse) result;
                recyclerview.setVisibility(View.VISIBLE);
                setActiveAdapter(activityResponse, recyclerview);
            }

        } else {
            //猜你喜欢
            cd_top.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the next layout pass, when cd_top has a measured width. Height is
                    // width / 2.36, so a card 708 px wide becomes 300 px tall.
                    int w = cd_top.getMeasuredWidth();
                    int h = (int) (w / 2.36f);

                    ViewGroup.LayoutParams layoutParams = cd_top.getLayoutParams();
                    // Setting the params only when the height differs avoids requesting another
                    // layout on every bind.
                    if (layoutParams.height != h) {
                        layoutParams.height = h;
                        cd_top.setLayoutParams(layoutParams);
                    }


                }
            });

            // Clears the listener and arrow set by the activity branch, since this holder may have
            // shown an activity row before.
            nameTv.setOnClickListener(null);
            tv_title_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            v_space.setVisibility(View.VISIBLE);
            cd_top.setVisibility(View.VISIBLE);

            tv_title_name.setText("猜你喜欢");

            Object result = item.result;
            if (result instanceof List) {
                // Unchecked cast: the elements are not verified here, so a list holding other
                // types fails only when an element is read as a LikeResponse.
                List<LikeResponse> likeResponses = (List<LikeResponse>) result;
                if (!likeResponses.isEmpty()) {
                    // The first entry becomes the top card and entries from index 1 on go to the
                    // nested list, so a three-item list shows one card and two rows.
                    final LikeResponse likeResponse = likeResponses.get(0);
                    tv_top_name.setText(likeResponse.title);
                    iv_top_icon.setImageURI(likeResponse.thumb);
                    iv_top_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the same it_url and it_title keys as the inner adapters;
                            // mContext must be a BaseActivity or the cast throws
                            // ClassCastException.
                            Bundle bundle = new Bundle();
                            bundle.putString("it_url", likeResponse.link);
                            bundle.putString("it_title", likeResponse.title);
                            ((BaseActivity) mContext).turnToAct(WebViewActivity.class, bundle);
                        }
                    });

                    if (likeResponses.size() > 1) {
                        recyclerview.setVisibility(View.VISIBLE);
                        // subList is a view backed by likeResponses, not a copy, so later changes to
                        // likeResponses show through.
                        List<LikeResponse> subResult = likeResponses.subList(1, likeResponses.size());
                        setLikeAdapter(subResult, recyclerview);
                    } else {
                        // With exactly one entry, only the top card is shown.
                        recyclerview.setVisibility(View.GONE);
                    }


                }
            }


        }

    }

    /**
     * Creates a new adapter and LinearLayoutManager on every bind rather than updating the nested
     * list's current ones.
     */
    private void setLikeAdapter(List<LikeResponse> result, RecyclerView recyclerview) {
        LikeInnerAdapter likeInnerAdapter = new LikeInnerAdapter(mContext, result);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(layoutManager);

        recyclerview.setAdapter(likeInnerAdapter);
    }

    /**
     * getItems supplies the activities that the grid lays out two per row.
     */
    private void setActiveAdapter(ActivityResponse result, RecyclerView recyclerview) {
        List<ActivityBean> items = result.getItems();

        ActiveInnerAdapter activiteInnerAdapter = new ActiveInnerAdapter(mContext, items);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerview.setLayoutManager(layoutManager);

        recyclerview.setAdapter(activiteInnerAdapter);
    }


    /**
     * A type of 0 selects the activity section and expects result to be an ActivityResponse; any
     * other value selects the like section and expects a List<LikeResponse>. convert reads both
     * package-private fields directly.
     */
    public static class AdapterBean {
        int type;
        Object result;

        public AdapterBean(int type, Object result) {
            this.type = type;
            this.result = result;
        }
    }


    /**
     * Renders the like entries after the first one, each with read and recommend counts, title and
     * cover, and opens the entry's link on tap.
     */
    public static class LikeInnerAdapter extends CommonAdapter<LikeResponse> {

        @Override
        protected void convert(ViewHolder viewHolder, final LikeResponse likeResponse, int position) {
            View underWhole20 = viewHolder.getView(R.id.under_whole_20);
            SimpleDraweeView class_cover = (SimpleDraweeView) viewHolder.getView(R.id.class_cover);
            TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
            TextView time_tv = (TextView) viewHolder.getView(R.id.time_tv);

            //1.阅读推荐
            String view_amount = likeResponse.view_amount;
            String zan_amount = likeResponse.zan_amount;
            // Joins the two count strings into one line, e.g. "阅读 120 | 推荐 8".
            String time = "阅读 " + view_amount + " | 推荐 " + zan_amount;
            time_tv.setText(time);


            //2.标题
            String title = likeResponse.title;
            tv_title.setText(title);


            //3.底部线
            int dataSize = mDatas.size();
            // The divider under_whole_20 is hidden on the last row, e.g. position 2 of 3 items, so
            // no line trails the list.
            if (position >= dataSize - 1) {
                underWhole20.setVisibility(View.GONE);
            } else {
                underWhole20.setVisibility(View.VISIBLE);
            }


            //4.封面
            String thumb = likeResponse.thumb;
            class_cover.setImageURI(thumb);
        }

        public LikeInnerAdapter(Context context, List<LikeResponse> datas) {
            super(context, R.layout.item_act_know_like_item, datas);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes mDatas, which is the sublist passed in, so tapping the
                    // first row here opens the second LikeResponse of the full list.
                    LikeResponse likeResponse = mDatas.get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("it_url", likeResponse.link);
                    bundle.putString("it_title", likeResponse.title);
                    ((BaseActivity) mContext).turnToAct(WebViewActivity.class, bundle);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Grid cells for activities, each showing a banner, name, date range, joined badge and status
     * label.
     */
    public static class ActiveInnerAdapter extends CommonAdapter<ActivityBean> {

        public ActiveInnerAdapter(Context context, List<ActivityBean> datas) {
            super(context, R.layout.item_act_know_act, datas);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    ActivityBean activityBean = mDatas.get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("it_url", activityBean.link);
                    bundle.putString("it_title", activityBean.activity_name);
                    ((BaseActivity) mContext).turnToAct(WebViewActivity.class, bundle);

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        @Override
        protected void convert(ViewHolder holder, ActivityBean activityBean, int position) {

            final ViewGroup img_layout = holder.getView(R.id.img_layout);
            // Sizes the image box to a 160:95 ratio after layout: a cell 320 px wide gets a height
            // of 320 / 160 * 95 = 190 px.
            img_layout.post(new Runnable() {
                @Override
                public void run() {
                    int measuredWidth = img_layout.getMeasuredWidth();
                    int height = (int) (measuredWidth / 160f * 95f);
                    ViewGroup.LayoutParams layoutParams = img_layout.getLayoutParams();
                    if (layoutParams.height != height) {
                        layoutParams.height = height;
                        img_layout.setLayoutParams(layoutParams);
                    }
                }
            });

            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.class_cover);
            TextView tv_join = (TextView) holder.getView(R.id.tv_join);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_date = (TextView) holder.getView(R.id.tv_date);
            TextView tv_status = (TextView) holder.getView(R.id.tv_status);


            String activity_name = activityBean.activity_name;
            String banner = activityBean.banner;
            String is_joined = activityBean.is_joined;
            int status = activityBean.status;
            long start_at = activityBean.start_at;
            long end_at = activityBean.end_at;

            java.text.SimpleDateFormat format = TimeUtil.MM_DAY;
            // start_at and end_at are in seconds; multiplying the long value by 1000 gives the
            // milliseconds Date expects without int overflow.
            String startAt = format.format(new Date(start_at * 1000));
            String endAt = format.format(new Date(end_at * 1000));

            // Removes leading zeros from each formatted date before they are joined, e.g. "03/07"
            // and "03/09" give "3/7 - 3/9".
            startAt = filterZeroStart(startAt);
            endAt = filterZeroStart(endAt);


            String dateDuration = "" + startAt + " - " + endAt;


            imageView.setImageURI(banner);
            // Putting the literal first means a null is_joined just hides the badge.
            if ("1".equals(is_joined)) {
                tv_join.setVisibility(View.VISIBLE);
            } else {
                tv_join.setVisibility(View.GONE);
            }
            tv_name.setText(activity_name);
            tv_date.setText(dateDuration);

            // 0 shows not started in gray, 1 shows in progress in red, and any other value,
            // negatives included, shows ended in gray.
            if (status == 0) {
                tv_status.setText("未开始");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.txt_gray_b3b3b3));
            } else if (status == 1) {
                tv_status.setText("进行中");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red_B62344));
            } else {
                tv_status.setText("已结束");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.txt_gray_b3b3b3));
            }


        }
    }
}
