/*
 * Describes one channel for display and selection. channel_id and channel_name are public, while
 * is_show can only be written, because it has no getter.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

/**
 * 频道（分类）。is_show 为 1 表示显示；isSelect 为选择对话框里的本地选中状态，不来自接口。
 */
public class ChannelBean implements Serializable {

    public int channel_id;
    public String channel_name;
    /**
     * This is a primitive int, so it is 0 (not shown) until set.
     */
    private int is_show;
    public boolean isSelect;

    public String getChannel_name() {
        return channel_name;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
