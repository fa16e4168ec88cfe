package com.zalverio.store.widget.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalverio.store.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's simple DialogFragments: the subclass names its layout in getContentLayout(),
 * and the ButterKnife bindings of the subclass are applied to it. Once setClickAble(true) is set,
 * a click anywhere on the content closes the dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View mRootView;
    private Unbinder mUnbinder;
    private boolean mClickAble = false;

    /**
     * 弹窗内容布局
     */
    protected abstract int getContentLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickAble) {
                    dismiss();
                }
            }
        });
        initView(mRootView);
        return mRootView;
    }

    /**
     * Called once the layout is inflated and bound.
     */
    protected void initView(View rootView) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * 设置点击弹窗内容是否关闭弹窗
     */
    public void setClickAble(boolean clickAble) {
        this.mClickAble = clickAble;
    }

    public boolean isClickAble() {
        return mClickAble;
    }

    /**
     * Shows the dialog under its class name as tag. A dialog that is already added is not added
     * again.
     */
    public void show(FragmentManager manager) {
        if (isAdded()) {
            return;
        }
        show(manager, getClass().getSimpleName());
    }
}
