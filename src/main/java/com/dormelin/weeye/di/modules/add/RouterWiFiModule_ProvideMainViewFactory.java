/*
 * Lets Dagger fetch RouterWiFiContract.View from a RouterWiFiModule. get() and provideInstance()
 * both reach proxyProvideMainView, which calls the module and throws if the result is null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.RouterWiFiContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouterWiFiModule_ProvideMainViewFactory implements Factory<RouterWiFiContract.View> {
  private final RouterWiFiModule module;

  public RouterWiFiModule_ProvideMainViewFactory(RouterWiFiModule module) {
    this.module = module;
  }

  @Override
  public RouterWiFiContract.View get() {
    // Each call goes through the module again; because its field is final, the same view comes
    // back every time.
    return provideInstance(module);
  }

  public static RouterWiFiContract.View provideInstance(RouterWiFiModule module) {
    return proxyProvideMainView(module);
  }

  public static RouterWiFiModule_ProvideMainViewFactory create(RouterWiFiModule module) {
    return new RouterWiFiModule_ProvideMainViewFactory(module);
  }

  public static RouterWiFiContract.View proxyProvideMainView(RouterWiFiModule module) {
    // A null from provideMainView makes checkNotNull throw a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
