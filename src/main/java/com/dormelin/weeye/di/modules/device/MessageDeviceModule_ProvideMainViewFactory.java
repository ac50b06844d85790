/*
 * Dagger Factory that produces the MessageDeviceContract.View from one MessageDeviceModule. create
 * builds an instance around a module, and get follows provideInstance into proxyProvideMainView.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.MessageDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageDeviceModule_ProvideMainViewFactory implements Factory<MessageDeviceContract.View> {
  private final MessageDeviceModule module;

  public MessageDeviceModule_ProvideMainViewFactory(MessageDeviceModule module) {
    this.module = module;
  }

  @Override
  public MessageDeviceContract.View get() {
    return provideInstance(module);
  }

  public static MessageDeviceContract.View provideInstance(MessageDeviceModule module) {
    return proxyProvideMainView(module);
  }

  public static MessageDeviceModule_ProvideMainViewFactory create(MessageDeviceModule module) {
    return new MessageDeviceModule_ProvideMainViewFactory(module);
  }

  /**
   * Checks the module's result, throwing NullPointerException when the module was built with a
   * null view, since provideMainView returns its field unchanged.
   */
  public static MessageDeviceContract.View proxyProvideMainView(MessageDeviceModule module) {
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
