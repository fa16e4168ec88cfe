/*
 * A SuperVideoController whose full-screen switch does the same in both states: the definition box
 * and full-screen button are hidden, the text container is shown and the title bar is enabled. The
 * lint suppression covers the missing XML constructor, so this view is only built in code.
 */
package com.zalverio.store.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("ViewConstructor")

public class ReadCircleSuperVideoController extends SuperVideoController {


    /**
     * All three visibility flags pass to the superclass unchanged.
     */
    public ReadCircleSuperVideoController(Context context, boolean shouldShowBack, boolean shouldShowDefBox, boolean shouldShowList) {
        super(context, shouldShowBack, shouldShowDefBox, shouldShowList);
    }


    @Override
    public void setFullScreen(boolean isFullScreen) {
        // Both branches set identical values, so the outcome does not depend on isFullScreen.
        if (isFullScreen) {
            fl_current_definition.setVisibility(GONE);
            iv_fullscreen.setVisibility(GONE);
            textContainer.setVisibility(VISIBLE);
            shouldShowTitleBar = true;
        } else {
            fl_current_definition.setVisibility(GONE);
            iv_fullscreen.setVisibility(GONE);
            textContainer.setVisibility(VISIBLE);
            shouldShowTitleBar = true;
        }
    }
}
