/*
 * Loading indicator that draws a fixed 120-degree arc and spins its target view endlessly.
 */
package in.srain.cube.views.ptr.zalverio.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 半圆弧旋转指示器
 *
 */

public class SemiCircleSpinIndicator extends BaseIndicatorController {


    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF frame = new RectF(0f, 0f, getWidth(), getHeight());
        // Angles run clockwise from the right, so -60 to +60 centres the arc on the right edge.
        canvas.drawArc(frame, -60f, 120f, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Keyframes 0, 180, 360 give one full turn every 600 ms, repeated forever, and it starts
        // before being returned.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotation.setDuration(600);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.start();
        animators.add(rotation);
        return animators;
    }
}
