/*
 * Builds LeaveMessagePresenter instances for Dagger, passing each one a view taken from the
 * provider held in the factory. The instance method get delegates to the static provideInstance,
 * while create and newLeaveMessagePresenter let callers build a factory or a presenter directly.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaveMessagePresenter_Factory implements Factory<LeaveMessagePresenter> {
  private final Provider<LeaveMessageContract.View> viewProvider;

  public LeaveMessagePresenter_Factory(Provider<LeaveMessageContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LeaveMessagePresenter get() {
    return provideInstance(viewProvider);
  }

  public static LeaveMessagePresenter provideInstance(
      Provider<LeaveMessageContract.View> viewProvider) {
    // The provider is queried on every call and nothing is cached, so each get returns a new
    // presenter.
    return new LeaveMessagePresenter(viewProvider.get());
  }

  public static LeaveMessagePresenter_Factory create(
      Provider<LeaveMessageContract.View> viewProvider) {
    return new LeaveMessagePresenter_Factory(viewProvider);
  }

  public static LeaveMessagePresenter newLeaveMessagePresenter(LeaveMessageContract.View view) {
    return new LeaveMessagePresenter(view);
  }
}
