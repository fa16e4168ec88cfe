package com.growingio.android.sdk.agent;

import android.view.View;

/**
 * Stand-in for GrowingIO's VdsAgent (analytics hooks its build plugin inserts into click
 * handlers). No analytics is collected here, so a recorded click goes nowhere.
 */
public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
        // Analytics only: the click itself is handled by the listener that called this.
    }
}
