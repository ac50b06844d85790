/*
 * Turns a ResetDeviceModule into a Dagger Factory for ResetDeviceContract.View. get() calls
 * provideInstance, which calls proxyProvideMainView, which asks the module and enforces non-null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ResetDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetDeviceModule_ProvideMainViewFactory implements Factory<ResetDeviceContract.View> {
  private final ResetDeviceModule module;

  public ResetDeviceModule_ProvideMainViewFactory(ResetDeviceModule module) {
    this.module = module;
  }

  @Override
  public ResetDeviceContract.View get() {
    // No caching happens here; the module is consulted on every call and returns its single final
    // view.
    return provideInstance(module);
  }

  public static ResetDeviceContract.View provideInstance(ResetDeviceModule module) {
    return proxyProvideMainView(module);
  }

  public static ResetDeviceModule_ProvideMainViewFactory create(ResetDeviceModule module) {
    return new ResetDeviceModule_ProvideMainViewFactory(module);
  }

  public static ResetDeviceContract.View proxyProvideMainView(ResetDeviceModule module) {
    // If the module yields null, checkNotNull throws a NullPointerException with this message
    // instead of handing null on.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
