/*
 * Lets Dagger obtain GuideInstallBellContract.View from a GuideInstallBellModule. The chain is
 * get() → provideInstance → proxyProvideMainView → module.provideMainView(), and the final step
 * checks for null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.GuideInstallBellContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuideInstallBellModule_ProvideMainViewFactory implements Factory<GuideInstallBellContract.View> {
  private final GuideInstallBellModule module;

  public GuideInstallBellModule_ProvideMainViewFactory(GuideInstallBellModule module) {
    this.module = module;
  }

  @Override
  public GuideInstallBellContract.View get() {
    // Nothing is cached in the factory; each call reaches the module, which returns its single
    // final view every time.
    return provideInstance(module);
  }

  public static GuideInstallBellContract.View provideInstance(GuideInstallBellModule module) {
    return proxyProvideMainView(module);
  }

  public static GuideInstallBellModule_ProvideMainViewFactory create(GuideInstallBellModule module) {
    return new GuideInstallBellModule_ProvideMainViewFactory(module);
  }

  public static GuideInstallBellContract.View proxyProvideMainView(GuideInstallBellModule module) {
    // A null result makes checkNotNull throw a NullPointerException with this message, so a module
    // built with a null view fails when it is injected.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
