/*
 * Wraps an AdvancedSettingsModule as a Dagger Factory for AdvancedSettingsContract.View. get()
 * calls provideInstance, which calls proxyProvideView, which asks the module's provideView and
 * insists the result is non-null.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.AdvancedSettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvancedSettingsModule_ProvideViewFactory implements Factory<AdvancedSettingsContract.View> {
  private final AdvancedSettingsModule module;

  public AdvancedSettingsModule_ProvideViewFactory(AdvancedSettingsModule module) {
    this.module = module;
  }

  @Override
  public AdvancedSettingsContract.View get() {
    // Keeps no copy of the view; each call asks the module again, so it reflects whatever view the
    // module holds at that moment.
    return provideInstance(module);
  }

  public static AdvancedSettingsContract.View provideInstance(AdvancedSettingsModule module) {
    return proxyProvideView(module);
  }

  public static AdvancedSettingsModule_ProvideViewFactory create(AdvancedSettingsModule module) {
    return new AdvancedSettingsModule_ProvideViewFactory(module);
  }

  public static AdvancedSettingsContract.View proxyProvideView(AdvancedSettingsModule module) {
    // checkNotNull throws a NullPointerException with this message if provideView returns null, so
    // a module built with a null view fails as soon as the view is injected.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
