/*
 * Provides SearchDeviceContract.View from a SearchDeviceModule as a Dagger Factory. The path runs
 * get() → provideInstance → proxyProvideMainView → module.provideMainView(), and the result is
 * checked for null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SearchDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchDeviceModule_ProvideMainViewFactory implements Factory<SearchDeviceContract.View> {
  private final SearchDeviceModule module;

  public SearchDeviceModule_ProvideMainViewFactory(SearchDeviceModule module) {
    this.module = module;
  }

  @Override
  public SearchDeviceContract.View get() {
    // Stores no view itself; each call reaches the module, whose final field always returns the
    // same instance.
    return provideInstance(module);
  }

  public static SearchDeviceContract.View provideInstance(SearchDeviceModule module) {
    return proxyProvideMainView(module);
  }

  public static SearchDeviceModule_ProvideMainViewFactory create(SearchDeviceModule module) {
    return new SearchDeviceModule_ProvideMainViewFactory(module);
  }

  public static SearchDeviceContract.View proxyProvideMainView(SearchDeviceModule module) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so a missing view is reported at injection time.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
