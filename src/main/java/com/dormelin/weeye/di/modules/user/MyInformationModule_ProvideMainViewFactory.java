/*
 * Dagger factory for the MyInformationContract.View stored in one MyInformationModule. get runs
 * provideInstance, which runs proxyProvideMainView, so instance and static use share one call to
 * provideMainView.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.MyInformationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyInformationModule_ProvideMainViewFactory implements Factory<MyInformationContract.View> {
  private final MyInformationModule module;

  public MyInformationModule_ProvideMainViewFactory(MyInformationModule module) {
    this.module = module;
  }

  @Override
  public MyInformationContract.View get() {
    return provideInstance(module);
  }

  public static MyInformationContract.View provideInstance(MyInformationModule module) {
    return proxyProvideMainView(module);
  }

  public static MyInformationModule_ProvideMainViewFactory create(MyInformationModule module) {
    return new MyInformationModule_ProvideMainViewFactory(module);
  }

  public static MyInformationContract.View proxyProvideMainView(MyInformationModule instance) {
    // With a null view in the module, this throws NullPointerException on each request instead of
    // letting null reach the code that asked for it.
    return Preconditions.checkNotNull(
        instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
