package com.zalverio.store.ui.study.adapter.item.go_clockin;

/**
 * 去打卡实体对象
 */
public class GoClockInItem {
    /**
     * 连续打卡天数
     */
    int clockInDays;

    /**
     * 打卡状态
     * 1.我要打卡
     * 2.已打卡
     * 3.未打卡
     */
    int clockInState;

    /**
     * Plain holder read by GoClockInDelegate on each bind; the state should be 1, 2 or 3, as no
     * other value restyles the button.
     */
    public GoClockInItem(int clockInDays, int clockInState) {
        this.clockInDays = clockInDays;
        this.clockInState = clockInState;
    }

    public int getClockInDays() {
        return clockInDays;
    }

    public void setClockInDays(int clockInDays) {
        this.clockInDays = clockInDays;
    }

    public int getClockInState() {
        return clockInState;
    }

    /**
     * A new state shows only after the row is rebound, since the delegate reads it in convert.
     */
    public void setClockInState(int clockInState) {
        this.clockInState = clockInState;
    }
}
