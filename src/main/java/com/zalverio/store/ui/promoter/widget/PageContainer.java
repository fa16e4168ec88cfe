/*
 * Hosts a ViewPager that fills this FrameLayout and pages through the fragments in pages, each
 * either passed directly or a PagerFragment wrapping a plain view. The pager gets a generated id
 * and, when the context leads to a FragmentActivity, an adapter backed by that activity's support
 * FragmentManager. Each addPage call appends to pages and then notifies that adapter. With
 * clipping to padding turned off, padding on the pager lets neighbouring pages show at its edges.
 */
package com.zalverio.store.ui.promoter.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalverio.store.R;

import java.util.ArrayList;

/**
 * 类简介：页面容器。
 */

public class PageContainer extends FrameLayout {


    private ViewPager innerPager;
    /**
     * Backing list for the adapter, in page order.
     */
    private ArrayList<Fragment> pages = new ArrayList<>();
    private Adapter adapter;

    public PageContainer(@NonNull Context context) {
        super(context);
        initParams(context);
    }

    public PageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams(context);
    }

    public PageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context);
    }

    private void initParams(Context context) {
        // Clipping is disabled here and on the pager so content in the padding area is still
        // drawn, which lets side padding reveal adjacent pages.
        setClipToPadding(false);
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        innerPager = new ViewPager(context);
        innerPager.setClipToPadding(false);
        innerPager.setLayoutParams(layoutParams);
        // FragmentPagerAdapter tags its fragments with the container's view id, so the pager needs
        // a real, unique id.
        innerPager.setId(View.generateViewId());
        addView(innerPager);

        // The adapter exists only when the context is, or wraps, a FragmentActivity. Otherwise the addPage
        // methods have no adapter to notify.
        Context base = context;
        // Walks down the ContextWrapper chain until it reaches a FragmentActivity or a context
        // that wraps nothing.
        while (!(base instanceof FragmentActivity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) base).getSupportFragmentManager();
            adapter = new Adapter(fragmentManager);
            innerPager.setAdapter(adapter);
        }
    }


    /**
     * 添加页卡至页面容器内
     */
    public void addPage(View childView) {
        // Wraps the view in a new PagerFragment so the fragment-based adapter can show it.
        PagerFragment pagerFragment = PagerFragment.newInstance();
        pagerFragment.addView(childView);
        pages.add(pagerFragment);
        adapter.notifyDataSetChanged();
    }

    public void addPage(Fragment child) {
        pages.add(child);
        adapter.notifyDataSetChanged();
    }

    /**
     * 页卡左右的内部padding间隔距离
     *
     * @param leftPadding  左边间距
     * @param rightPadding 右边间距
     */
    public void setPagePadding(int leftPadding, int rightPadding) {
        // Sets left and right padding only; top and bottom become 0.
        innerPager.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void setPagePadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        innerPager.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }


    /**
     * Returns the stored fragment instances. FragmentPagerAdapter calls getItem only when no
     * fragment with that position's tag is already attached.
     */
    class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

    /**
     * Returns the live list itself; changes made through it are not reported to the adapter.
     */
    public ArrayList<Fragment> getPages() {
        return pages;
    }
}
