/*
 * Host callback for checking whether the host is finishing and for setting the navigation bar
 * title.
 */
package com.zalverio.store.hybrid.internal;

public interface HybridChromeCallBack {
    public boolean isFinishing();
    public void setNavigationBarViewTitle(String title);
}
