/*
 * Builds ViewPager pages that each show one image from a list of URL or local-path strings, sized
 * from the screen width. instantiateItem inflates a child layout and gives the image and its card
 * the same portrait size. It pads the outer frame, adds the page to the container, sizes the page
 * and loads the image. destroyItem removes the view that instantiateItem returned. Each new page
 * also resets the container's width to the padded page width.
 */
package com.zalverio.store.ui.task.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图适配器
 */


public class TaskDetailUltraPagerAdapter extends PagerAdapter {
    private List<String> banners;
    private Context context;

    private String qrCodeUrl;

    public TaskDetailUltraPagerAdapter(Context context, List<String> banners) {
        // A null list is replaced by an empty one, so getCount returns 0 and the pager never asks
        // for a page.
        this.banners = null != banners ? banners : new ArrayList<String>();
        this.context = context;
    }

    public List<String> getBanners() {
        return banners;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String item = banners.get(position);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.task_poster_layout_child, null);
        ImageView pagerImg = (ImageView) linearLayout.findViewById(R.id.pager_img);
        ViewGroup whole = (ViewGroup) linearLayout.findViewById(R.id.fl_whole);
        ViewGroup cardview = (ViewGroup) linearLayout.findViewById(R.id.cardview);


        // The image width is the screen width less 128dp, and the height is the width divided by
        // 0.56, so the image is taller than it is wide. For example, with a 1080px screen and 3px
        // per dp, the width is 1080 - 384 = 696 and the height is (int)(696 / 0.56) = 1242.
        int baseWidth = DimenUtils.getScreenWidth() - DimenUtils.dp2px(128);
        int width = baseWidth;
        int height = ((int) (width / 0.56)) ;


        ViewGroup.LayoutParams layoutParams = pagerImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        pagerImg.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams cardparams = cardview.getLayoutParams();
        cardparams.width = width;
        cardparams.height = height;
        cardview.setLayoutParams(cardparams);

        // The outer frame is 36dp larger than the card in each dimension. Continuing the example,
        // it becomes 804 x 1350.
        height += DimenUtils.dp2px(36);
        width += DimenUtils.dp2px(36);

        LinearLayout.LayoutParams wholeParams = (LinearLayout.LayoutParams) whole.getLayoutParams();
        wholeParams.height = height;
        wholeParams.width = width;
        wholeParams.gravity = Gravity.CENTER_HORIZONTAL;
        whole.setLayoutParams(wholeParams);

        // The layout is inflated with no parent, so it gets layout params only when it is added
        // here. That is why the ViewPager.LayoutParams cast must come after addView.
        container.addView(linearLayout);

        ViewPager.LayoutParams params1 = (ViewPager.LayoutParams) linearLayout.getLayoutParams();
        params1.height = height;
        params1.width = width;
        linearLayout.setLayoutParams(params1);
        linearLayout.setId(R.id.item_id);
        if(!item.startsWith("http")){
            item = "file://" + item;
        }

        ImageLoadUtils.loadImage(item, R.drawable.shape_place_holder, R.drawable.shape_place_holder, pagerImg);

        // The container's width is set to the padded width of the page being created.
        ViewGroup.LayoutParams cparams = container.getLayoutParams();
        cparams.width = width;
        container.setLayoutParams(cparams);

        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the LinearLayout that instantiateItem returned, so this cast matches it.
        LinearLayout view = (LinearLayout) object;
        container.removeView(view);
    }

    public void setQrCode(String qr) {
        this.qrCodeUrl = qr;
    }
}
