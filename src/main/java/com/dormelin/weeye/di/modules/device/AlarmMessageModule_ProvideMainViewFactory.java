/*
 * Dagger Factory that reads the AlarmMessageContract.View from a single AlarmMessageModule. The
 * factory caches nothing, so each get asks the module again, and the module always returns its one
 * stored view.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.setting.AlarmMessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlarmMessageModule_ProvideMainViewFactory implements Factory<AlarmMessageContract.View> {
  private final AlarmMessageModule module;

  public AlarmMessageModule_ProvideMainViewFactory(AlarmMessageModule module) {
    this.module = module;
  }

  @Override
  public AlarmMessageContract.View get() {
    return provideInstance(module);
  }

  public static AlarmMessageContract.View provideInstance(AlarmMessageModule module) {
    return proxyProvideMainView(module);
  }

  public static AlarmMessageModule_ProvideMainViewFactory create(AlarmMessageModule module) {
    return new AlarmMessageModule_ProvideMainViewFactory(module);
  }

  /**
   * Null is refused here with a NullPointerException, which is where a module constructed with a
   * null view first fails.
   */
  public static AlarmMessageContract.View proxyProvideMainView(AlarmMessageModule module) {
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
