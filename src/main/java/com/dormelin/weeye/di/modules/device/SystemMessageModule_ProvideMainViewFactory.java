/*
 * Dagger Factory that obtains the SystemMessageContract.View from one SystemMessageModule. It
 * keeps no result between calls; each get goes through provideInstance to proxyProvideMainView and
 * so to the module.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.setting.SystemMessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemMessageModule_ProvideMainViewFactory implements Factory<SystemMessageContract.View> {
  private final SystemMessageModule module;

  public SystemMessageModule_ProvideMainViewFactory(SystemMessageModule module) {
    this.module = module;
  }

  @Override
  public SystemMessageContract.View get() {
    return provideInstance(module);
  }

  public static SystemMessageContract.View provideInstance(SystemMessageModule module) {
    return proxyProvideMainView(module);
  }

  public static SystemMessageModule_ProvideMainViewFactory create(SystemMessageModule module) {
    return new SystemMessageModule_ProvideMainViewFactory(module);
  }

  /**
   * When the module's view is null this throws NullPointerException, the point at which such a
   * module first fails.
   */
  public static SystemMessageContract.View proxyProvideMainView(SystemMessageModule module) {
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
