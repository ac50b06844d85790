/*
 * Supplies a DecibelAlarmModule's DecibelAlarmContract.View to Dagger as a Factory. get() routes
 * the stored module through provideInstance to proxyProvideView, which asks the module again on
 * each call.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DecibelAlarmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DecibelAlarmModule_ProvideViewFactory implements Factory<DecibelAlarmContract.View> {
  private final DecibelAlarmModule module;

  public DecibelAlarmModule_ProvideViewFactory(DecibelAlarmModule module) {
    this.module = module;
  }

  @Override
  public DecibelAlarmContract.View get() {
    return provideInstance(module);
  }

  public static DecibelAlarmContract.View provideInstance(DecibelAlarmModule module) {
    return proxyProvideView(module);
  }

  public static DecibelAlarmModule_ProvideViewFactory create(DecibelAlarmModule module) {
    return new DecibelAlarmModule_ProvideViewFactory(module);
  }

  /**
   * checkNotNull throws NullPointerException with this message when provideView yields null, for
   * instance after the module was constructed with a null view.
   */
  public static DecibelAlarmContract.View proxyProvideView(DecibelAlarmModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
