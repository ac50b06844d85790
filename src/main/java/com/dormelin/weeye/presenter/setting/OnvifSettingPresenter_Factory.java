/*
 * Builds OnvifSettingPresenter objects for Dagger from a provider of the settings view. Each get()
 * call asks the provider for a view and builds a new presenter, so no instance is cached here.
 * newOnvifSettingPresenter skips the provider when a view is already at hand.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnvifSettingPresenter_Factory implements Factory<OnvifSettingPresenter> {
  private final Provider<OnvifSettingContact.View> viewProvider;

  public OnvifSettingPresenter_Factory(Provider<OnvifSettingContact.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public OnvifSettingPresenter get() {
    return provideInstance(viewProvider);
  }

  public static OnvifSettingPresenter provideInstance(Provider<OnvifSettingContact.View> viewProvider) {
    return new OnvifSettingPresenter(viewProvider.get());
  }

  public static OnvifSettingPresenter_Factory create(Provider<OnvifSettingContact.View> viewProvider) {
    return new OnvifSettingPresenter_Factory(viewProvider);
  }

  public static OnvifSettingPresenter newOnvifSettingPresenter(OnvifSettingContact.View view) {
    return new OnvifSettingPresenter(view);
  }
}
