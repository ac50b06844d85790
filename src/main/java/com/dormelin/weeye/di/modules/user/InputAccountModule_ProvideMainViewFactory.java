/*
 * Dagger factory yielding the InputAccountContract.View held by an InputAccountModule. get
 * delegates to provideInstance, then to proxyProvideMainView, the step that reads the module's
 * provideMainView.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.InputAccountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InputAccountModule_ProvideMainViewFactory implements Factory<InputAccountContract.View> {
  private final InputAccountModule module;

  public InputAccountModule_ProvideMainViewFactory(InputAccountModule module) {
    this.module = module;
  }

  @Override
  public InputAccountContract.View get() {
    return provideInstance(module);
  }

  public static InputAccountContract.View provideInstance(InputAccountModule module) {
    return proxyProvideMainView(module);
  }

  public static InputAccountModule_ProvideMainViewFactory create(InputAccountModule module) {
    return new InputAccountModule_ProvideMainViewFactory(module);
  }

  public static InputAccountContract.View proxyProvideMainView(InputAccountModule instance) {
    // If the module's view is null, each request fails here with NullPointerException rather than
    // handing null to consumers.
    return Preconditions.checkNotNull(
        instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
