/*
 * Shows banner ads as image pages in a ViewPager and opens WebViewActivity with the ad's URL when
 * an image is tapped. The banner list is set once in the constructor, with null replaced by an
 * empty list. Each page is inflated fresh in instantiateItem, added to the container and returned
 * as its own key, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.zalverio.store.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.AdsBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class LibraryUltraPagerAdapter extends PagerAdapter {
    private List<AdsBean> banners;
    private Context context;

    public LibraryUltraPagerAdapter(Context context,
                                    boolean isMultiScr,
                                    List<AdsBean> banners) {
        // A null list becomes empty, so getCount returns 0 and instantiateItem is not called.
        this.banners = banners != null ? banners : new ArrayList<>();
        this.context = context;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<AdsBean> getBanners() {
        return banners;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdsBean item = banners.get(position);
        // The layout is inflated with no parent, then attached by the addView call below.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_child, null);
        TextView live_tv = (TextView) linearLayout.findViewById(R.id.live_tv);
        SimpleDraweeView pager_img = (SimpleDraweeView) linearLayout.findViewById(R.id.pager_img);
        // Every page gets the same id, R.id.item_id.
        linearLayout.setId(R.id.item_id);
        pager_img.setImageURI(item.getImage_url() + "");
        pager_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts from the context passed to the constructor, with a fixed
                // title extra and the tapped item's URL.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("it_title", "为您推荐");
                intent.putExtra("it_url", item.getUrl());
                context.startActivity(intent);
            }
        });
        container.addView(linearLayout);
        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns the inflated LinearLayout.
        LinearLayout view = (LinearLayout) object;
        container.removeView(view);
    }
}
