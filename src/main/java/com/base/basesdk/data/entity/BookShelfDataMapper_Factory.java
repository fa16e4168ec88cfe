/*
 * Dagger factory kept as a single enum constant; each get call builds a new mapper.
 */
package com.base.basesdk.data.entity;

import dagger.internal.Factory;

public enum BookShelfDataMapper_Factory implements Factory<BookShelfDataMapper> {
  INSTANCE;

  @Override
  public BookShelfDataMapper get() {
    return new BookShelfDataMapper();
  }

  public static Factory<BookShelfDataMapper> create() {
    return INSTANCE;
  }
}
