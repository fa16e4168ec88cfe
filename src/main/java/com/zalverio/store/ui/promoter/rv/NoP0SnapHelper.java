/*
 * Snaps a horizontal RecyclerView so the chosen item sits at the container centre. Near the list
 * ends it cancels that distance, and it starts a looping animation on the item at targetIndex.
 * calculateDistanceToFinalSnap is the single entry point. It measures centre distances through a
 * cached horizontal OrientationHelper, and it may recentre on targetIndex when waitToScroll(true)
 * was set. adjustTargetViewOffset can zero the distance at either end. It then clears animations
 * on all visible items and lets doAnimation start one. Callers set targetIndex, centerOffset and
 * animationType beforehand, and the wait flag is used up by the first snap that applies it.
 */
package com.zalverio.store.ui.promoter.rv;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zalverio.store.utils.DimenUtils;

/**
 * 居中吸附的 SnapHelper，首尾位置做特殊处理，并对目标条目播放动画
 */
public class NoP0SnapHelper extends LinearSnapHelper {
    /**
     * Adapter position to centre and animate. With three or fewer items a value of 1 is rewritten
     * to 0 during a snap and stays 0 afterwards. A value of -1 only clears animations.
     */
    private int targetIndex;
    /**
     * Created lazily by getHorizontalHelper on first use and reused afterwards, so it stays bound
     * to the first layout manager passed in.
     */
    public OrientationHelper mHorizontalHelper;
    /**
     * Pixels added to every computed view centre, which shifts where an item counts as centred.
     */
    private int centerOffset;
    /**
     * Set by waitToScroll. While true, the next snap that targets the view just before targetIndex
     * centres targetIndex instead.
     */
    private boolean wait;
    /**
     * Read once when the helper is constructed, and used as the threshold for the right-end case.
     */
    private int screenWidth = DimenUtils.getScreenWidth();

    public void setCenterOffset(int centerOffset) {
        this.centerOffset = centerOffset;
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Null when targetIndex is not laid out. Both the redirect and doAnimation check for that
        // before using it.
        final View realPositionIndexView = layoutManager.findViewByPosition(targetIndex);
        final View lastPositionIndexView = layoutManager.findViewByPosition(targetIndex - 1);
        //lastPositionIndexView 是 targetIndex - 1 位置的view
        boolean modeOffset = false;
        // modeOffset marks a snap that would land one item short of the requested position.
        if (targetView.equals(lastPositionIndexView)) {
            modeOffset = true;
        }
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // Positive when the view centre lies right of the container centre, so scrolling by
            // this amount brings the view to the middle.
            out[0] = distanceToCenter(layoutManager, targetView, helper);
            //正常左右滑动时，targetView 就是要居中的view
            //等待跳转时，若 targetView 是 targetIndex 前一个view，则改为以 targetIndex 位置的view 居中
            if (modeOffset && wait && realPositionIndexView != null) {
                out[0] = distanceToCenter(layoutManager, realPositionIndexView, helper);
                // Cleared so that only one snap is redirected per waitToScroll(true).
                wait = false;
            }
        } else {
            out[0] = 0;
        }

        // This cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        int itemCount = mLayoutManager.getItemCount();
        // Example with 3 items: targetIndex 1 becomes 0 and the computed distance is kept, while
        // targetIndex 2 zeroes the distance.
        if (itemCount <= 3) {
            //条目不超过3个时：目标为1则改为0，否则不滑动
            if (targetIndex == 1) {
                targetIndex = 0;
            } else {
                out[0] = 0;
            }
        } else {
            // 判断第一个tab如果已经在第一个位置了，说明不需要滑动了
            if (firstVisibleItemPosition == 0) {
                // Left end case. If the snap target is position 1 and the centre of position 0
                // lies right of x = 0, the scroll is dropped, so the first item is not pulled off
                // the left edge.
                adjustTargetViewOffset(layoutManager, targetView, out, mLayoutManager, 1, 0, 0);
            } else if (lastVisibleItemPosition == itemCount - 1) {//最后一个tab在最后一个位置
                // Right end case. If the snap target is the second-to-last visible item and the
                // last item's centre is below screenWidth, the scroll is dropped.
                adjustTargetViewOffset(layoutManager,
                        targetView,
                        out,
                        mLayoutManager,
                        lastVisibleItemPosition - 1,
                        lastVisibleItemPosition, screenWidth);
            }
        }
        // Snapping is horizontal only, so the vertical distance is always 0.
        out[1] = 0;

        if (targetIndex != -1) {
            // Animations are cleared before any new one starts, so at most one item animates after
            // a pass.
            cancelAnimation(layoutManager, firstVisibleItemPosition, lastVisibleItemPosition);
            doAnimation(layoutManager, realPositionIndexView, firstVisibleItemPosition, lastVisibleItemPosition, itemCount);
        } else {
            cancelAnimation(layoutManager, firstVisibleItemPosition, lastVisibleItemPosition);
        }

        return out;
    }

    int animationType = 0;

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    /**
     * Clears any running animation on every position from first to last visible, inclusive.
     */
    private void cancelAnimation(RecyclerView.LayoutManager layoutManager, int firstVisibleItemPosition, int lastVisibleItemPosition) {
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View viewByPosition = layoutManager.findViewByPosition(i);
            viewByPosition.clearAnimation();
        }
    }

    //真正执行动画效果
    private void doAnimation(RecyclerView.LayoutManager layoutManager, View targetView,
                             int firstVisibleItemPosition, int lastVisibleItemPosition, int itemCount) {
        // targetView here is the view found at targetIndex before any rewrite of targetIndex in
        // calculateDistanceToFinalSnap.
        if (targetView == null)
            return;

        // Looked up again because targetIndex may have changed from 1 to 0 after the first lookup.
        // In that case only the end checks can fire, since the third check needs both lookups to
        // return the same view.
        View viewByPosition = layoutManager.findViewByPosition(targetIndex);
        if (firstVisibleItemPosition == 0 && targetIndex == 0) {
            // More than one of these conditions can hold at once. The second playAnimation call
            // then finds an animation already set and skips it.
            playAnimation((ViewGroup) viewByPosition);
        }
        if (lastVisibleItemPosition == itemCount - 1 && targetIndex == lastVisibleItemPosition) {
            playAnimation((ViewGroup) viewByPosition);
        }
        if (viewByPosition == targetView) {
            playAnimation((ViewGroup) viewByPosition);
        }
    }

    private void playAnimation(ViewGroup viewByPosition) {
        if (viewByPosition != null) {
            // Type 0 moves the item's first child. Any other value scales the first child of the
            // item's second child, and that second child must be a ViewGroup.
            if (animationType == 0) {
                View childAt = viewByPosition.getChildAt(0);
                if (childAt != null) {
                    // Skips a view that is already animating, so repeated calls within one pass do
                    // not restart it.
                    if (childAt.getAnimation() == null) {
                        startTranslateAnimation(childAt);
                    }
                }
            } else {
                // 缩放动画
                ViewGroup childAt = (ViewGroup) viewByPosition.getChildAt(1);
                View childAt1 = childAt != null ? childAt.getChildAt(0) : null;
                if (childAt != null && childAt1 != null) {
                    if (childAt1.getAnimation() == null) {
                        startScaleAnimation(childAt1);
                    }
                }
            }
        }
    }

    /**
     * @param mayBeIndex 可能作为吸附目标的view位置
     * @param targetIndex 用于计算中心偏移的view位置
     * @param  calOffset 用于计算的标准偏移量
     * */
    private void adjustTargetViewOffset(@NonNull RecyclerView.LayoutManager layoutManager,
                                        @NonNull View targetView, int[] out,
                                        LinearLayoutManager mLayoutManager,
                                        int mayBeIndex, int targetIndex, int calOffset) {
        View mayBeCurrentView = mLayoutManager.findViewByPosition(mayBeIndex);
        View targetOffsetView = mLayoutManager.findViewByPosition(targetIndex);

        // Only a snap aimed at mayBeIndex is affected. Note that the targetIndex parameter shadows
        // the field of the same name.
        if (targetView == mayBeCurrentView) {
            //目标view中心的偏移量
            int childCenter = getViewCenter(layoutManager, targetOffsetView);
            // Example with mayBeIndex 1, targetIndex 0 and calOffset 0: a position-0 centre at
            // 40px is greater than 0, so out[0] becomes 0.
            if (mayBeIndex > targetIndex) {
                if (childCenter > calOffset) {
                    out[0] = 0;
                }
            } else {
                if (childCenter < calOffset) {
                    out[0] = 0;
                }
            }
        }
    }

    private int getViewCenter(@NonNull RecyclerView.LayoutManager layoutManager, View view) {
        return getViewCenter(view, getHorizontalHelper(layoutManager));
    }

    /**
     * 目标view中心与容器中心的距离
     */
    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView, OrientationHelper helper) {
        final int childCenter = getViewCenter(targetView, helper);
        final int containerCenter;
        // With clipToPadding the centre is that of the padded area. For example, start padding 20
        // and total space 300 give 20 + 150 = 170. Without it the centre is half of the helper's
        // end.
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }

    private int getViewCenter(@NonNull View targetView, OrientationHelper helper) {
        // Uses decorated bounds plus centerOffset. For example, start 100, width 60 and offset 0
        // give 130.
        return helper.getDecoratedStart(targetView)
                + helper.getDecoratedMeasurement(targetView) / 2 + centerOffset;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    /**
     * 平移动画（创建TranslateAnimation）
     */
    private TranslateAnimation createTranslateAnimation() {
        // Moves from no offset to 10 pixels down along Y, in absolute pixels.
        return new TranslateAnimation(0, 0, 0, 10);
    }

    /**
     * 启动动画
     */
    private void startTranslateAnimation(View ll_item) {
        TranslateAnimation translate = createTranslateAnimation();
        // -1 equals Animation.INFINITE, so the bounce loops until clearAnimation is called.
        translate.setRepeatCount(-1);
        translate.setRepeatMode(Animation.REVERSE); //往返重复
        translate.setDuration(500);
        ll_item.startAnimation(translate);
    }

    /**
     * 启动动画
     */
    private void startScaleAnimation(View ll_item) {
        ScaleAnimation translate = createScaleAnimation();
        translate.setRepeatCount(-1);
        translate.setRepeatMode(Animation.REVERSE); //往返重复
        translate.setDuration(1100);
        ll_item.startAnimation(translate);
    }

    /**
     * 缩放动画（创建ScaleAnimation）
     */
    private ScaleAnimation createScaleAnimation() {
        // Grows to 1.25x on both axes around the view's own centre, since both pivots are 0.5
        // relative to self.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        return scale;
    }

    /**
     * Pass true before a programmatic jump so the next snap centres targetIndex even if it lands
     * one item short.
     */
    public void waitToScroll(boolean status) {
        wait = status;
    }
}
