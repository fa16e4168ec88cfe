/*
 * Converts a raw response string into an instance of the given class.
 */
package com.zalverio.store.okhttpUtils.callback;

public interface IGenericsSerializator
{
    public <T> T transform(String response, Class<T> clazz);
}
