/*
 * Drives the footer shown under a paged list. init inflates R.layout.layout_recycler_footer into
 * the view, and setState switches between Normal, Loading, TheEnd and NetWorkError by hiding the
 * other panels and showing one. Each panel sits behind a ViewStub, is inflated the first time its
 * state is needed, then is cached in a field and reused. setNoDataContent and
 * setDefaultEndBackGroundColor only take effect if called before the first switch to TheEnd,
 * because the end panel reads them once, when it is inflated.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;

public class CustomLoadingFooter extends LoadingFooter {

    /**
     * Holds the last state applied. setState compares against it, so asking for the current state
     * again does nothing, even with a different showView.
     */
    protected LoadingFooter.State mState = LoadingFooter.State.Normal;
    protected View mLoadingView;
    protected View mNetworkErrorView;
    protected View mTheEndView;
    protected TextView mLoadingText;
    protected AVLoadingIndicatorView mLoadingProgress;
    protected int defaultEndBackGroundColor;
    private String noDataContent;
    private int resId;

    public CustomLoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public CustomLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void init(Context context){
        inflate(context,R.layout.layout_recycler_footer,this);
        defaultEndBackGroundColor = context.getResources().getColor(R.color.app_bg);
        setOnClickListener(null);
        // When init runs from these constructors, mState already holds Normal, so this call
        // returns at the early check and inflates no panel.
        setState(State.Normal, true);
    }

    @Override
    public void setState(LoadingFooter.State status, boolean showView) {
        if (mState == status) {
            return;
        }
        mState = status;
        switch (status) {
            case Normal:
                setOnClickListener(null);
                if (mLoadingView != null)
                    mLoadingView.setVisibility(View.GONE);
                if (mTheEndView != null)
                    mTheEndView.setVisibility(View.GONE);
                if (mNetworkErrorView != null)
                    mNetworkErrorView.setVisibility(View.GONE);
                break;
            case Loading:
                setOnClickListener(null);
                if (mTheEndView != null)
                    mTheEndView.setVisibility(View.GONE);
                if (mNetworkErrorView != null)
                    mNetworkErrorView.setVisibility(View.GONE);
                // A ViewStub replaces itself in the hierarchy once inflated, so findViewById would
                // not find it a second time. The cached field is what keeps it from being looked
                // up again.
                if (mLoadingView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub_rc);
                    mLoadingView = viewStub.inflate();
                    mLoadingProgress = (AVLoadingIndicatorView) mLoadingView.findViewById(R.id.loading_progress);
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                // showView settles the final visibility and overrides the VISIBLE set above. With
                // showView false the panel exists but stays GONE.
                mLoadingView.setVisibility(showView ? View.VISIBLE : View.GONE);
                // mLoadingProgress is assigned only together with mLoadingView, so it is non-null
                // whenever this runs.
                mLoadingProgress.setVisibility(View.VISIBLE);
                break;
            case TheEnd:
                setOnClickListener(null);
                if (mLoadingView != null)
                    mLoadingView.setVisibility(View.GONE);
                if (mNetworkErrorView != null)
                    mNetworkErrorView.setVisibility(View.GONE);
                if (mTheEndView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub_rc);
                    mTheEndView = viewStub.inflate();
                    TextView text = (TextView) mTheEndView.findViewById(R.id.tv_no_more);
                    View bg = mTheEndView.findViewById(R.id.no_more_view);
                    // Null or empty content keeps the text given in the layout.
                    if (!TextUtils.isEmpty(noDataContent)) {
                        text.setText(noDataContent);
                    }
                    bg.setBackgroundColor(defaultEndBackGroundColor);
                } else {
                    mTheEndView.setVisibility(View.VISIBLE);
                }
                mTheEndView.setVisibility(showView ? View.VISIBLE : View.GONE);
                break;
            // Unlike the other branches, this one keeps whatever click listener is set on the
            // footer.
            case NetWorkError:
                if (mLoadingView != null)
                    mLoadingView.setVisibility(View.GONE);
                if (mTheEndView != null)
                    mTheEndView.setVisibility(View.GONE);
                if (mNetworkErrorView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_viewstub_rc);
                    mNetworkErrorView = viewStub.inflate();
                }else {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }

                mNetworkErrorView.setVisibility(showView ? View.VISIBLE : View.GONE);
                break;
        }
    }


    /**
     * Applied only when the end panel is first inflated. A later call does not change a panel that
     * already exists.
     */
    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
    }

    /**
     * The color is painted onto the end panel only at its first inflation, the same timing as
     * setNoDataContent.
     */
    public void setDefaultEndBackGroundColor(int defaultBgColor) {
        defaultEndBackGroundColor = defaultBgColor;
    }
}
