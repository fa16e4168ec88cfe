/*
 * Payload with a MediaManager state constant and, for progress, the position and duration in
 * milliseconds. Fields not set stay 0.
 */
package com.zalverio.store.widget.audioplay;

public class MediPlayerBean {
    public MediPlayerBean() {
    }

    public MediPlayerBean(int state) {
        this.state = state;
    }

    public MediPlayerBean(int currentMillis, int duration, int state) {
        this.currentMillis = currentMillis;
        this.duration = duration;
        this.state = state;
    }

    public int currentMillis;
    public int duration;
    public int state;

}
