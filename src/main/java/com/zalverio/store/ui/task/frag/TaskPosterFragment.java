/*
 * Shows a swipeable set of posters given as strings and can return the current poster as a Bitmap.
 * newInstance stores the list and an optional QR string in the arguments, and initData reads them
 * back to build the pager. getBitmap treats the current entry as a file path and decodes it; if
 * that throws, it uses the image in the visible page instead. It has no presenter and binds no
 * events.
 */
package com.zalverio.store.ui.task.frag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.ui.task.adapter.TaskDetailUltraPagerAdapter;
import com.zalverio.store.widget.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class TaskPosterFragment extends BaseFragment {

    @BindView(R.id.ultra_viewpager)
    ViewPager ultraViewpager;
    /**
     * Argument keys shared by newInstance and initData; both sides must use the same names.
     */
    public static String SAVE_KEY = "poster";
    public static String SAVE_KEY_QR = "poster_qr";
    private TaskDetailUltraPagerAdapter adapter;

    public static TaskPosterFragment newInstance(ArrayList<String> posters, String qrCode) {
        Bundle args = new Bundle();
        args.putStringArrayList(SAVE_KEY, posters);
        // A null or empty QR string leaves the key out, so initData reads null and passes it to
        // the adapter.
        if (!TextUtils.isEmpty(qrCode)) {
            args.putString(SAVE_KEY_QR, qrCode);
        }
        TaskPosterFragment fragment = new TaskPosterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_task_detail_poster;
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        ArrayList<String> posters = bundle.getStringArrayList(SAVE_KEY);
        String qr = bundle.getString(SAVE_KEY_QR);
        // Without a poster list no adapter is set, and banners stays null.
        if (posters != null) {
            setUltraViewpager(posters, qr);
        }
    }

    /**
     * Kept for getBitmap, which maps the pager's current index to a path in this list.
     */
    private List<String> banners;

    private void setUltraViewpager(List<String> banners, String qrCode) {
        this.banners = banners;
        adapter = new TaskDetailUltraPagerAdapter(getActivity(), this.banners);
        adapter.setQrCode(qrCode);
        ultraViewpager.setAdapter(adapter);
        // An offscreen limit equal to the poster count keeps every page created; with 4 posters
        // each page has up to 4 neighbors kept on either side.
        ultraViewpager.setOffscreenPageLimit(banners.size());
        ultraViewpager.setPageTransformer(false, new ScalePageTransformer());
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        // The pager is null before binding and after unbind, and the method then returns null.
        if (ultraViewpager == null) {
            return null;
        }
        try {
            String path = banners.get(ultraViewpager.getCurrentItem());
            // decodeFile returns null without throwing when the path cannot be decoded, and that
            // null is returned.
            bitmap = BitmapFactory.decodeFile(path);
            return bitmap;
        } catch (Exception e) {
            // Fall back to the image shown in the current page
            ViewGroup content = (ViewGroup) ultraViewpager.getChildAt(ultraViewpager.getCurrentItem());
            // The fallback walks a fixed child chain from page to first child to first child to
            // the ImageView; a different page layout makes these casts throw.
            ViewGroup linearLayout = (ViewGroup) content.getChildAt(0);
            ViewGroup frameLayout = (ViewGroup) linearLayout.getChildAt(0);
            ImageView imageView = (ImageView) frameLayout.getChildAt(0);
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                // The drawable's own bitmap is returned as is, not a copy.
                if (bd.getBitmap() != null) {
                    bitmap = bd.getBitmap();
                    return bitmap;
                }
            }
            // A drawable with no intrinsic size, which reports 0 or -1, is drawn into a 1 x 1
            // bitmap instead.
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            // The drawable is stretched to the whole canvas before drawing.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

}
