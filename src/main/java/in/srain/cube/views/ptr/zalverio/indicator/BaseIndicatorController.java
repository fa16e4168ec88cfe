package in.srain.cube.views.ptr.zalverio.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Base of a loading indicator drawn into a target view: the subclass draws one frame in the
 * target's bounds and builds the animators that move the target.
 */
public abstract class BaseIndicatorController {

    private View mTarget;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    /** Width of the target, 0 before one is set. */
    public int getWidth() {
        return mTarget == null ? 0 : mTarget.getWidth();
    }

    /** Height of the target, 0 before one is set. */
    public int getHeight() {
        return mTarget == null ? 0 : mTarget.getHeight();
    }

    /** Draws one frame of the indicator. */
    public abstract void draw(Canvas canvas, Paint paint);

    /** Builds (and starts) the indicator's animators. */
    public abstract List<Animator> createAnimation();
}
