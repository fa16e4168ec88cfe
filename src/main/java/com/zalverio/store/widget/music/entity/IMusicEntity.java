package com.zalverio.store.widget.music.entity;

/**
 * 音乐实体接口定义
 */
public interface IMusicEntity {
    /**
     * 获取歌曲地址
     */
    String getDataSource();
}
