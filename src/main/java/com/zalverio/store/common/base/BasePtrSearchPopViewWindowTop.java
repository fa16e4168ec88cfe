/*
 * Provides an abstract top-of-screen search popup with no result paging: it slides a search bar in
 * and, on Enter, passes the typed keyword to SearchWindowListener.onSearch after 100 ms. The
 * cancel button and the transparent overlay both close it with a 200 ms exit animation that also
 * clears the field. It finds the results list in the shared search layout but binds no adapter to
 * it. Subclasses supply only the search hint.
 */
package com.zalverio.store.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.popup.BasePopWindow;

public abstract class BasePtrSearchPopViewWindowTop extends BasePopWindow {
    public LRecyclerView mLRecyclerView;
    protected ClearEditText2 mEt_search;
    protected TextView mTv_cancel_search;
    protected LinearLayout mLinearLayout;
    protected LinearLayout mErrorView;
    protected RelativeLayout mRlW;
    protected View mTransView;
    protected View mViewAp;
    private String mKeyWord;
    public SearchWindowListener mSearchWindowListener;
    protected FrameLayout mFlLayout;
    protected View mDivider;

    protected abstract String changeSearchBarHintTxt();

    public BasePtrSearchPopViewWindowTop(Context context) {
        super(context, R.layout.layout_search_overlayout);
    }

    /**
     * Passes a theme id through to BasePopWindow together with the shared search layout.
     */
    public BasePtrSearchPopViewWindowTop(Context mContext, int themeID) {
        super(mContext, R.layout.layout_search_overlayout,themeID);
    }

    @Override
    protected void bindViews(View convertView) {
        // Uses the same layout ids as the paged search window but does not look up the empty view.
        mLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_search);
        mViewAp = convertView.findViewById(R.id.bg_ap);
        mFlLayout = (FrameLayout) convertView.findViewById(R.id.fl_search_whole);
        mEt_search = (ClearEditText2) convertView.findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) convertView.findViewById(R.id.tv_cancel_search);
        mLRecyclerView = (LRecyclerView) convertView.findViewById(R.id.listview_search);

        mErrorView = (LinearLayout) convertView.findViewById(R.id.rl_error);
        mRlW = (RelativeLayout) convertView.findViewById(R.id.rl_search_r);
        mTransView = convertView.findViewById(R.id.bg_trans);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_status, null);
        TextView tv_second_line_tips = (TextView) view.findViewById(R.id.tv_second_line_tips);
        TextView tv_empty_tips = (TextView) view.findViewById(R.id.tv_empty_tips);
        ImageView mIv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        Button btn_empty = (Button) view.findViewById(R.id.btn_empty);
        mIv_empty.setImageResource(R.mipmap.empty_status_search);
        mEt_search.setHint(changeSearchBarHintTxt());
        mDivider = convertView.findViewById(R.id.divider_search);
    }

    @Override
    protected void bindEvents() {
        // 请输入关键字
        mEt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.showSoftInput(mEt_search);
                mTransView.setVisibility(View.VISIBLE);
            }
        });

        // edittext绑定事件
        mEt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter starts a search, and returning true consumes the
                // key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 收起软键盘
                    SimpleSystemServiceUtils.hideSoftInput(mEt_search);
                    mTransView.setVisibility(View.GONE);
                    if (mSearchWindowListener != null) {
                        // The keyword is read now and handed to onSearch 100 ms later, and only
                        // when a listener is set.
                        mKeyWord = mEt_search.getText().toString();
                        mLRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSearchWindowListener.onSearch(mKeyWord);
                            }
                        }, 100);
                    }
                    return true;
                }
                return false;
            }
        });

        // 取消按钮
        mTv_cancel_search.setOnClickListener(view -> dismiss(200));

        // 空白部分
        mTransView.setOnClickListener(view -> dismiss(200));
    }

    @Override
    protected void bindDatas() {

    }

    public TextView getTv_cancel_search() {
        return mTv_cancel_search;
    }

    /**
     * 页面消失
     */
    public void dismiss(long delay) {
        // For dismiss(200) the animation lasts 200 ms and the window is removed after 100 ms; the
        // views are reset right away.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_out);
        animation.setDuration(delay);
        mLinearLayout.startAnimation(animation);

        resetViews();

        // 动画结束后 移除弹窗视图
        mLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay / 2);
    }

    /**
     * Clears the field and the stored keyword and resets the list footer; this class holds no rows
     * to clear.
     */
    private void resetViews() {
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        mEt_search.setText("");
        mKeyWord = "";
        mTransView.setVisibility(View.VISIBLE);
        showContentAlpa();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The bar stays invisible until 50 ms after the window appears, then animates in while the
        // keyboard opens at once.
        mLinearLayout.setVisibility(View.INVISIBLE);
        mDivider.setVisibility(View.GONE);
        mViewAp.setVisibility(View.GONE);
        setAnimationStyle(R.style.anim_search_popup_anim);

        // 始终显示在顶部，忽略传入的 gravity
        super.showAtLocation(parent, Gravity.TOP, x, y);

        showContentAlpa();

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_in);
        animation.setInterpolator(new LinearInterpolator());

        mLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLinearLayout.setVisibility(View.VISIBLE);
                mLinearLayout.startAnimation(animation);
            }
        }, 50);

        SimpleSystemServiceUtils.showSoftInput(mEt_search);
        mTransView.setVisibility(View.VISIBLE);
    }

    private void showContentAlpa() {
        mRlW.setVisibility(View.VISIBLE);
        mRlW.setBackgroundColor(Color.parseColor("#00000000"));
        mViewAp.setVisibility(View.GONE);
    }

    /**
     * 设置背景透明
     */
    public void backgroundAlpha() {
        // Needs mContext to be an Activity; it adds the translucent status and navigation bar
        // flags and keeps alpha at 1.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setAttributes(lp);
    }
    public void backgroundDim() {
        // Adds the blur-behind and watch-outside-touch flags and keeps alpha at 1.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.setAttributes(lp);
    }

    public void setSearchWindowListener(SearchWindowListener searchWindowListener) {
        mSearchWindowListener = searchWindowListener;
    }

    /**
     * Its single callback receives the keyword exactly as typed, and that may be empty.
     */
    public interface SearchWindowListener {
        void onSearch(String keyWord);
    }

}
