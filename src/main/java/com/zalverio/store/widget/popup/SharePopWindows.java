/*
 * Anchored share menu with two entries: share the item described by a Bundle, or open
 * QRcodeActivity with that Bundle. show() must come first, because it stores the context and
 * bundle. It then picks a layout that opens below or above the anchor, depending on which half of
 * the screen the anchor is in, computes the position and arrow offset, and shows the window.
 * Showing dims the host Activity and scales the menu in from the arrow. dismiss() scales the menu
 * out before closing, while the two entries close at once through myDimisss.
 */
package com.zalverio.store.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.listener.SimpleAnimationListener;
import com.zalverio.store.ui.share.QRcodeActivity;

public class SharePopWindows extends PopupWindow {

    private WindowManager mWindowManager;

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1; // 默认垂直方向
    public static final int ANIM_AUTO = 5;
    private ImageView arrowImg;
    private Bundle mBundle;
    private TextView mTv_share_store;
    private TextView mTv_qRcode_store;

    private ScrollView mScroller;
    private View mRootView;
    private int mOrientation;

    /**
     * Measured on the first show and reused afterwards, even when a later show inflates the other
     * layout.
     */
    private int rootWidth = 0;

    private String mShare_url;
    private String mTitle;
    private String mContent;
    private String mImg_url;

    /**
     * 构造器
     *
     * @param context
     * @param orientation 显示方向，默认垂直显示
     */
    public SharePopWindows(Context context, int orientation) {
        super(context);
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        initPop();
        mOrientation = orientation;
        // mInflater must be set before setRootViewId runs, and show() calls it on every display.
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 构造器
     *
     * @param context
     */
    public SharePopWindows(Context context) {
        this(context, VERTICAL);
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        initPop();
    }

    /**
     * 加载PopWindow Style
     */
    private void initPop() {
        // An empty, non-null background lets outside taps close the window on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(
                ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private LayoutInflater mInflater;

    /**
     * 设置layout resource
     *
     * @param id
     */
    public void setRootViewId(int id) {
        // Inflates a fresh view on each call, so every show rebuilds the content and rebinds both
        // click handlers.
        mRootView = (ViewGroup) mInflater.inflate(id, null);
        mTv_share_store = (TextView) mRootView.findViewById(R.id.tv_share_store);
        mTv_qRcode_store = (TextView) mRootView.findViewById(R.id.tv_QRcode_store);
        arrowImg = (ImageView) mRootView.findViewById(R.id.arrow_img);

        mTv_share_store.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Closes without the scale-out animation before the share starts.
                myDimisss();
                // mBundle must be non-null here; the entries are checked in the order books, group
                // buy, book list, and the first one present supplies the share data.
                GroupGoods mStoreBean = (GroupGoods) mBundle.get("share_from_books");
                GroupGoods mGroupGoods = (GroupGoods) mBundle.get("share_from_group_by");
                BooklistResponse.Booklist mBooklist = (BooklistResponse.Booklist) mBundle.get("share_from_book_list");

                if (mStoreBean != null) {
                    // Concatenating with an empty string turns a null field into the text "null".
                    // If none of the three entries is present, the fields keep the values of an
                    // earlier share on this instance, or null on the first.
                    mShare_url = mStoreBean.getShare().getUrl() + "";
                    mTitle = mStoreBean.getShare().getTitle() + "";
                    mContent = mStoreBean.getShare().getContent() + "";
                    mImg_url = mStoreBean.getShare().getImage() + "";
                } else if (mGroupGoods != null) {
                    mShare_url = mGroupGoods.getShare().getUrl() + "";
                    mTitle = mGroupGoods.getShare().getTitle() + "";
                    mContent = mGroupGoods.getShare().getContent() + "";
                    mImg_url = mGroupGoods.getShare().getImage() + "";
                } else if (mBooklist != null) {
                    mShare_url = mBooklist.getShare().getUrl() + "";
                    mTitle = mBooklist.getShare().getTitle() + "";
                    mContent = mBooklist.getShare().getContent() + "";
                    mImg_url = mBooklist.getShare().getImage() + "";
                }

                // mContext is cast to Activity, so show() must have been given an Activity.
                ShareHelper mShareHelper = ShareHelper.create((Activity) mContext).createActivityShareWindow(mShare_url, mTitle, mContent, mImg_url);
                mShareHelper.showShare();
            }
        });

        mTv_qRcode_store.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                myDimisss();
                // With no bundle the tap only closes the menu; otherwise the whole bundle is
                // forwarded as extras.
                if (mBundle != null) {
                    Intent intent = new Intent(mContext, QRcodeActivity.class);
                    intent.putExtras(mBundle);
                    mContext.startActivity(intent);
                }
            }
        });

        mRootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mRootView);
    }

    private Context mContext;
    private float posX, posY;

    /**
     * Must precede any other show or dismiss call, since backgroundAlpha and both animations rely
     * on mContext and mRootView being set here.
     */
    public void show(Context context, View anchor, Bundle bundle) {
        mContext = context;
        mBundle = bundle;
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // 判断是显示在上方还是显示在下方
        if (y < screenHeight / 2) {
            // 显示在下方
            setRootViewId(R.layout.popupwindow_share_dialog_up);
        } else {
            // 显示在上方
            setRootViewId(R.layout.popupwindow_share_dialog_down);
        }

        // Anchor bounds in screen coordinates, used for edge and centering checks.
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        // 测量弹窗的大小
        mRootView.measure(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        int rootHeight = mRootView.getMeasuredHeight();

        if (rootWidth == 0) {
            rootWidth = mRootView.getMeasuredWidth();
        }

        int xPos;
        // If the menu would run past the right edge, it is shifted so its right edge lines up with
        // the anchor's, clamped at 0 (left 900, menu 400, anchor 100, screen 1080 gives 600). If
        // the anchor is wider than the menu, the menu is centered on it; otherwise it starts at
        // the anchor's left edge.
        if (anchorRect.left + rootWidth > screenWidth) {
            xPos = anchorRect.left - (rootWidth - anchor.getWidth());
            if (xPos < 0) {
                xPos = 0;
            }
        } else if (anchor.getWidth() > rootWidth) {
            xPos = anchorRect.centerX() - (rootWidth / 2);
        } else {
            xPos = anchorRect.left;
        }

        // This places the menu's bottom at the anchor's top; the two show calls below then shift
        // it.
        int yPos = anchorRect.top - rootHeight;

        // The arrow sits 13 dp right of the anchor's left edge; e.g. anchor x 100 at 3 px per dp
        // gives 139.
        int leftMargin = x + DensityUtils.dp2px(mContext, 13);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowImg.getLayoutParams();
        params.leftMargin = leftMargin;
        arrowImg.setLayoutParams(params);
        // Converts the arrow offset to a fraction of screen width (139 / 1080 ≈ 0.13) for use as
        // the horizontal scale pivot relative to the root view, so the menu grows from the arrow
        // when it spans the screen width.
        posX = leftMargin * 1.0f / (ScreenUtils.getScreenWidth(context) * 1.0f);
        if (y < screenHeight / 2) {
            // 显示在下方
            posY = 0f;
            // Below the anchor, the top edge lands 40 dp under the anchor's top, and posY 0 makes
            // the scale grow downward from that edge.
            showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos + rootHeight + DensityUtils.dp2px(mContext, 40));
        } else {
            // 显示在上方
            posY = 1f;
            // Above the anchor, the menu's bottom sits 25 dp below the anchor's top, and posY 1
            // grows the menu upward from its bottom edge.
            showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos + DensityUtils.dp2px(mContext, 25));
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host first, then shows, then starts the scale-in.
        backgroundAlpha(0.7f);
        super.showAtLocation(parent, gravity, x, y);
        scaleIn();
    }

    @Override
    public void dismiss() {
        // dismiss() waits for the 250 ms scale-out, and the window closes in onAnimationEnd; this
        // covers outside taps, which PopupWindow routes through dismiss().
        scaleOut(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                myDimisss();
            }
        });
    }

    /**
     * Closes immediately, restoring full alpha and skipping the animation.
     */
    private void myDimisss() {
        backgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * Sets the host Activity window's alpha and adds FLAG_DIM_BEHIND, so mContext must be an
     * Activity; 0.7 while shown and 1 after closing.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void scaleIn() {
        // Clears any running animation, such as an unfinished scale-out, then grows from 0 to full
        // size over 250 ms around (posX, posY).
        mRootView.clearAnimation();
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, posX,
                Animation.RELATIVE_TO_SELF, posY);
        scale.setDuration(250);
        set.addAnimation(scale);
        mRootView.startAnimation(set);
    }


    /**
     * Shrinks to 0 around the same pivot as scaleIn; the listener receives the end callback that
     * performs the real close.
     */
    public void scaleOut(SimpleAnimationListener mSimpleAnimationListener) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, posX,
                Animation.RELATIVE_TO_SELF, posY);
        scale.setAnimationListener(mSimpleAnimationListener);
        scale.setDuration(250);
        set.addAnimation(scale);
        mRootView.startAnimation(set);
    }
}
