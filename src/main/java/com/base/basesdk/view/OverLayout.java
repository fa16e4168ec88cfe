/*
 * A FrameLayout that switches between string-keyed layers: content, loading, empty, error, and any
 * view added with addLayerView. If the first XML child is a ViewGroup, it becomes the content
 * layer. The loading, empty and error layers are inflated lazily in getView from their resource
 * ids and are attached as children the first time show is called for them. show makes the chosen
 * layer visible, hides every other layer in viewMap, records the key, and starts or stops the
 * loading animation. A click on the error layout's rl_error is routed to the OnRetryCallback.
 */
package com.base.basesdk.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OverLayout extends FrameLayout {
	
	AnimationDrawable mLoadingAnim;

	/**
	 * Starts as CONTENT, but no visibility is set until show runs.
	 */
	protected String currentView = CONTENT;

	/**
	 * Every entry here takes part in the visibility switching in show, including views added
	 * through addLayerView.
	 */
	protected Map<String, View> viewMap = new HashMap<String, View>();

	/**
	 * The resource setters only affect layers that have not been inflated yet, because getView
	 * caches each layer once it is created.
	 */
	private int emptyResId = R.layout.layout_empty_view;
	private int loadingResId = R.layout.layout_loading_view2;
	private int errorResId = R.layout.layout_error_view3;

	public final static String LOAD = "load";
	public final static String EMPTY = "empty";
	public final static String ERROR = "error";
	public final static String CONTENT = "content";

	public OverLayout(Context context) {
		super(context);
		init();
	}

	public OverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OverLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {

	}

	public void setEmptyResId(int emptyResId) {
		this.emptyResId = emptyResId;
	}

	public void setLoadingResId(int loadingResId) {
		this.loadingResId = loadingResId;
	}

	public void setErrorResId(int errorResId) {
		this.errorResId = errorResId;
	}

	public OverLayout addLayerView(String key, View view) {
		// A view already stored under the same key is replaced. The new view is only attached as a
		// child when show(key) runs.
		viewMap.put(key, view);
		return this;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int c = getChildCount();
		// Only the first child is checked. If it is not a ViewGroup, CONTENT is never registered,
		// and a later showContent inflates errorResId through the fallback in getView.
		if (c > 0) {
			View childView = getChildAt(0);
			if (childView instanceof ViewGroup) {
				viewMap.put(CONTENT, childView);
			}
		}
	}

	public void showContent() {
		show(CONTENT);
	}

	public void showError() {
		show(ERROR);
	}
	
	public void showError(String tip) {
		show(ERROR);
	}

	public void showError(View v) {
		// The error layer must already exist, for example from an earlier showError(), and its
		// root must be a FrameLayout. The given view replaces all of that layer's children.
		FrameLayout mFrameLayout = (FrameLayout) viewMap.get(ERROR);
		mFrameLayout.removeAllViews();
		mFrameLayout.addView(v);
		show(ERROR);
	}

	public void showEmpty() {
		show(EMPTY);
	}
	
	public void showEmpty(String tip) {
		show(EMPTY);
	}
	
	public void showEmpty(View v) {
		// Same precondition as showError(View): the empty layer must already be in viewMap and its
		// root must be a FrameLayout.
		FrameLayout mFrameLayout = (FrameLayout) viewMap.get(EMPTY);
		mFrameLayout.removeAllViews();
		mFrameLayout.addView(v);
		show(EMPTY);
	}

	public void showLoading() {
		show(LOAD);
	}

	public void hideView(String key) {
		// Only visibility changes here. currentView and the loading animation stay as they are,
		// and the key must already be in viewMap.
		viewMap.get(key).setVisibility(View.GONE);
	}

	public void showView(String key) {
		viewMap.get(key).setVisibility(View.VISIBLE);
	}

	private OnRetryCallback mOnRetryCallback;

	/**
	 * One listener is shared by all error layers. It does nothing while no retry callback is set.
	 */
	private OnClickListener defultClick=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mOnRetryCallback != null) {
				mOnRetryCallback.OnRetry();
			}			
		}
	};

	public View getView(String key) {
		View view = viewMap.get(key);
		if (view == null) {
			// Any key other than error, empty or load falls back to errorResId. Only the ERROR key
			// gets the retry listener.
			int layout = errorResId;
			if (ERROR.equals(key)) {
				layout = errorResId;
			} else if (EMPTY.equals(key)) {
				layout = emptyResId;
			} else if (LOAD.equals(key)) {
				layout = loadingResId;
			}
			// The view is inflated with no parent, so it is not yet a child of this layout. show
			// attaches it.
			view = inflate(getContext(), layout, null);
			addLayerView(key, view);
			if (ERROR.equals(key)) {
				// Looks the view up through viewMap, which already holds the view just stored. The
				// error layout must contain rl_error.
				View viewErr = viewMap.get(ERROR).findViewById(R.id.rl_error);
				viewErr.setOnClickListener(defultClick);
			}
		}

		return view;
	}

	public void setOnRetryCallback(OnRetryCallback mOnRetryCallback) {
		this.mOnRetryCallback = mOnRetryCallback;
	}

	public interface OnRetryCallback {
		void OnRetry();
	}

	public void show(String key) {
		// For example, calling showLoading and then showContent leaves content VISIBLE, load
		// INVISIBLE, and the animation stopped.
		View view = getView(key);
		if (!isAdded(view)) {
			addView(view);
		}
		Set<Map.Entry<String, View>> entries = viewMap.entrySet();
		for (Map.Entry mEntry : entries) {

			View v = (View) mEntry.getValue();

			// Hidden layers are set INVISIBLE rather than GONE, so they stay measured and
			// attached.
			v.setVisibility(mEntry.getKey().toString().equals(key) ? View.VISIBLE : View.INVISIBLE);
		}

		currentView = key;
		
		// The comparison is by reference, so the animation branch runs only when the LOAD constant
		// itself, or an equal interned literal, is passed in.
		if (currentView == LOAD) {
			// The animation is looked up once, from the background of iv_zalverio, which must be an
			// AnimationDrawable.
			if (mLoadingAnim == null) {
				ImageView ivZalverio = (ImageView) view.findViewById(R.id.iv_zalverio);
				if (ivZalverio != null) {
					mLoadingAnim = (AnimationDrawable) ivZalverio.getBackground();
				}
			}
			startLoadingAnim();
		} else {
			stopLoadingAnim();
		}
	}

	public void startLoadingAnim() {		
		if (mLoadingAnim != null) {			
			mLoadingAnim.start();			
		}
	}

	public void stopLoadingAnim() {		
		if (mLoadingAnim != null) {			
			mLoadingAnim.stop();			
		}
	}

	public void customShowLoad() {
		// Makes the loading layer visible without hiding the other layers, attaching it as a
		// child, or starting its animation.
		View view = viewMap.get(LOAD);
		if (view == null) {
			view = inflate(getContext(), loadingResId, null);
			addLayerView(LOAD, view);
		}
		view.setVisibility(View.VISIBLE);
		currentView = LOAD;
	}

	public void setEmptyView(int imgID, String content) {
		setEmptyView(imgID, content, null);
	}

	public void setEmptyView(int imgID, String content, String content_line2) {
		// getView inflates the empty layer if it does not exist yet, so this can be called before
		// it is first shown.
		View empt_view = getView(EMPTY);
		if (empt_view != null) {
			ImageView empty_img = (ImageView) empt_view.findViewById(R.id.empty_img);
			TextView empty_content = (TextView) empt_view.findViewById(R.id.empty_content);
			TextView empty_content_line2 = (TextView) empt_view.findViewById(R.id.empty_content_line2);
			// An imgID of zero or less keeps the layout's own image, and null content keeps the
			// existing text. The layout must contain empty_content and empty_content_line2.
			if (empty_img != null && imgID > 0) {
				empty_img.setImageResource(imgID);
			}
			if (content != null) {
				empty_content.setText(content);
			}

			// A null or empty second line hides that TextView completely.
			if (!TextUtils.isEmpty(content_line2)) {
				empty_content_line2.setVisibility(VISIBLE);
				empty_content_line2.setText(content_line2);
			} else {
				empty_content_line2.setVisibility(GONE);
			}
		}
	}

	public boolean isAdded(View view) {
		boolean isAdded = false;
		int count = getChildCount();
		// Checks direct children by identity, so a layer nested deeper counts as not added.
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child == view) {
				isAdded = true;
				break;
			}
		}
		return isAdded;
	}

	public String getShownViewMode() {
		return currentView;
	}

	public void showLoadingView(FrameLayout frameLayout){
		// This only registers the frame as the loading layer, replacing any earlier one. Nothing
		// is shown until show(LOAD).
		viewMap.put(LOAD, frameLayout);
	}
}
