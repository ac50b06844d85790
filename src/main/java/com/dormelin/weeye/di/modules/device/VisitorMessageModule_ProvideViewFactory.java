/*
 * Dagger Factory for the VisitorMessageContract.View of one VisitorMessageModule. get passes
 * through provideInstance to proxyProvideView, which reads the module's field on each call.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.VisitorMessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VisitorMessageModule_ProvideViewFactory implements Factory<VisitorMessageContract.View> {
  private final VisitorMessageModule module;

  public VisitorMessageModule_ProvideViewFactory(VisitorMessageModule module) {
    this.module = module;
  }

  @Override
  public VisitorMessageContract.View get() {
    return provideInstance(module);
  }

  public static VisitorMessageContract.View provideInstance(VisitorMessageModule module) {
    return proxyProvideView(module);
  }

  public static VisitorMessageModule_ProvideViewFactory create(VisitorMessageModule module) {
    return new VisitorMessageModule_ProvideViewFactory(module);
  }

  /**
   * Because the module's field can be reassigned within its package, this check runs against the
   * field's value at each call and throws NullPointerException if it is null then.
   */
  public static VisitorMessageContract.View proxyProvideView(VisitorMessageModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
