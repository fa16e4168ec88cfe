/*
 * Provides an init entry point whose body is empty, so calling it has no effect.
 */
package com.zalverio.store.common.helper;

public class GrowingIOManager {

    public static void init() {
    }

}
