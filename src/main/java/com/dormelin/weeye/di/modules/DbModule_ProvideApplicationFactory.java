/*
 * Makes DbModule's Application binding available through the Factory interface. get() calls
 * provideInstance, which calls proxyProvideApplication, which asks the module itself. The static
 * methods let callers get the value without creating a factory instance.
 */
package com.dormelin.weeye.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideApplicationFactory implements Factory<Application> {
  private final DbModule module;

  public DbModule_ProvideApplicationFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  public static Application provideInstance(DbModule module) {
    return proxyProvideApplication(module);
  }

  public static DbModule_ProvideApplicationFactory create(DbModule module) {
    return new DbModule_ProvideApplicationFactory(module);
  }

  public static Application proxyProvideApplication(DbModule instance) {
    // A null return, for instance from a DbModule constructed with a null Application, throws here
    // with this message instead of being passed on.
    return Preconditions.checkNotNull(
        instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
