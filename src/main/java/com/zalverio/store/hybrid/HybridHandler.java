package com.zalverio.store.hybrid;

import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;

/**
 * 继承该接口的类就是一个Hybrid通信处理器
 */
public interface HybridHandler {

    /**
     * 事件处理返回是否消费事件
     *
     * @param callBack
     * @param url
     * @return
     */
    boolean handerTask(HybridWebViewCallBack callBack, String url);

    /**
     * 获取任务的名称
     *
     * @return
     */
    String getHandlerName();

}
