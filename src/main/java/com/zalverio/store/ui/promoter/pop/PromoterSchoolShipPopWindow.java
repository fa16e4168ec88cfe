/*
 * Shows a full-height popup with one of two title styles and an HTML body rendered in an embedded
 * web view. Callers construct it, then call setState with a type and an HTML string; that call
 * redraws the title views and loads the markup into the views bound in bindViews. Link taps inside
 * the HTML are intercepted and turned into activity launches instead of in-page navigation.
 * Showing the popup slides the content panel in, and a tap on the confirm button or the backdrop
 * slides it out before dismiss clears the web view and closes the window.
 */
package com.zalverio.store.ui.promoter.pop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.popup.BasePopWindow;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PromoterSchoolShipPopWindow extends BasePopWindow {

    private ImageView mIvTitle;
    private TextView mTvTitle;
    private WebView mWebContent;
    private Button mBtn_confirm_size_pop;
    private View mRlContent;
    private View mBackground;

    /**
     * On devices reported to have a navigation bar, the context is cast to Activity, so it must be
     * one there. The height then drops by half the action bar height using integer division: a
     * screen of 1920 and an action bar of 113 give 1920 - 56 = 1864, and the soft keyboard resizes
     * the window. Otherwise the popup takes the whole screen height.
     */
    public PromoterSchoolShipPopWindow(Context context) {
        super(context, R.layout.promoter_schoolar_pop);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        if (SimpleSystemServiceUtils.checkDeviceHasNavigationBar(context)) {
            int actionBarHeight = SimpleSystemServiceUtils.getActionBarHeight((Activity) context);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setHeight(screenHeight - actionBarHeight / 2);
        } else {
            setHeight(screenHeight);
        }
    }

    /**
     * Current title style and HTML body, stored by setState and read by refreshViews.
     */
    private int type;
    private String content;

    /**
     * Stores both values and redraws at once, so it relies on bindViews having already filled the
     * view fields.
     */
    public void setState(int type, String content) {
        this.type = type;
        this.content = content;
        refreshViews();
    }

    private void refreshViews() {
        // Type 0 and type 1 each pick the icon, its oval background and the title text; any other
        // value leaves the title as it was but still loads the content.
        if (type == 0) {
            mIvTitle.setImageResource(R.drawable.promoter_scholarship_2);
            mIvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_oval_yellow));
            mTvTitle.setText("奖学金");
        } else if (type == 1) {
            mTvTitle.setText("学分");
            mIvTitle.setImageResource(R.drawable.promoter_credit_2);
            mIvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_oval_brown));
        }
        configWebView(content);
    }

    public void configWebView(String content) {

        // Null or empty content returns without touching the web view, so the web view keeps
        // whatever it showed before, or stays hidden after a load error.
        if (!TextUtils.isEmpty(content)) {

            WebViewClient mWebViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    KLog.d("APP 进行了网页拦截,url=" + url);
                    if (url != null) {
                        if (url.startsWith("tel:")) {
                            //通过隐式意图调用系统电话拨号器
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mContext.startActivity(intent);
                        } else if (url.startsWith("qq:")) {
                            //该协议发送聊天消息
                            String qq = url.substring(url.lastIndexOf(":") + 1, url.length());
                            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";//uin为qq号
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                            // A missing handler app is caught and logged, so the popup stays open.
                            try {
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                KLog.e(e);
                            }
                        } else {
                            // Any other URL opens in the app's own web activity, passed under the
                            // "it_url" extra.
                            Bundle bundle = new Bundle();
                            bundle.putString("it_url", url);
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                    // Returning true for every URL, including null, means the web view never
                    // navigates by itself; each link becomes an activity launch or is dropped.
                    return true;
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    try {
                        // Hides the whole web view on a load error; the next non-empty
                        // configWebView call makes it visible again.
                        if (mWebContent != null) {
                            mWebContent.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        KLog.e(e);
                    }
                }
            };
            mWebContent.setWebViewClient(mWebViewClient);
            // Settings are applied before loading. The empty user-agent extra means
            // HybridHelper.setUserAgent is skipped here.
            sync(mContext, mWebContent, "");
            mWebContent.setVisibility(View.VISIBLE);
            // The HTML is loaded as inline UTF-8 text/html data with no base URL.
            mWebContent.loadDataWithBaseURL(null, "" + content, "text/html", "UTF-8", null);
        }

    }

    /**
     * Turns on JavaScript and DOM storage, sets the default encoding to UTF-8, allows file access,
     * sets far zoom density and high render priority, and turns off the app cache; the user agent
     * changes only when userAgentExtra is non-empty.
     */
    private void sync(Context context, WebView webView, String userAgentExtra) {
        WebSettings mSettings = webView.getSettings();
        if (!TextUtils.isEmpty(userAgentExtra)) HybridHelper.setUserAgent(context, webView, userAgentExtra);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        // 支持通过JS打开新的窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setAppCacheEnabled(false);
    }

    @Override
    protected void bindViews(View view) {
        // rl_content is the panel that the show and hide animations move, and iv_bg is the
        // backdrop that closes the popup when tapped.
        mRlContent = view.findViewById(R.id.rl_content);
        mBackground = view.findViewById(R.id.iv_bg);
        mIvTitle = (ImageView) view.findViewById(R.id.iv_title);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mWebContent = (WebView) view.findViewById(R.id.web_content);
        mBtn_confirm_size_pop = (Button) view.findViewById(R.id.btn_confirm_size_pop);
    }

    @Override
    protected void bindEvents() {
        // The confirm button and the backdrop both take the animated exit path rather than closing
        // at once.
        mBtn_confirm_size_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The slide-in starts on the panel before the window is shown; if bindViews found no
        // panel, the popup appears without animation.
        if (mRlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in);
            mRlContent.startAnimation(animation);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    //popwindow消失退出动画
    public void dismissWithAnimation() {
        if (mRlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out);
            mRlContent.startAnimation(animation);
            // dismiss runs only after the slide-out ends; when the panel is null nothing happens
            // and the popup stays open.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Errors from clearing the web view are printed and swallowed, so super.dismiss still runs
        // and the window closes.
        try {
            HybridHelper.clearWeb(mWebContent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }
}
