/*
 * Fills the activity's presenter field. injectMembers asks the provider for an instance on each
 * call and passes it to the static injectPresenter, which a component may also call directly with
 * an instance it already holds.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.FaceRecognitionChoosePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceRecognitionChooseActivity_MembersInjector implements MembersInjector<FaceRecognitionChooseActivity> {
  private final Provider<FaceRecognitionChoosePresenter> presenterProvider;

  public FaceRecognitionChooseActivity_MembersInjector(Provider<FaceRecognitionChoosePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FaceRecognitionChooseActivity> create(
      Provider<FaceRecognitionChoosePresenter> presenterProvider) {
    return new FaceRecognitionChooseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FaceRecognitionChooseActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FaceRecognitionChooseActivity instance,
      FaceRecognitionChoosePresenter presenter) {
    // Assigns the field directly, so the activity's presenter field has to stay non-private for
    // this to compile.
    instance.presenter = presenter;
  }
}
