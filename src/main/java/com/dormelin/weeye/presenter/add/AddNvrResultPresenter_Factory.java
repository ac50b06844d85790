/*
 * Dagger factory that builds an AddNvrResultPresenter from a view provider. create only wraps the
 * provider, and nothing is built until get runs. get and provideInstance fetch a view each time,
 * so every call creates a new presenter; newAddNvrResultPresenter takes a view directly.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddNvrResultPresenter_Factory implements Factory<AddNvrResultPresenter> {
  private final Provider<AddNvrResultContract.View> viewProvider;

  public AddNvrResultPresenter_Factory(Provider<AddNvrResultContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public AddNvrResultPresenter get() {
    return provideInstance(viewProvider);
  }

  public static AddNvrResultPresenter provideInstance(Provider<AddNvrResultContract.View> viewProvider) {
    return new AddNvrResultPresenter(viewProvider.get());
  }

  public static AddNvrResultPresenter_Factory create(Provider<AddNvrResultContract.View> viewProvider) {
    return new AddNvrResultPresenter_Factory(viewProvider);
  }

  public static AddNvrResultPresenter newAddNvrResultPresenter(AddNvrResultContract.View view) {
    return new AddNvrResultPresenter(view);
  }
}
