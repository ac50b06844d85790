/*
 * Supplies the SelectVisualBellTypeContract.View from one SelectVisualBellTypeModule as a Dagger
 * Factory. get and provideInstance both pass straight to proxyProvideMainView, which asks the
 * module and rejects a null result. create is the static way to wrap a module.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SelectVisualBellTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectVisualBellTypeModule_ProvideMainViewFactory implements Factory<SelectVisualBellTypeContract.View> {
  private final SelectVisualBellTypeModule module;

  public SelectVisualBellTypeModule_ProvideMainViewFactory(SelectVisualBellTypeModule module) {
    this.module = module;
  }

  @Override
  public SelectVisualBellTypeContract.View get() {
    return provideInstance(module);
  }

  public static SelectVisualBellTypeContract.View provideInstance(
      SelectVisualBellTypeModule module) {
    return proxyProvideMainView(module);
  }

  public static SelectVisualBellTypeModule_ProvideMainViewFactory create(
      SelectVisualBellTypeModule module) {
    return new SelectVisualBellTypeModule_ProvideMainViewFactory(module);
  }

  /**
   * A null from the module raises NullPointerException with the message below, so a missing view
   * fails when it is injected rather than at its first use.
   */
  public static SelectVisualBellTypeContract.View proxyProvideMainView(
      SelectVisualBellTypeModule module) {
    return Preconditions.checkNotNull(
        module.provideMainView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
