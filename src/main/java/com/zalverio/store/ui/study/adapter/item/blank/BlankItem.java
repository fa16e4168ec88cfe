package com.zalverio.store.ui.study.adapter.item.blank;

/**
 * 占位空白item实体对象
 */
public class BlankItem {
}
