/*
 * Provides ConfigWifiContract.View by delegating to a ConfigWifiModule. get() goes through
 * provideInstance and proxyProvideMainView, and the last step fails on a null view.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ConfigWifiContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigWifiModule_ProvideMainViewFactory implements Factory<ConfigWifiContract.View> {
  private final ConfigWifiModule module;

  public ConfigWifiModule_ProvideMainViewFactory(ConfigWifiModule module) {
    this.module = module;
  }

  @Override
  public ConfigWifiContract.View get() {
    // Does no caching; the module is asked anew on each call and returns its one final view.
    return provideInstance(module);
  }

  public static ConfigWifiContract.View provideInstance(ConfigWifiModule module) {
    return proxyProvideMainView(module);
  }

  public static ConfigWifiModule_ProvideMainViewFactory create(ConfigWifiModule module) {
    return new ConfigWifiModule_ProvideMainViewFactory(module);
  }

  public static ConfigWifiContract.View proxyProvideMainView(ConfigWifiModule module) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
