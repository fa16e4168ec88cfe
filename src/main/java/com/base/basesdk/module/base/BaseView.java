package com.base.basesdk.module.base;

/**
 * @description: base view
 */
public interface BaseView {
    /**
     * Implementations show and hide a loading dialog; the calls are meant to come in pairs.
     */
    void showLoadingDialog();

    void hideLoadingDialog();
}
