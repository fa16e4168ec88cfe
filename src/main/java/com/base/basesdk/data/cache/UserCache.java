/*
 * User cache keyed by Integer id that also looks users up by credentials and stores user entities.
 */
package com.base.basesdk.data.cache;

import rx.Observable;

public interface UserCache extends Cache<Integer> {

    Observable<UserEntity> get(String username, String password);

    Observable<UserEntity> get(int id);

    boolean isCached(String username, String password);

    void put(UserEntity userEntity);
}
