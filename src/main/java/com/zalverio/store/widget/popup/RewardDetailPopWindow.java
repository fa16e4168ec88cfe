/*
 * Shows a popup listing reward entries next to an anchor view, with an arrow image pointing toward
 * it, and dims the activity while it is open. show inflates the layout on each call and fills the
 * list. It then picks the arrow and animation from whether the anchor sits in the top half of the
 * screen, computes an x and y position and shows the window. setRewards and setRewardPriceNotice
 * update an already inflated popup, and the notice text is also remembered for the next show.
 */
package com.zalverio.store.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.basesdk.data.response.orderResponse.Reward;
import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.order.adapter.RewardListAdapter;
import com.zalverio.store.widget.ExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金列表浮层
 */
public class RewardDetailPopWindow extends BaseSharePopupWindows {

    public static final int VERTICAL = 1; // 垂直浮层
    public static final int HORIZONTAL = 0; // 水平
    public static final int ANIM_AUTO = 5;
    /**
     * Measured width from the first show; once it is nonzero it is kept, so later shows reuse it
     * for horizontal placement.
     */
    private int rootWidth = 0;
    private LayoutInflater mInflater;
    private Context mContext;
    private View mRootView;
    private ImageView mArrow_img_down;
    private ImageView mArrow_img_up;
    private ExpandListView mListview_reward_list;
    private RewardListAdapter mRewardListAdapter;
    private List<Reward> mRewards = new ArrayList<>();
    private int mOrientation;
    private LinearLayout mLl_whole_pop;
    private LinearLayout mLl_title_reward_list;
    private ScrollView mScroller;
    private TextView mTvRewardPriceNotice;
    private String reward_price_notice;

    public RewardDetailPopWindow(Context context) {
        // Defaults to orientation 1, the VERTICAL value; the orientation is only stored.
        this(context, 1);
    }

    public RewardDetailPopWindow(Context context, int orientation) {
        super(context);
        this.mOrientation = orientation;
        mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public List<Reward> getRewards() {
        return mRewards;
    }

    /**
     * Works only after show has run, since the list view and mContext are assigned there. The
     * passed entries are copied into mRewards, and a new adapter replaces the old one.
     */
    public void setRewards(List<Reward> rewards) {
        mRewards.clear();
        mRewards.addAll(rewards);
        mRewardListAdapter = new RewardListAdapter(mContext, mRewards, R.layout.item_reward_list);
        mListview_reward_list.setAdapter(mRewardListAdapter);
    }

    public void show(Context context, View anchor, List<Reward> rewards) {
        // The context must be an Activity, because backgroundAlpha casts it to one to dim the
        // window.
        mContext = context;
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

        final int anchorLoc[] = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int anchorLeft = anchorLoc[0];
        int anchorTop = anchorLoc[1];

        mRootView = (ViewGroup) mInflater.inflate(R.layout.order_pop_reward_list, null);

        mLl_whole_pop = (LinearLayout) mRootView.findViewById(R.id.ll_whole_pop);
        mArrow_img_up = (ImageView) mRootView.findViewById(R.id.arrow_img_up);
        mLl_title_reward_list = (LinearLayout) mRootView.findViewById(R.id.ll_title_reward_list);
        mListview_reward_list = (ExpandListView) mRootView.findViewById(R.id.listview_reward_list);
        mArrow_img_down = (ImageView) mRootView.findViewById(R.id.arrow_img_down);
        mTvRewardPriceNotice = (TextView) mRootView.findViewById(R.id.tv_reward_price_notice);
        if (!TextUtils.isEmpty(reward_price_notice)) {
            mTvRewardPriceNotice.setVisibility(View.VISIBLE);
            mTvRewardPriceNotice.setText(reward_price_notice);
        } else {
            mTvRewardPriceNotice.setVisibility(View.GONE);
        }
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // An anchor whose top lies above the screen's midpoint counts as on top. On a 1920 px
        // screen, a top of 500 shows the up arrow and the scale animation, while a top of 1200
        // shows the down arrow.
        boolean onTop = anchorTop < screenHeight / 2 ? true : false;
        mArrow_img_up.setVisibility(onTop ? View.VISIBLE : View.GONE);
        mArrow_img_down.setVisibility(onTop ? View.GONE : View.VISIBLE);
        mWindow.setAnimationStyle(onTop ? R.style.main_popup_anim_scale : R.style.main_popup_anim_scale_down);
        mRewards.clear();
        mRewards.addAll(rewards);
        mRewardListAdapter = new RewardListAdapter(mContext, mRewards, R.layout.item_reward_list);
        mListview_reward_list.setAdapter(mRewardListAdapter);
        setContentView(mRootView);

        preShow();
        final Rect anchorRect = new Rect(anchorLoc[0], anchorLoc[1],
                anchorLoc[0] + anchor.getWidth(), anchorLoc[1] + anchor.getHeight());
        // The measured height drives the vertical position below, and the measured width is cached
        // in rootWidth on first use.
        mRootView.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int rootHeight = mRootView.getMeasuredHeight();

        if (rootWidth == 0) {
            rootWidth = mRootView.getMeasuredWidth();
        }

        int xPos;
        // If the popup would run past the right edge, it is right-aligned with the anchor and
        // clamped at 0. With a 1080 px screen, anchor left 900, anchor width 100 and root width
        // 400, x is 900 - 300 = 600. Otherwise a wider anchor centres the popup on itself and a
        // narrower one left-aligns it.
        if (anchorRect.left + rootWidth > screenWidth) {
            xPos = anchorRect.left - (rootWidth - anchor.getWidth());
            xPos = xPos < 0 ? 0 : xPos;
        } else {
            if (anchor.getWidth() > rootWidth) {
                xPos = anchorRect.centerX() - (rootWidth / 2);
            } else {
                xPos = anchorRect.left;
            }
        }

        int yPos = anchorRect.top;
        int dis = screenHeight - anchorRect.bottom;
        yPos = anchorRect.top - rootHeight;
        // For top-half anchors the rootHeight terms cancel, so the popup starts 20 dp below the
        // anchor's top. For lower anchors it is raised by its full height, so its bottom edge lies
        // 20 dp below the anchor's top.
        if (onTop) {
            mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos + rootHeight + DensityUtils.dp2px(mContext, 20));
        } else {
            mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos + DensityUtils.dp2px(mContext, 20));
        }
        setArrowLocation(onTop ? mArrow_img_up : mArrow_img_down, anchor);

        backgroundAlpha(0.7f); //透明度
        // Dimming to 0.7 lasts until dismissal, when this listener restores full opacity.
        mWindow.setOnDismissListener(() -> backgroundAlpha(1f));//在dismss中恢复透明度
    }

    private void setArrowLocation(ImageView targetArrow, View anchor) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) targetArrow.getLayoutParams();
        // The margin depends only on screen width and anchor width, not on the anchor's x
        // position. At 1080 px, with 25 dp as 75 px and an anchor 200 px wide, the arrow sits 955
        // px from the left.
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 25) - anchor.getWidth() / 4;
        targetArrow.setLayoutParams(layoutParams);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, so passing 1f removes the dimming.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void setRewardPriceNotice(String reward_price_notice) {
        this.reward_price_notice = reward_price_notice;
        // Before the first show the text view does not exist, so the value is only stored and show
        // applies it later. Null or empty text hides the notice.
        if (mTvRewardPriceNotice != null) {
            if (!TextUtils.isEmpty(reward_price_notice)) {
                mTvRewardPriceNotice.setVisibility(View.VISIBLE);
                mTvRewardPriceNotice.setText(reward_price_notice);
            } else {
                mTvRewardPriceNotice.setVisibility(View.GONE);
            }
        }
    }
}
