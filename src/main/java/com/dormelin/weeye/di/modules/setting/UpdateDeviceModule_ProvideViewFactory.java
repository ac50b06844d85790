/*
 * Dagger factory for the UpdateDeviceContract.View of one UpdateDeviceModule. get leads through
 * provideInstance to proxyProvideView, which reads the view from the module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.UpdateDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateDeviceModule_ProvideViewFactory implements Factory<UpdateDeviceContract.View> {
  private final UpdateDeviceModule module;

  public UpdateDeviceModule_ProvideViewFactory(UpdateDeviceModule module) {
    this.module = module;
  }

  @Override
  public UpdateDeviceContract.View get() {
    return provideInstance(module);
  }

  public static UpdateDeviceContract.View provideInstance(UpdateDeviceModule module) {
    return proxyProvideView(module);
  }

  public static UpdateDeviceModule_ProvideViewFactory create(UpdateDeviceModule module) {
    return new UpdateDeviceModule_ProvideViewFactory(module);
  }

  public static UpdateDeviceContract.View proxyProvideView(UpdateDeviceModule module) {
    // A module built with a null view makes each request throw NullPointerException here rather
    // than inject null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
