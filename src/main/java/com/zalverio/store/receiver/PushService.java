/*
 * Subclasses the JPush SDK's JCommonService and adds no behavior.
 */
package com.zalverio.store.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
