package com.zalverio.store.hybrid.model;

/**
 * 网页（Hybrid 协议）调起的分享，字段与 {@link com.zalverio.store.model.ShareModel} 相同：
 * 标题、描述、图片、链接，以及结果回调的 JS 函数名。
 */
public class ShareModel extends com.zalverio.store.model.ShareModel {
}
