package com.zalverio.store.widget.selectaddress.bean;

/**
 * 省市区数据（assets 里的 area2.json），与订单收货人编辑用的
 * {@link com.zalverio.store.ui.order.bean.Province} 是同一份数据、同样的结构，
 * Province.City / Province.City.County 以及 label、value、getChildren() 都继承自它。
 */
public class Province extends com.zalverio.store.ui.order.bean.Province {
}
