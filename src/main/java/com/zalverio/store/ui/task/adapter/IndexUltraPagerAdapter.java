/*
 * Shows a list of banner pictures in a ViewPager. Each page is inflated from a layout and its
 * image height is scaled from the screen width. Tapping a banner opens the web view activity with
 * that banner's link. The inflated view is returned as the page key, which is why isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.zalverio.store.ui.task.adapter;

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
import com.zalverio.store.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexUltraPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        // Reports zero pages when there is no list, so the pager shows nothing instead of failing.
        return banners == null ? 0 : banners.size();
    }

    private Context context;

    private List<AdPicBean> banners;


    public List<AdPicBean> getBanners() {
        return banners;
    }

    public IndexUltraPagerAdapter(Context context, boolean isMultiScr, List<AdPicBean> banners) {
        // A null list is replaced with an empty one so that instantiateItem and getCount can use
        // banners without a null check.
        this.banners = banners == null ? new ArrayList<>() : banners;
        this.context = context;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so a page belongs to a
        // key only when they are the same instance.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdPicBean item = banners.get(position);
        View view = LayoutInflater.from(container.getContext()).
                inflate(R.layout.index_layout_child, null);
        LinearLayout linearLayout = (LinearLayout) view;
        SimpleDraweeView pagerImg = linearLayout.findViewById(R.id.pager_img);

        // The image spans the screen width minus 22dp, and its height keeps a 2.7 to 1 ratio; for
        // example a 1080px screen where dp2px(22) gives 66 leaves 1014px, and 1014 / 2.7 gives a
        // height of 375.
        int screenWidth = DimenUtils.getScreenWidth();
        screenWidth -= DimenUtils.dp2px(22);

        int sh = (int) (screenWidth / 2.7f);
        ViewGroup.LayoutParams lp = pagerImg.getLayoutParams();
        // Layout params are written back only when the height differs, so a page that already has
        // the right size is not laid out again.
        if (lp.height != sh) {
            lp.height = sh;
            pagerImg.setLayoutParams(lp);
        }
        linearLayout.setId(R.id.item_id);
        //设置图片
        pagerImg.setImageURI("" + item.img_path);

        pagerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, WebViewActivity.class);
                // The extra key "it_url" carries the banner link to the web view activity.
                intent.putExtra("it_url", item.link);
                context.startActivity(intent);
            }
        });
        //添加到ViewPager中去
        container.addView(view);
        // The returned view is the key object that the pager later passes to isViewFromObject and
        // destroyItem.
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //销毁布局
        LinearLayout view = (LinearLayout) object;
        // The cast only holds because instantiateItem always returns the inflated LinearLayout.
        container.removeView(view);
    }


}
