/*
 * Dagger factory for VisitorMessagePresenter. get and provideInstance pull a View from the
 * provider and build a new presenter on every call. newVisitorMessagePresenter takes a View
 * directly, and create wraps a provider in a factory.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisitorMessagePresenter_Factory implements Factory<VisitorMessagePresenter> {
  private final Provider<VisitorMessageContract.View> viewProvider;

  public VisitorMessagePresenter_Factory(Provider<VisitorMessageContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public VisitorMessagePresenter get() {
    // Nothing is cached, so two get calls give two presenters that share no message list.
    return provideInstance(viewProvider);
  }

  public static VisitorMessagePresenter provideInstance(Provider<VisitorMessageContract.View> viewProvider) {
    return new VisitorMessagePresenter(viewProvider.get());
  }

  public static VisitorMessagePresenter_Factory create(Provider<VisitorMessageContract.View> viewProvider) {
    return new VisitorMessagePresenter_Factory(viewProvider);
  }

  public static VisitorMessagePresenter newVisitorMessagePresenter(VisitorMessageContract.View view) {
    return new VisitorMessagePresenter(view);
  }
}
