/*
 * WebView set up for the app's pages. The constructor stores the given page client, chrome client
 * and long-click callback, then initSettings sets the user agent and enables scripts, DOM storage,
 * file access, wide viewport and app cache before attaching the clients. Long presses go through
 * onLongClick, which passes only image hits on to the callback.
 */
package com.zalverio.store.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalverio.store.common.Common;

public class HBWebView extends WebView implements View.OnLongClickListener {

	private Context context;
	private LongClickCallBack mCallBack;

	private WebViewClient mClient;
	private WebChromeClient mChClient;

	public interface LongClickCallBack {
		public void onLongClickCallBack(String content);
	}

	public HBWebView(Context context, WebViewClient client,
			WebChromeClient chClient, LongClickCallBack mCallBack) {
		super(context);
		this.context = context;
		this.mCallBack = mCallBack;
		mClient = client;
		mChClient = chClient;
		// This must run after the fields are assigned, because initSettings installs mClient and
		// mChClient and registers this view as its own long-click listener.
		initSettings();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initSettings() {
		WebSettings mSettings = this.getSettings();
		mSettings.setUserAgentString(Common.USER_AGENT);
		// Page
		mSettings.setJavaScriptEnabled(true);
		mSettings.setDomStorageEnabled(true);
		mSettings.setDefaultTextEncodingName("utf-8");

		// 支持通过JS打开新窗口
		mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mSettings.setAllowFileAccess(true);

		// 页面适应屏幕大小
		mSettings.setUseWideViewPort(true);
		mSettings.setLoadWithOverviewMode(true);
		mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

		// Cache
		mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mSettings.setAppCacheEnabled(true);

		setWebViewClient(mClient);
		setWebChromeClient(mChClient);
		setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		// Focus is requested before hit testing, and getHitTestResult describes the element under
		// the latest touch.
		v.requestFocus();
		HitTestResult htr = getHitTestResult();
		if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
			// For an image hit, getExtra holds the image's source URL, and mCallBack must be
			// non-null here.
			mCallBack.onLongClickCallBack(htr.getExtra());
			// Returning true consumes the press, so the default long-press handling is skipped for
			// images.
			return true;
		}
		// Any other hit falls through to the default long-press handling.
		return false;
	}
}
