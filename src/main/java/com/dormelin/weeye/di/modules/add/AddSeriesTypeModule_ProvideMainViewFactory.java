/*
 * Exposes AddSeriesTypeModule's view as a Dagger Factory. The path runs get() → provideInstance →
 * proxyProvideMainView → module.provideMainView(), with a null check at the end.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.AddSeriesTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddSeriesTypeModule_ProvideMainViewFactory implements Factory<AddSeriesTypeContract.View> {
  private final AddSeriesTypeModule module;

  public AddSeriesTypeModule_ProvideMainViewFactory(AddSeriesTypeModule module) {
    this.module = module;
  }

  @Override
  public AddSeriesTypeContract.View get() {
    // Nothing is stored here; every call goes back to the module, which hands out its single final
    // view.
    return provideInstance(module);
  }

  public static AddSeriesTypeContract.View provideInstance(AddSeriesTypeModule module) {
    return proxyProvideMainView(module);
  }

  public static AddSeriesTypeModule_ProvideMainViewFactory create(AddSeriesTypeModule module) {
    return new AddSeriesTypeModule_ProvideMainViewFactory(module);
  }

  public static AddSeriesTypeContract.View proxyProvideMainView(AddSeriesTypeModule module) {
    // A null from the module makes checkNotNull throw a NullPointerException carrying this
    // message, so a missing view shows up when it is injected.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
