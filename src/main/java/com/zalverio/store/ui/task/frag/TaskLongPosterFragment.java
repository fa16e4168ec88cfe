/*
 * Shows a long poster image from a local file in a LargeImageView placed inside a card.
 * newInstance stores the image path and an optional second string in the arguments bundle.
 * initData decodes the path as a file unless it starts with "https", gives the card a provisional
 * height of half the screen, and after layout stretches it from the overlay's top to the screen
 * bottom. getBitmap decodes the same path again into a Bitmap for callers.
 */
package com.zalverio.store.ui.task.frag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.largeimage.LargeImageView;
import com.zalverio.store.widget.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

public class TaskLongPosterFragment extends BaseFragment {
    /**
     * Argument keys read back by initData and getBitmap.
     */
    public static String SAVE_KEY = "url";
    public static String SAVE_KEY_QR = "url_qr";

    @BindView(R.id.photoView) LargeImageView largeImageView;
    @BindView(R.id.overLay) FrameLayout overLay;
    @BindView(R.id.cardView) CardView cardView;

    public static TaskLongPosterFragment newInstance(String img_url, String qecode) {
        Bundle bundle = new Bundle();
        bundle.putString(SAVE_KEY, img_url);
        // The second value is stored only when non-empty, so an absent value reads back as null.
        if(!TextUtils.isEmpty(qecode)){
            bundle.putString(SAVE_KEY_QR,qecode);
        }
        TaskLongPosterFragment dynamicVerticalFragment = new TaskLongPosterFragment();
        dynamicVerticalFragment.setArguments(bundle);
        return dynamicVerticalFragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_task_detail_long_poster;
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
        largeImageView.setOnDoubleClickListener(new LargeImageView.OnDoubleClickListener() {
            @Override
            public boolean onDoubleClick(LargeImageView v, MotionEvent e) {
                // 返回 true 表示拦截事件，false 表示不拦截。
                return true;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        Bundle arguments = getArguments();
        String urlalive = arguments.getString(SAVE_KEY);
        arguments.getString(SAVE_KEY_QR );

        // img_url must be non-null or this throws. Any value not starting with "https" is treated
        // as a file path.
        if(!urlalive.startsWith("https")){
            File file = new File(urlalive);
            largeImageView.setImage(new FileBitmapDecoderFactory(file));
        }
        // The cast needs the card's parent to be a LinearLayout. Half the screen height is only a
        // starting size until the posted pass below runs.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT ;
        layoutParams.leftMargin = DimenUtils.dp2px(10);
        layoutParams.rightMargin = DimenUtils.dp2px(10);
        layoutParams.height = DimenUtils.getScreenHeight()/2;
        cardView.setLayoutParams(layoutParams);

        // Once laid out, stretch the card down to the bottom of the screen from the overlay's top
        cardView.post(new Runnable() {
            @Override public void run() {
                // The check stops the posted task from using a view that has already been unbound.
                if(overLay!=null){
                    int[] possion = new int[2];
                    overLay.getLocationOnScreen(possion);
                    int y = possion[1];

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT ;
                    layoutParams.leftMargin = DimenUtils.dp2px(10);
                    layoutParams.rightMargin = DimenUtils.dp2px(10);
                    // With a screen height of 1920 px and the overlay's top at y = 400, the card
                    // becomes 1520 px tall and reaches the bottom edge.
                    layoutParams.height = DimenUtils.getScreenHeight()-y;
                    cardView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Returns null when the file cannot be decoded, since decodeFile returns null on failure and
     * any exception is swallowed; the image is decoded fresh on every call.
     */
    public Bitmap getBitmap(){
        Bitmap bitmap = null;
        Bundle arguments = getArguments();
        String urlalive = arguments.getString(SAVE_KEY);
        try{
            bitmap  = BitmapFactory.decodeFile(urlalive);
        }catch (Exception e){

        }
        return bitmap;
    }
}
