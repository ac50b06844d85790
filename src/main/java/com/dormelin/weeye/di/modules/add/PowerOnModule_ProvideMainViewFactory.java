/*
 * Provides PowerOnContract.View by calling a PowerOnModule. get() and provideInstance() both lead
 * to proxyProvideMainView, which calls the module and throws on null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.PowerOnContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PowerOnModule_ProvideMainViewFactory implements Factory<PowerOnContract.View> {
  private final PowerOnModule module;

  public PowerOnModule_ProvideMainViewFactory(PowerOnModule module) {
    this.module = module;
  }

  @Override
  public PowerOnContract.View get() {
    // Each call asks the module anew; its final field means the same view comes back every time.
    return provideInstance(module);
  }

  public static PowerOnContract.View provideInstance(PowerOnModule module) {
    return proxyProvideMainView(module);
  }

  public static PowerOnModule_ProvideMainViewFactory create(PowerOnModule module) {
    return new PowerOnModule_ProvideMainViewFactory(module);
  }

  public static PowerOnContract.View proxyProvideMainView(PowerOnModule module) {
    // A null from the module makes checkNotNull throw a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
