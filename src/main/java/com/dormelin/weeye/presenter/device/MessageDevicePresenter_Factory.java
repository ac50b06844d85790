/*
 * Builds MessageDevicePresenter objects for Dagger by taking the contract view from a Provider.
 * Callers can use get, the static provideInstance with a Provider, or newMessageDevicePresenter
 * with a view they already hold.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageDevicePresenter_Factory implements Factory<MessageDevicePresenter> {
  private final Provider<MessageDeviceContract.View> viewProvider;

  public MessageDevicePresenter_Factory(Provider<MessageDeviceContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public MessageDevicePresenter get() {
    // Nothing is cached here, so each call returns a new presenter.
    return provideInstance(viewProvider);
  }

  public static MessageDevicePresenter provideInstance(Provider<MessageDeviceContract.View> viewProvider) {
    // The view is read from the Provider at each call rather than when the factory is built.
    return new MessageDevicePresenter(viewProvider.get());
  }

  public static MessageDevicePresenter_Factory create(Provider<MessageDeviceContract.View> viewProvider) {
    return new MessageDevicePresenter_Factory(viewProvider);
  }

  public static MessageDevicePresenter newMessageDevicePresenter(MessageDeviceContract.View view) {
    return new MessageDevicePresenter(view);
  }
}
