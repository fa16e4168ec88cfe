/*
 * Shows a full-screen dialog with a title image, two texts, a continue button and a Lottie
 * animation loaded from the asset "signing_success.json". Both constructors cast the context to an
 * Activity and call init. init inflates the layout, stretches the window to fill the screen over a
 * transparent background, makes the button dismiss the dialog and starts loading the animation
 * asynchronously. show queues playback on the animation view after the dialog appears, while hide
 * and dismiss pause it.
 */
package com.zalverio.store.ui.promoter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;

public class OpenLibraryDialog extends Dialog {
    private Activity mContext;

    private SimpleDraweeView mIvTitle;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnContinue;

    private LottieAnimationView animationView;

    public OpenLibraryDialog(Context context) {
        super(context);
        // The context must be an Activity, because the cast throws ClassCastException for any
        // other Context.
        mContext = (Activity) context;
        init();
    }

    public OpenLibraryDialog(Context context, int theme) {
        super(context, theme);
        mContext = (Activity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.promoter_dialog_library_open, null);
        mIvTitle = viewDialog.findViewById(R.id.iv_title);
        mTvTitle = viewDialog.findViewById(R.id.tv_title);
        mTvContent = viewDialog.findViewById(R.id.tv_content);
        mBtnContinue = viewDialog.findViewById(R.id.btn_continue);

        animationView = (LottieAnimationView) viewDialog.findViewById(R.id.animationView);

        setContentView(viewDialog);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // The composition arrives through the listener once loading completes; a failed load
        // passes null, and the view is then left without a composition.
        LottieComposition.Factory.fromAssetFileName(mContext, "signing_success.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (composition != null) {
                    animationView.setComposition(composition);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Playback is posted to the view's queue, so it starts after super.show has returned and
        // the window has been attached.
        animationView.post(new Runnable() {
            @Override
            public void run() {
                if (animationView != null) {
                    animationView.playAnimation();
                }
            }
        });

    }


    @Override
    public void hide() {
        super.hide();

        if (animationView != null) {
            animationView.pauseAnimation();
        }
    }

    @Override
    public void dismiss() {
        // Pausing before super.dismiss stops the animation while the view still exists; the
        // continue button's click also reaches this path.
        if (animationView != null) {
            animationView.pauseAnimation();
        }
        super.dismiss();
    }

}
