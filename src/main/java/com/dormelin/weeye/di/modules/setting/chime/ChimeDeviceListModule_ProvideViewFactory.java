/*
 * Supplies the device list view held by a ChimeDeviceListModule. get() chains through
 * provideInstance to proxyProvideView, and each request calls provideView anew with nothing stored
 * in the factory itself.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChimeDeviceListModule_ProvideViewFactory implements Factory<ChimeDeviceListContract.View> {
  private final ChimeDeviceListModule module;

  public ChimeDeviceListModule_ProvideViewFactory(ChimeDeviceListModule module) {
    this.module = module;
  }

  @Override
  public ChimeDeviceListContract.View get() {
    return provideInstance(module);
  }

  public static ChimeDeviceListContract.View provideInstance(ChimeDeviceListModule module) {
    return proxyProvideView(module);
  }

  public static ChimeDeviceListModule_ProvideViewFactory create(ChimeDeviceListModule module) {
    return new ChimeDeviceListModule_ProvideViewFactory(module);
  }

  public static ChimeDeviceListContract.View proxyProvideView(ChimeDeviceListModule instance) {
    // A null view, which the module accepts unchecked, causes a NullPointerException here with
    // this message instead of reaching the view's consumer.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
