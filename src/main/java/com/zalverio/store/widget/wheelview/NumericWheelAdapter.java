/*
 * Supplies a wheel with the consecutive integers minValue to maxValue: item i is minValue + i and
 * indexOf reverses that mapping, so setting a wheel to a value means setting the index value -
 * minValue.
 */
package com.zalverio.store.widget.wheelview;

/**
 * 连续整数的滚轮数据：minValue 到 maxValue（含两端）。
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1 to 12 gives 12 items; a maxValue below minValue, such as 5 to 9
        // reversed, gives 0 instead of a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        // An index outside the range yields 0, e.g. index 12 on 1 to 12.
        return 0;
    }

    @Override
    public int indexOf(Integer o) {
        if (o == null) {
            return -1;
        }
        return o - minValue;
    }
}
