package com.zalverio.store.ui.recommendreading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalverio.store.ui.readfamlily_client.view.MySnapHelper;
import com.zalverio.store.widget.MyUltraViewPager;

/**
 * Page dots for banners and snapping lists: one dot per page in the given LinearLayout, the dot of
 * the shown page highlighted. Each call rebuilds the dots for the new page count and replaces the
 * listener an earlier call set, so a banner list that is refreshed never keeps stale dots.
 * <ul>
 * <li>initIndicator(pager): round dots (marketing banner).</li>
 * <li>initIndexIndicator(pager): the shown page is a short bar, the others small dots (task-centre
 * home banner).</li>
 * <li>initIndicator(recyclerView, snapHelper): round dots following the page the snap helper
 * settles on (baby cards).</li>
 * </ul>
 * With fewer than two pages the indicator is emptied and hidden.
 */
public class IndicatorHelper {

    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_NORMAL = 0x80FFFFFF;
    private static final int COLOR_SELECTED_LIST = 0xFF2AC469;
    private static final int COLOR_NORMAL_LIST = 0xFFD4D4D4;

    /** Dots under a banner; the banner may loop, so page positions are taken modulo count. */
    public void initIndicator(Context context, LinearLayout indicator, MyUltraViewPager pager, int count) {
        initPagerIndicator(context, indicator, pager, count, false);
    }

    /** Home banner style: the shown page is a bar, the others dots. */
    public void initIndexIndicator(Context context, LinearLayout indicator, MyUltraViewPager pager, int count) {
        initPagerIndicator(context, indicator, pager, count, true);
    }

    /** Dots for a horizontal list that snaps page by page. */
    public void initIndicator(Context context, final LinearLayout indicator, final RecyclerView recyclerView,
                              final MySnapHelper snapHelper, final int count) {
        final Context ctx = context;
        if (!buildDots(ctx, indicator, count, false)) {
            return;
        }
        Object old = indicator.getTag();
        if (old instanceof RecyclerView.OnScrollListener) {
            recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) old);
        }
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = snapHelper.getSnapPosition(rv);
                    if (position >= 0) {
                        select(ctx, indicator, position % count, false, false);
                    }
                }
            }
        };
        indicator.setTag(listener);
        recyclerView.addOnScrollListener(listener);
        int position = snapHelper.getSnapPosition(recyclerView);
        select(ctx, indicator, position < 0 ? 0 : position % count, false, false);
    }

    private void initPagerIndicator(Context context, final LinearLayout indicator, final MyUltraViewPager pager,
                                    final int count, final boolean indexStyle) {
        final Context ctx = context;
        if (!buildDots(ctx, indicator, count, indexStyle)) {
            pager.setOnPageChangeListener(null);
            return;
        }
        // Replaces any listener an earlier call set.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(ctx, indicator, position % count, indexStyle, true);
            }
        });
        select(ctx, indicator, pager.getCurrentItem() % count, indexStyle, true);
    }

    /** Fills the indicator with count dots; false (indicator hidden) when there is nothing to show. */
    private boolean buildDots(Context context, LinearLayout indicator, int count, boolean indexStyle) {
        indicator.removeAllViews();
        if (count < 2) {
            indicator.setVisibility(View.GONE);
            return false;
        }
        indicator.setVisibility(View.VISIBLE);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        int margin = dp(context, 3);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(context, indexStyle ? 5 : 6), dp(context, indexStyle ? 5 : 6));
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            dot.setLayoutParams(lp);
            indicator.addView(dot);
        }
        return true;
    }

    /** onBanner: light dots over a picture; otherwise green / grey dots on a plain background. */
    private void select(Context context, LinearLayout indicator, int selected, boolean indexStyle, boolean onBanner) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            View dot = indicator.getChildAt(i);
            boolean isSelected = i == selected;
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.RECTANGLE);
            d.setCornerRadius(dp(context, 3));
            if (onBanner) {
                d.setColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
            } else {
                d.setColor(isSelected ? COLOR_SELECTED_LIST : COLOR_NORMAL_LIST);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
            if (indexStyle) {
                lp.width = dp(context, isSelected ? 12 : 5);
                dot.setLayoutParams(lp);
            }
            dot.setBackground(d);
            dot.setSelected(isSelected);
        }
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
