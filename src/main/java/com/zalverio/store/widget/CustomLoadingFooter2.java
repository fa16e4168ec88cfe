/*
 * Controls a list footer built from R.layout.layout_recycler_footer2, whose four states are
 * Normal, Loading, TheEnd and NetWorkError. setState hides the panels that do not belong to the
 * new state and shows the one that does. It inflates that panel's ViewStub on first use and caches
 * the result in a field. The end panel takes its text and background color from noDataContent and
 * defaultEndBackGroundColor once, at inflation, so those setters must run before the footer first
 * reaches TheEnd.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;

public class CustomLoadingFooter2 extends LoadingFooter {

    /**
     * Compared at the top of setState. A request for the state already held returns at once and
     * ignores showView.
     */
    protected LoadingFooter.State mState = LoadingFooter.State.Normal;
    protected View mLoadingView;
    protected View mNetworkErrorView;
    protected View mTheEndView;
    protected TextView mLoadingText;
    protected AVLoadingIndicatorView mLoadingProgress;
    protected int defaultEndBackGroundColor;
    private String noDataContent;

    public CustomLoadingFooter2(Context context) {
        super(context);
        init(context);
    }

    public CustomLoadingFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomLoadingFooter2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void init(Context context){
        inflate(context,R.layout.layout_recycler_footer2,this);
        defaultEndBackGroundColor = context.getResources().getColor(R.color.app_bg);
        setOnClickListener(null);
        // When reached through the constructors, mState is already Normal, so this returns
        // immediately and no ViewStub is inflated yet.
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
                // The field, not the stub, marks whether the panel exists, because an inflated
                // ViewStub is replaced in the hierarchy and cannot be found again.
                if (mLoadingView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub_rc);
                    mLoadingView = viewStub.inflate();
                    mLoadingProgress = (AVLoadingIndicatorView) mLoadingView.findViewById(R.id.loading_progress);
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                // showView has the final say. For example, setState(Loading, false) inflates the
                // panel but leaves it GONE.
                mLoadingView.setVisibility(showView ? View.VISIBLE : View.GONE);
                // mLoadingProgress is set in the same branch that creates mLoadingView, so it is
                // non-null here.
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
                    // Only a null value keeps the layout's text. Any other string, including an
                    // empty one, replaces it.
                    if (noDataContent != null) {
                        text.setText(noDataContent);
                    }
                    bg.setBackgroundColor(defaultEndBackGroundColor);
                } else {
                    mTheEndView.setVisibility(View.VISIBLE);
                }
                mTheEndView.setVisibility(showView ? View.VISIBLE : View.GONE);
                break;
            // There is no setOnClickListener(null) here, so a listener attached to the footer
            // stays in place while the error panel shows.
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
     * Read only while inflating the end panel. Later calls do not update text that is already
     * shown.
     */
    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
    }

    /**
     * Painted onto the end panel's background at its first inflation only.
     */
    public void setDefaultEndBackGroundColor(int defaultBgColor) {
        defaultEndBackGroundColor = defaultBgColor;
    }
}
