/*
 * Shows a full-screen dialog fragment with a transparent window. Once the view is built, it plays
 * a scale-in animation on the seal image. Tapping the root layout dismisses it, but only while the
 * base class's isClickAble() reports true.
 */
package com.zalverio.store.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zalverio.store.R;

import butterknife.BindView;

/**
 * 学习完成的盖章弹窗：全屏半透明背景上盖一个章。调用方在动画结束前禁止关闭，随后用
 * setCancelable(true) 和 setClickAble(true) 放开。
 */
public class SealDirectDialog extends BaseDialogFragment {

    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;

    @Override
    protected int getContentLayout() {
        return R.layout.widget_dialog_seal_direct;
    }

    @Override
    protected void initView(View rootView) {
        // The seal view is looked up and null-checked, so a layout without iv_seal simply skips
        // the animation.
        View seal = rootView.findViewById(R.id.iv_seal);
        if (seal != null) {
            seal.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.statistical_scale_in));
        }
        mFlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While clicks are disabled, taps on the background are swallowed without closing.
                if (isClickAble()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent. This runs in onStart because the dialog's
            // window exists by then, and it is then sized to fill the screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
