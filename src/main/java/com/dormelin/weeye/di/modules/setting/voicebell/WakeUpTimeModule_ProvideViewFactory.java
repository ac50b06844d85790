/*
 * Dagger factory producing the WakeUpTimeContract.View of one WakeUpTimeModule. get calls
 * provideInstance, which calls proxyProvideView, the only step that asks the module for the view.
 */
package com.dormelin.weeye.di.modules.setting.voicebell;

import com.dormelin.weeye.presenter.setting.voicebell.WakeUpTimeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WakeUpTimeModule_ProvideViewFactory implements Factory<WakeUpTimeContract.View> {
  private final WakeUpTimeModule module;

  public WakeUpTimeModule_ProvideViewFactory(WakeUpTimeModule module) {
    this.module = module;
  }

  @Override
  public WakeUpTimeContract.View get() {
    return provideInstance(module);
  }

  public static WakeUpTimeContract.View provideInstance(WakeUpTimeModule module) {
    return proxyProvideView(module);
  }

  public static WakeUpTimeModule_ProvideViewFactory create(WakeUpTimeModule module) {
    return new WakeUpTimeModule_ProvideViewFactory(module);
  }

  public static WakeUpTimeContract.View proxyProvideView(WakeUpTimeModule instance) {
    // Throws NullPointerException on each request if the module holds a null view, so null is
    // never injected.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
