/*
 * Runs shared-element style animations between two activities without the framework transition
 * API. The starting side calls startActivity or startActivityForResult, which updates the
 * EasyTransitionOptions and stores its view attributes (id, start position, size) in the Intent.
 * The started activity calls enter to animate matching views from those starts to their own
 * layout, and exit to animate them back before finishing. Views are matched by id only, and any id
 * missing from the target layout is skipped. Both sides suppress window animations with
 * overridePendingTransition(0, 0).
 */
package com.zalverio.store.common.helper.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * 共享元素过渡：目标页面里与起始页面同 id 的视图，从起始位置/大小移动缩放到自己的位置；
 * 返回时反向移动回去再关闭页面。两页之间不使用系统切换动画。
 */
public class EasyTransition {

    public static final String EASY_TRANSITION_OPTIONS = "easy_transition_options";
    /**
     * In milliseconds; used by the one-argument enter and exit.
     */
    public static final long DEFAULT_TRANSITION_ANIM_DURATION = 1000;

    /**
     * 记录共享视图位置后启动目标页面
     */
    public static void startActivity(Intent intent, EasyTransitionOptions options) {
        // update runs before getAttrs, so the Intent carries the attributes as update leaves them.
        options.update();
        intent.putParcelableArrayListExtra(EASY_TRANSITION_OPTIONS, options.getAttrs());
        Activity activity = options.getActivity();
        activity.startActivity(intent);
        // Window animations are zero in both directions, so only the view animation started in
        // enter is visible.
        activity.overridePendingTransition(0, 0);
    }

    public static void startActivityForResult(Intent intent, int requestCode, EasyTransitionOptions options) {
        options.update();
        intent.putParcelableArrayListExtra(EASY_TRANSITION_OPTIONS, options.getAttrs());
        Activity activity = options.getActivity();
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 目标页面进入：在首帧绘制前把共享视图放到起始位置，再动画到自身位置。
     * 没有过渡数据时直接回调 listener 的 onAnimationEnd。
     */
    public static void enter(final Activity activity, final long duration, final TimeInterpolator interpolator,
                             final Animator.AnimatorListener listener) {
        Intent intent = activity.getIntent();
        final ArrayList<EasyTransitionOptions.ViewAttrs> attrs =
                intent.getParcelableArrayListExtra(EASY_TRANSITION_OPTIONS);
        // Without attributes the listener still gets onAnimationEnd, with a null Animator, so
        // callers can rely on that callback to continue.
        if (attrs == null || attrs.isEmpty()) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // Pre-draw comes after layout, so getLocationOnScreen and getWidth give final values
        // before anything is drawn at the end position.
        decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first so this setup runs only once, even though later
                // frames also pass through pre-draw.
                decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                boolean listenerSet = false;
                for (EasyTransitionOptions.ViewAttrs attr : attrs) {
                    View view = activity.findViewById(attr.id);
                    if (view == null) {
                        continue;
                    }
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // With the pivot at the top-left corner, scaling leaves that corner fixed, so
                    // translation alone puts it at the start point.
                    view.setPivotX(0);
                    view.setPivotY(0);
                    // Example: start 100x100 at (40, 200) and target 400x400 at (0, 300) give
                    // scale 0.25 and translation (40, -100), which then animate to scale 1 and
                    // translation 0. A zero-size view keeps scale 1, so there is no division by
                    // zero.
                    view.setScaleX(view.getWidth() == 0 ? 1 : attr.width / (float) view.getWidth());
                    view.setScaleY(view.getHeight() == 0 ? 1 : attr.height / (float) view.getHeight());
                    view.setTranslationX(attr.startX - location[0]);
                    view.setTranslationY(attr.startY - location[1]);
                    view.animate()
                            .scaleX(1)
                            .scaleY(1)
                            .translationX(0)
                            .translationY(0)
                            .setInterpolator(interpolator)
                            .setDuration(duration)
                            .setListener(listenerSet ? null : listener)
                            .start();
                    // Only the first animated view carries the listener, so the caller gets one
                    // onAnimationEnd even when several views move.
                    listenerSet = true;
                }
                // If none of the listed ids exists in this layout, the listener is still told the
                // animation ended.
                if (!listenerSet && listener != null) {
                    listener.onAnimationEnd(null);
                }
                // Returning true lets this first frame draw, with the views already at their start
                // positions.
                return true;
            }
        });
    }

    public static void enter(Activity activity) {
        enter(activity, DEFAULT_TRANSITION_ANIM_DURATION, null, null);
    }

    /**
     * 目标页面退出：共享视图动画回起始位置后关闭页面；没有过渡数据时直接关闭
     */
    public static void exit(Context context, long duration, TimeInterpolator interpolator) {
        // The context must be an Activity; anything else throws ClassCastException.
        final Activity activity = (Activity) context;
        ArrayList<EasyTransitionOptions.ViewAttrs> attrs =
                activity.getIntent().getParcelableArrayListExtra(EASY_TRANSITION_OPTIONS);
        if (attrs == null || attrs.isEmpty()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            return;
        }
        boolean finishSet = false;
        for (EasyTransitionOptions.ViewAttrs attr : attrs) {
            View view = activity.findViewById(attr.id);
            if (view == null) {
                continue;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // 当前的 translation 已计入 location，需要扣除
            float baseX = location[0] - view.getTranslationX();
            float baseY = location[1] - view.getTranslationY();
            // The pivot is again the top-left corner, so the scale set below shrinks toward the
            // same corner that translation moves to the start point.
            view.setPivotX(0);
            view.setPivotY(0);
            // Example: a view laid out at (0, 300) with size 400x400, whose start is (40, 200) and
            // 100x100, animates to scale 0.25 and translation (40, -100), the reverse of enter.
            view.animate()
                    .scaleX(view.getWidth() == 0 ? 1 : attr.width / (float) view.getWidth())
                    .scaleY(view.getHeight() == 0 ? 1 : attr.height / (float) view.getHeight())
                    .translationX(attr.startX - baseX)
                    .translationY(attr.startY - baseY)
                    .setInterpolator(interpolator)
                    .setDuration(duration)
                    .setListener(finishSet ? null : new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    })
                    .start();
            // Only the first animated view gets the finishing listener, so finish and
            // overridePendingTransition run once.
            finishSet = true;
        }
        // None of the ids exist in this layout, so the activity closes at once, as in the no-data
        // case.
        if (!finishSet) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    public static void exit(Context context) {
        exit(context, DEFAULT_TRANSITION_ANIM_DURATION, null);
    }
}
