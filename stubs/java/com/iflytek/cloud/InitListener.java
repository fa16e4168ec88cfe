package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's engine start callback (com.iflytek.cloud); code 0 means ready.
 */
public interface InitListener {
    void onInit(int code);
}
