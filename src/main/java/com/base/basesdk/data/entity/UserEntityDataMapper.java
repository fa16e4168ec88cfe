/*
 * Mapper whose generic transform returns null for any input.
 */
package com.base.basesdk.data.entity;

public class UserEntityDataMapper {

    public <R> R transform(Object obj){
        return null;
    }
}
