/*
 * Contract for logging a user in that emits the resulting user entity through an Observable.
 */
package com.base.basesdk.data;

import com.base.basesdk.data.cache.UserEntity;

import rx.Observable;

public interface AccountRepository {
    Observable<UserEntity> loginUser(String username, String password);
}
