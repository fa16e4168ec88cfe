/*
 * Renders a horizontally scrolling carousel of theme cards for list entries of type 0 and reports
 * which theme has settled after a scroll. convert builds a fresh MyThemeAdapter, a start-gravity
 * snap helper and a custom layout manager for the row's RecyclerView, and keeps the adapter and
 * the view in fields. When scrolling stops, mSnapListener compares the snapped position with
 * mCurPosition and posts that theme's bean on the default EventBus if the position changed. The
 * inner adapter reads mCurPosition as well: tapping the snapped card opens its detail, and tapping
 * any other card scrolls to it.
 */
package com.zalverio.store.ui.readfamlily_client.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeOfficialRes;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.readfamlily_client.CollegeThemeDetailActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeThemeListActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.recyclerview.layoutmanager.TopLayoutManager;
import com.zalverio.store.widget.recyclerview.snap.GravitySnapHelper;
import com.zalverio.store.widget.recyclerview.snap.MySnapHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThemeItem extends SimpleItem {
    MyThemeAdapter mThemeAdapter;
    RecyclerView mRvtTheme;

    public ThemeItem(BaseActivity mContext) {
        super(mContext);

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_official_theme_list;
    }

    @Override
    public boolean isForViewType(ModuleType item, int position) {
        return item.type == 0;
    }

    @Override
    public void convert(ViewHolder holder, ModuleType t, int position) {
        RecyclerView rvTheme = holder.getView(R.id.rv_themes);
        mRvtTheme = rvTheme;

        mThemeAdapter = new MyThemeAdapter(mContext, t.themes);
        MySnapHelper snapHelperTop = new GravitySnapHelper(Gravity.START);
        snapHelperTop.setSnapStopListener(mSnapListener);
        snapHelperTop.attachToRecyclerView(rvTheme);

        TopLayoutManager topLayoutManager = new TopLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        topLayoutManager.setSpeedPerPixel(150);
        rvTheme.setLayoutManager(topLayoutManager);
        rvTheme.setAdapter(mThemeAdapter);
        rvTheme.setFocusableInTouchMode(false);

    }

    /**
     * Starts at 0, so before any snap the first card counts as current. Tapping it opens its
     * detail, and a first stop at position 0 posts nothing.
     */
    int mCurPosition ;
    /**
     * Relies on convert having run, because until then mRvtTheme is null and this call throws
     * NullPointerException.
     */
    public void scrollThemeToPosition(int position) {
        mRvtTheme.smoothScrollToPosition(position);
    }

    MySnapHelper.SnapStopListener mSnapListener = new MySnapHelper.SnapStopListener() {
        @Override
        public void onStop(int firstPosition) {
            if (mCurPosition != firstPosition) {
                // An event is posted only when the position changes. For example, stops at 2, 2, 3
                // after the start at 0 post the bean for 2 once and then the bean for 3.
                EventBus.getDefault().post(mThemeAdapter.getData().get(firstPosition));
            }
            mCurPosition = firstPosition;
        }
    };


    public class MyThemeAdapter extends CommonAdapter<CollegeOfficialRes.ItemsBean> {
        int mScreenWidth = DimenUtils.getScreenWidth();

        public MyThemeAdapter(Context context, List<CollegeOfficialRes.ItemsBean> datas) {
            super(context, R.layout.item_theme, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CollegeOfficialRes.ItemsBean item, int position) {
            ImageView ivCover = holder.getView(R.id.iv_cover);
            ImageLoadUtils.loadImage(item.getTheme_cover(), ivCover);

            TextView tvTitle1 = holder.getView(R.id.tv_title1);
            TextView tvTitle2 = holder.getView(R.id.tv_title2);
            TextView tvProgress = holder.getView(R.id.tv_progress);
            tvTitle1.setText(item.getTheme_sn());
            tvTitle2.setText(item.getTheme_title());
            // The fixed label is six characters long (four characters and two spaces), so the
            // learned count always begins at index 6.
            String progress = "学习进度  " + item.getLearn_number() + "/" + item.getCourse_number();
            SpannableString spannableString = new SpannableString(progress);
            // The span covers only the learned count. With 3 of 10 the text ends in 3/10, and the
            // span runs from 6 to 7, coloring just the 3.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#37C872")), 6, 6 + String.valueOf(item.getLearn_number()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvProgress.setText(spannableString);

            CardView cardView = holder.getView(R.id.cv_theme);
            ViewGroup.LayoutParams param = cardView.getLayoutParams();

            // Cards take 86.4% of the screen width; for example, 1080 px gives (int) 933.12 = 933
            // px.
            param.width = (int) (mScreenWidth * 0.864);
            cardView.setLayoutParams(param);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the card matching the last snapped position opens its detail screen.
                    // Any other card is scrolled into place first, and a tap after the snap opens
                    // it.
                    if (mCurPosition == position) {
                        Intent intent = new Intent(mContext, CollegeThemeDetailActivity.class);
                        // The id arrives as a string and is parsed here, so a non-numeric id
                        // throws NumberFormatException on tap.
                        intent.putExtra("id", Integer.parseInt(item.getId()));
                        intent.putExtra("title", item.getTheme_title());

                        mContext.startActivity(intent);
                    } else {
                        mRvtTheme.smoothScrollToPosition(position);
                    }
                }
            });

            TextView tvAll = holder.getView(R.id.tv_all);
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CollegeThemeListActivity.class));
                }
            });
            View viewBlank = holder.getView(R.id.view_blank);
            ViewGroup.LayoutParams param2 = viewBlank.getLayoutParams();
            // The cast applies before dividing, so 1080 px gives 933 / 3 = 311 px.
            param2.width = (int) (mScreenWidth * 0.864) / 3;
            viewBlank.setLayoutParams(param2);

            // Only the last card shows the spacer. The GONE branch is needed because a recycled
            // view may still carry VISIBLE from a last-position bind.
            if (position == mDatas.size() - 1) {
                viewBlank.setVisibility(View.VISIBLE);
            } else {
                viewBlank.setVisibility(View.GONE);
            }

        }
    }

}
