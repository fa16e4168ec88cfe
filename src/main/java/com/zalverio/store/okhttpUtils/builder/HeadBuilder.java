/*
 * Reuses everything the GET builder collects (url, tag, params, headers, id) but builds the call
 * as an HTTP HEAD request.
 */
package com.zalverio.store.okhttpUtils.builder;

import com.zalverio.store.okhttpUtils.request.OtherRequest;
import com.zalverio.store.okhttpUtils.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
