/*
 * Item types implement this so a wheel can ask them for display text.
 */
package com.zalverio.store.widget.wheelview;

/**
 * 1.如果实现了此接口，就会调用getPickerViewText()的值作为选项内容
 * 2.如果没有实现此接口，就会调用toString()的值作为选项内容
 * 3.如果传进来的是数组，也会调用toString()的值作为选项内容
 *
 *
 */

public interface IPickerViewData {
    String getPickerViewText();
}
