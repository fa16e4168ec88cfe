package com.android.internal.util;

/**
 * Stand-in for the framework interface com.android.internal.util.Predicate, which Android devices
 * of the app's time carried and android-all 35 no longer does. Fresco 1.5.0 (memory caches,
 * ImagePipeline) is compiled against it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
