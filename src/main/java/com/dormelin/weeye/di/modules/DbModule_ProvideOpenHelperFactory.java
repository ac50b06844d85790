/*
 * Yields the SQLiteOpenHelper that DbModule.provideOpenHelper builds from the Application obtained
 * through the injected provider. get() and provideInstance resolve the Application on each call
 * and pass it to the proxy, which rejects a null helper.
 */
package com.dormelin.weeye.di.modules;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final DbModule module;

  private final Provider<Application> applicationProvider;

  public DbModule_ProvideOpenHelperFactory(
      DbModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static SQLiteOpenHelper provideInstance(
      DbModule module, Provider<Application> applicationProvider) {
    // The Application is requested anew on every call rather than stored when the factory is made.
    return proxyProvideOpenHelper(module, applicationProvider.get());
  }

  public static DbModule_ProvideOpenHelperFactory create(
      DbModule module, Provider<Application> applicationProvider) {
    return new DbModule_ProvideOpenHelperFactory(module, applicationProvider);
  }

  public static SQLiteOpenHelper proxyProvideOpenHelper(
      DbModule instance, Application application) {
    // A null helper ends in NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideOpenHelper(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
