/*
 * Serves DoneInstallBellContract.View from a DoneInstallBellModule as a Dagger Factory. get() and
 * provideInstance() both funnel into proxyProvideMainView, which calls the module and refuses
 * null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.DoneInstallBellContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DoneInstallBellModule_ProvideMainViewFactory implements Factory<DoneInstallBellContract.View> {
  private final DoneInstallBellModule module;

  public DoneInstallBellModule_ProvideMainViewFactory(DoneInstallBellModule module) {
    this.module = module;
  }

  @Override
  public DoneInstallBellContract.View get() {
    // Each get() goes back to the module; since its field is final, every call returns the same
    // view.
    return provideInstance(module);
  }

  public static DoneInstallBellContract.View provideInstance(DoneInstallBellModule module) {
    return proxyProvideMainView(module);
  }

  public static DoneInstallBellModule_ProvideMainViewFactory create(DoneInstallBellModule module) {
    return new DoneInstallBellModule_ProvideMainViewFactory(module);
  }

  public static DoneInstallBellContract.View proxyProvideMainView(DoneInstallBellModule module) {
    // When the module yields null, checkNotNull throws a NullPointerException with this message
    // rather than letting null reach an injection site.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
