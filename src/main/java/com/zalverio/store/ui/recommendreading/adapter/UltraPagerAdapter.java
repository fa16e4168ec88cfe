/*
 * Supplies ad banner pages to a ViewPager. Each page inflates layout_child, shows the banner image
 * from img_path, and opens WebViewActivity with the banner's link when tapped. The page view
 * itself serves as the key object, so isViewFromObject compares identity and destroyItem removes
 * that same view.
 */
package com.zalverio.store.ui.recommendreading.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.base.basesdk.data.response.AdPicBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class UltraPagerAdapter extends PagerAdapter {

    private List<AdPicBean> banners;

    private Context context;

    public UltraPagerAdapter(Context context, boolean isMultiScr, List<AdPicBean> banners) {
        // A null list is replaced by an empty one, so banners is never null after construction.
        this.banners = null == banners ? new ArrayList<AdPicBean>() : banners;
        this.context = context;
    }

    public List<AdPicBean> getBanners() {
        return banners;
    }

    @Override
    public int getCount() {
        return null == banners ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // ViewPager only requests positions below getCount, so get stays in range.
        final AdPicBean item = banners.get(position);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container
                .getContext()).inflate(R.layout.layout_child, null);
        SimpleDraweeView pagerImg = (SimpleDraweeView) linearLayout.findViewById(R.id.pager_img);
        linearLayout.setId(R.id.item_id);
        pagerImg.setImageURI(item.img_path + "");
        pagerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Bundle();
                Intent intent = new Intent(context, WebViewActivity.class);
                // Only it_url is passed here, with no it_title as the other adapters send.
                intent.putExtra("it_url", item.link);
                context.startActivity(intent);
            }
        });
        // The page must be added to the container here; the pager does not add the returned object
        // itself.
        container.addView(linearLayout);
        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LinearLayout view = (LinearLayout) object;
        // object is the LinearLayout that instantiateItem returned, so the cast holds.
        container.removeView(view);
    }
}
