/*
 * Stateless singleton that the dependency injector builds with a no-argument constructor.
 */
package com.base.basesdk.data.entity;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookShelfDataMapper {

    @Inject
    public BookShelfDataMapper() {
    }

}
