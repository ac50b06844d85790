/*
 * Exposes the DetectionAlarmContract.View held by a DetectionAlarmModule as a Dagger Factory. Each
 * get() goes through provideInstance and proxyProvideView to the module's provideView, and no
 * result is kept here.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DetectionAlarmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetectionAlarmModule_ProvideViewFactory implements Factory<DetectionAlarmContract.View> {
  private final DetectionAlarmModule module;

  public DetectionAlarmModule_ProvideViewFactory(DetectionAlarmModule module) {
    this.module = module;
  }

  @Override
  public DetectionAlarmContract.View get() {
    return provideInstance(module);
  }

  public static DetectionAlarmContract.View provideInstance(DetectionAlarmModule module) {
    return proxyProvideView(module);
  }

  public static DetectionAlarmModule_ProvideViewFactory create(DetectionAlarmModule module) {
    return new DetectionAlarmModule_ProvideViewFactory(module);
  }

  /**
   * When provideView returns null, as with a module built from a null view, checkNotNull throws
   * NullPointerException carrying this message.
   */
  public static DetectionAlarmContract.View proxyProvideView(DetectionAlarmModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
