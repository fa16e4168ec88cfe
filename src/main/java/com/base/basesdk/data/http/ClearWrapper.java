/*
 * Hook for objects that drop a built service on request, as ActivityApiWrapper does.
 */
package com.base.basesdk.data.http;

public interface ClearWrapper {
    void clearService();
}
