/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each position maps to the view at that
 * index, and instantiateItem adds that view and returns it as the page key. destroyItem only
 * removes the view from the container, so the same view is added again later.
 */
package com.zalverio.store.ui.study.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 播放页面的 ViewPager 适配器：封面页与歌词页，页面由调用方创建好传入
 */
public class SongPlayPagerAdapter extends PagerAdapter {

    private List<View> mListView;

    public SongPlayPagerAdapter(List<View> listView) {
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return mListView == null ? 0 : mListView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListView.get(position);
        // 页面是复用的同一个 View，重新添加前先从旧的父容器移除
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
