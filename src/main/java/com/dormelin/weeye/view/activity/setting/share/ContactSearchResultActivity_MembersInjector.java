/*
 * Dagger members injector for ContactSearchResultActivity: it holds a provider of the
 * search-result presenter and, when asked to inject an activity, writes one presenter from that
 * provider into the activity's presenter field.
 */
package com.dormelin.weeye.view.activity.setting.share;

import com.dormelin.weeye.presenter.setting.ContactSearchResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactSearchResultActivity_MembersInjector implements MembersInjector<ContactSearchResultActivity> {
  private final Provider<ContactSearchResultPresenter> presenterProvider;

  public ContactSearchResultActivity_MembersInjector(Provider<ContactSearchResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactSearchResultActivity> create(
      Provider<ContactSearchResultPresenter> presenterProvider) {
    return new ContactSearchResultActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContactSearchResultActivity instance) {
    // The provider is asked for a presenter on each call, so whether activities share one
    // presenter depends on how the provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ContactSearchResultActivity instance,
      ContactSearchResultPresenter presenter) {
    // A direct field write, which works because the injector sits in the activity's package and
    // the field is not private.
    instance.presenter = presenter;
  }
}
