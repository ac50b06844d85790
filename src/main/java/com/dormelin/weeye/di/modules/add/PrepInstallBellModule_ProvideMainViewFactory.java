/*
 * Exposes a PrepInstallBellModule's view to Dagger as a Factory. Calls flow get() →
 * provideInstance → proxyProvideMainView → module.provideMainView(), and the last step checks for
 * null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.PrepInstallBellContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrepInstallBellModule_ProvideMainViewFactory implements Factory<PrepInstallBellContract.View> {
  private final PrepInstallBellModule module;

  public PrepInstallBellModule_ProvideMainViewFactory(PrepInstallBellModule module) {
    this.module = module;
  }

  @Override
  public PrepInstallBellContract.View get() {
    // Caches nothing; every call consults the module, whose final field always gives back the same
    // view instance.
    return provideInstance(module);
  }

  public static PrepInstallBellContract.View provideInstance(PrepInstallBellModule module) {
    return proxyProvideMainView(module);
  }

  public static PrepInstallBellModule_ProvideMainViewFactory create(PrepInstallBellModule module) {
    return new PrepInstallBellModule_ProvideMainViewFactory(module);
  }

  public static PrepInstallBellContract.View proxyProvideMainView(PrepInstallBellModule module) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so the error shows up as soon as injection is attempted.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
