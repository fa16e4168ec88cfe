package com.moor.imkf.eventbus;

/**
 * Stand-in for the event bus bundled in the 7moor SDK (com.moor.imkf). It is a bus of its own,
 * separate from the app's greenrobot EventBus; no code registers on it, so a posted event reaches
 * no subscriber.
 */
public class EventBus {

    private static volatile EventBus sDefault;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /** Delivers event to this bus's subscribers, of which there are none. */
    public void post(Object event) {
    }
}
