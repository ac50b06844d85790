/*
 * Gives an AdvancedSettingsActivity its presenter. injectMembers takes a fresh value from the
 * wrapped Provider on each call and passes it to injectPresenter, which writes the activity's
 * presenter field directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.AdvancedSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvancedSettingsActivity_MembersInjector implements MembersInjector<AdvancedSettingsActivity> {
  private final Provider<AdvancedSettingsPresenter> presenterProvider;

  public AdvancedSettingsActivity_MembersInjector(Provider<AdvancedSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdvancedSettingsActivity> create(
      Provider<AdvancedSettingsPresenter> presenterProvider) {
    return new AdvancedSettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdvancedSettingsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter already in hand can be set without building an injector or a Provider.
   */
  public static void injectPresenter(AdvancedSettingsActivity instance,
      AdvancedSettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
