/*
 * Serves AddNvrResultContract.View to Dagger from an AddNvrResultModule. get() and
 * provideInstance() both lead to proxyProvideMainView, which calls the module's provideMainView
 * and rejects null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.AddNvrResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddNvrResultModule_ProvideMainViewFactory implements Factory<AddNvrResultContract.View> {
  private final AddNvrResultModule module;

  public AddNvrResultModule_ProvideMainViewFactory(AddNvrResultModule module) {
    this.module = module;
  }

  @Override
  public AddNvrResultContract.View get() {
    // Caches nothing: each call asks the module again, and the module returns the same final view
    // every time.
    return provideInstance(module);
  }

  public static AddNvrResultContract.View provideInstance(AddNvrResultModule module) {
    return proxyProvideMainView(module);
  }

  public static AddNvrResultModule_ProvideMainViewFactory create(AddNvrResultModule module) {
    return new AddNvrResultModule_ProvideMainViewFactory(module);
  }

  public static AddNvrResultContract.View proxyProvideMainView(AddNvrResultModule module) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null, so a null constructor argument fails at injection time.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
