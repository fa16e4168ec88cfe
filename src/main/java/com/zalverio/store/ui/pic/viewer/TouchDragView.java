/*
 * Extends DragPhotoView so that dragging a photo hides the close icon of a DragPhotoActivity and
 * releasing the touch brings it back. dispatchTouchEvent only watches the gesture and always
 * passes it on to DragPhotoView, so the dragging behaviour itself is unchanged.
 */
package com.zalverio.store.ui.pic.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalverio.store.widget.dragphotoview.DragPhotoView;

import java.lang.ref.WeakReference;

/**
 * 普通的类继承DragPhotoView 处理side效果
 */
public class TouchDragView extends DragPhotoView {
    private boolean forceInVisible;
    /**
     * The reference is weak so the view does not keep the activity alive. setDragActivity must run
     * before the first move, because setBackHidden reads this field without a null check.
     */
    private WeakReference<DragPhotoActivity> mDragPhotoActivityWeakReference;

    public TouchDragView(Context context) {
        super(context);
    }

    public TouchDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDragActivity(DragPhotoActivity mPictureScreenSlidePager) {
        mDragPhotoActivityWeakReference = new WeakReference<>(mPictureScreenSlidePager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared without masking, so secondary-pointer actions fall to default and
        // change nothing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move hides the close icon and marks it for showing again on release.
                setBackHidden(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Shows the icon again on release only if a move hid it.
                if (forceInVisible) setBackHidden(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Records the state so that a release knows whether to restore the icon, then passes it to the
     * activity if the activity is still alive.
     */
    private void setBackHidden(boolean forceInVisible) {
        this.forceInVisible = forceInVisible;
        DragPhotoActivity dragPhotoActivity = mDragPhotoActivityWeakReference.get();
        if (dragPhotoActivity != null) dragPhotoActivity.setCloseIconHidden(forceInVisible);

    }
}
