/*
 * Package-private listener that receives values, an error, or completion from a call.
 */
package com.base.basesdk.data.http;

interface CommonCallBack<T> {
    void onCallNext(T value);

    void onCallError(Exception ex);

    void onCallCompleted();
}
