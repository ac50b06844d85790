/*
 * Supplies ContactSearchResultPresenter instances to Dagger's injection graph, building each one
 * from the view that a Provider yields when the presenter is requested.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSearchResultPresenter_Factory
    implements Factory<ContactSearchResultPresenter> {
  private final Provider<ContactSearchResultContract.View> viewProvider;

  public ContactSearchResultPresenter_Factory(
      Provider<ContactSearchResultContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ContactSearchResultPresenter get() {
    // Nothing is cached, so each get call asks the provider again and returns a new presenter.
    return provideInstance(viewProvider);
  }

  public static ContactSearchResultPresenter provideInstance(
      Provider<ContactSearchResultContract.View> viewProvider) {
    return new ContactSearchResultPresenter(viewProvider.get());
  }

  public static ContactSearchResultPresenter_Factory create(
      Provider<ContactSearchResultContract.View> viewProvider) {
    return new ContactSearchResultPresenter_Factory(viewProvider);
  }

  /**
   * Takes an already resolved view instead of a Provider, for callers that hold the view directly.
   */
  public static ContactSearchResultPresenter newContactSearchResultPresenter(
      ContactSearchResultContract.View view) {
    return new ContactSearchResultPresenter(view);
  }
}
