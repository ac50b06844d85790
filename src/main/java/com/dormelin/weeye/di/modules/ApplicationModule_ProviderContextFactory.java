/*
 * Provides the Context from ApplicationModule.providerContext() on demand. get(), provideInstance
 * and create all lead to the static proxy, which calls the module again on each request.
 */
package com.dormelin.weeye.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProviderContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProviderContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ApplicationModule module) {
    return proxyProviderContext(module);
  }

  public static ApplicationModule_ProviderContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProviderContextFactory(module);
  }

  /**
   * A null Context from the module is rejected with a NullPointerException carrying the message
   * below, rather than passed on.
   */
  public static Context proxyProviderContext(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.providerContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
