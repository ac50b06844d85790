/*
 * Dagger factory producing the SoundLightAlarmContract.View kept by one SoundLightAlarmModule. get
 * runs provideInstance, which runs proxyProvideView, so instance and static use share one path.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SoundLightAlarmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SoundLightAlarmModule_ProvideViewFactory implements Factory<SoundLightAlarmContract.View> {
  private final SoundLightAlarmModule module;

  public SoundLightAlarmModule_ProvideViewFactory(SoundLightAlarmModule module) {
    this.module = module;
  }

  @Override
  public SoundLightAlarmContract.View get() {
    return provideInstance(module);
  }

  public static SoundLightAlarmContract.View provideInstance(SoundLightAlarmModule module) {
    return proxyProvideView(module);
  }

  public static SoundLightAlarmModule_ProvideViewFactory create(SoundLightAlarmModule module) {
    return new SoundLightAlarmModule_ProvideViewFactory(module);
  }

  public static SoundLightAlarmContract.View proxyProvideView(SoundLightAlarmModule module) {
    // Throws NullPointerException with this message whenever the module's view is null, instead of
    // handing null to the code that asked for it.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
