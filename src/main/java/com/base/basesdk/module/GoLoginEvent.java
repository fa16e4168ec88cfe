package com.base.basesdk.module;

/**
 * @description: 自定义的错误处理监听
 */
public class GoLoginEvent {
}
