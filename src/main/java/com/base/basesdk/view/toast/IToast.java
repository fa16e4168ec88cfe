package com.base.basesdk.view.toast;

import android.view.View;

/**
 * 描述：实现自定义Toast父接口
 *
 */
public interface IToast {
    /**
     * 设置吐司的停留时间
     * @param duration 停留时间
     * @return IToast 对象
     */
    IToast setDuration(long duration);

    /**
     * 设置吐司显示的位置
     * @param gravity 吐司显示的位置
     * @param xOffset x轴偏移量
     * @param yOffset y轴偏移量
     * @return IToast 对象
     */
    IToast setGravity(int gravity, int xOffset, int yOffset);

    /**
     * 设置吐司的文本内容
     * @param text 吐司的文本内容
     * @return IToast 对象
     */
    IToast setText(String text);

    /**
     * 设置吐司的布局View
     * @param view 吐司的布局View
     * @return IToast 对象
     */
    IToast setView(View view);

    /**
     * 设置吐司的边距
     * @param horizontalMargin 水平边距
     * @param verticalMargin 垂直边距
     * @return IToast 对象
     */
    IToast setMargin(float horizontalMargin, float verticalMargin);

    /**
     * 显示吐司
     */
    void show();

    /**
     * 取消吐司
     */
    void cancel();
}
