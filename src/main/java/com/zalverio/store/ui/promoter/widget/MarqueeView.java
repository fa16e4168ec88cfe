/*
 * Shows a list of strings either by flipping vertically through one TextView per string in a
 * ViewFlipper, or by sliding a single TextView across the view from right to left, one string
 * after another. The mode is read from orientation once, in init; it starts as VERTICAL and
 * nothing in this class changes it, so the flipper path is the one built. In horizontal mode,
 * setTextList measures each string and builds one translation animator per string in a posted
 * task. start then chains those animators in an AnimatorSet that restarts itself when it ends.
 * cancel and end stop whichever mode is active.
 */
package com.zalverio.store.ui.promoter.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalverio.store.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class MarqueeView extends FrameLayout {



    /**
     * Source-only annotation that limits orientation values to HORIZONTAL or VERTICAL.
     */
    @IntDef({HORIZONTAL, VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {}

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    //当前方向，默认为垂直方向滚动
    private int orientation = VERTICAL;

    /**
     * Created only in vertical mode; null otherwise.
     */
    private ViewFlipper vf;

    /**
     * Created only in horizontal mode: the single TextView reused for every string.
     */
    private TextView firstNode;

    private AnimatorSet animatorSet;

    /**
     * Copy of the last list given to setTextList.
     */
    private ArrayList<String> contentList = new ArrayList<>();

    /**
     * Pixel widths measured with firstNode's paint, in the same order as contentList.
     */
    private ArrayList<Float> widthList = new ArrayList<>();

    /**
     * View width from onSizeChanged; each slide starts at this translationX.
     */
    private int width;

    private int height;

    /**
     * Horizontal mode index of the string whose slide last started; it is 1 until a slide begins.
     */
    private int currentIndex = 1;

    /** 字体大小 */
    private float textSize = 14;

    /** 水平情况的默认参数 */
    private int widthDefault = 300;
    /**
     * Slide duration is textWidth / widthDefault * timeDefault, so 300 px of text takes 10000 ms
     * and 150 px takes 5000 ms.
     */
    private int timeDefault = 10000;
    /** 竖直方向的默认参数 */
    private int timeVerticalDefault = 1000;

    public MarqueeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (orientation == VERTICAL) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            vf = new ViewFlipper(context);
            // Each string stays on screen for 5000 ms before flipping.
            vf.setFlipInterval(5000);

            Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
            Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
            vf.setInAnimation(inAnimation);
            vf.setOutAnimation(outAnimation);
            addView(vf, params);
        } else {
            firstNode = createTextView(context);
            addView(firstNode);
        }
    }

    /**
     * Builds a single-line, end-ellipsized TextView that fills the parent, is vertically centred,
     * and uses textSize (in sp, setTextSize's default unit) and a fixed colour.
     */
    private TextView createTextView(Context context) {
        TextView firstNode = new TextView(context);
        firstNode.setTextSize(textSize);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        firstNode.setLayoutParams(params);
        firstNode.setEllipsize(TextUtils.TruncateAt.END);
        int textColor = Color.parseColor("#f68a70");
        firstNode.setTextColor(textColor);
        firstNode.setSingleLine();
        return firstNode;
    }

    /**
     * In vertical mode this is the flipper's displayed child; in horizontal mode it is the index
     * of the slide that last started.
     */
    public int getCurrentIndex() {
        if (orientation == VERTICAL) {
            return vf.getDisplayedChild();
        }
        return currentIndex;
    }

    /**
     * Vertical mode rebuilds one child per string and resumes flipping. Horizontal mode only
     * prepares animators, so start() is still needed to begin sliding.
     */
    public void setTextList(ArrayList<String> textList) {
        if (orientation == VERTICAL) {
            contentList.clear();
            contentList.addAll(textList);
            vf.removeAllViews();
            for (int i = 0; i < contentList.size(); i++) {
                String s = contentList.get(i);
                TextView textView = createTextView(getContext());
                textView.setText(s);
                vf.addView(textView);
            }
            startFlipping();
        } else {
            contentList.clear();
            widthList.clear();
            contentList.addAll(textList);
            // Runs later on the UI thread; createAnimators reads width at that moment, so a width
            // still at 0 makes slides start at x 0.
            post(new Runnable() {
                @Override
                public void run() {
                    calculateLineWidth();
                    createAnimators();
                }
            });

        }
    }

    /**
     * Appends to widthList, which setTextList clears beforehand.
     */
    private void calculateLineWidth() {
        TextPaint paint = firstNode.getPaint();
        for (int i = 0; i < contentList.size(); i++) {
            String s = contentList.get(i);
            float measureText = paint.measureText(s);
            widthList.add(measureText);
        }
    }

    /**
     * Each animator moves firstNode from translationX = width to -textWidth, so the text enters at
     * the right edge and leaves fully past the left edge at constant speed.
     */
    private void createAnimators() {
        animators = new ArrayList<>();
        for (int i = 0; i < widthList.size(); i++) {
            final float textWidth = widthList.get(i);
            ValueAnimator translateAnim = ObjectAnimator.ofFloat(firstNode, "translationX", new float[]{width, -textWidth});
            int duration = (int) (textWidth / widthDefault * (timeDefault));
            translateAnim.setDuration(duration);
            translateAnim.setInterpolator(new LinearInterpolator());
            if (i < contentList.size()) {
                final int finalCurrentIndex = i;
                final String s = contentList.get(i);
                translateAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        currentIndex = finalCurrentIndex;
                        firstNode.setText(s);
                        ViewGroup.LayoutParams layoutParams = firstNode.getLayoutParams();
                        layoutParams.width = (int) textWidth;
                        firstNode.setLayoutParams(layoutParams);
                    }
                });
                animators.add(translateAnim);
            }
        }
    }

    private ArrayList<Animator> animators;

    public void start() {
        post(new Runnable() {
            @Override
            public void run() {
                if (orientation == VERTICAL) {
                    startFlipping();
                } else {
                    startAnimatorSet();
                }
            }
        });
    }

    /**
     * With zero or one string there is nothing to flip to.
     */
    private void startFlipping() {
        if (contentList.size() > 1) {
            vf.startFlipping();
        }
    }

    /**
     * AnimatorSet.cancel stops the slide where it is, while end() below jumps it to its final
     * values.
     */
    public void cancel() {
        if (orientation == VERTICAL) {
            vf.stopFlipping();
        } else {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    }

    public void end() {
        if (orientation == VERTICAL) {
            vf.stopFlipping();
        } else {
            if (animatorSet != null) {
                animatorSet.end();
            }
        }
    }

    /**
     * Ends a running set, then plays all animators in order. The end listener starts the same set
     * again, so the strings loop.
     */
    private void startAnimatorSet() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.start();
            }
        });

    }

    /**
     * Keeps the new size so animators built afterwards start from the current width.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

}
