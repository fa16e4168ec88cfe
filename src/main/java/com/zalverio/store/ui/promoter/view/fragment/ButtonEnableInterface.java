/*
 * Declares the callback a fragment exposes so its next button can be re-enabled.
 */
package com.zalverio.store.ui.promoter.view.fragment;

public interface ButtonEnableInterface {

    void setNextButtonEnable();
}
