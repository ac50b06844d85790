/*
 * Gives FaceAddActivity a FaceAddPresenter built around the view from FaceAddModule. Build the
 * component once through the Builder with the module set, then call inject for each activity;
 * every call yields a new presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.FaceAddModule;
import com.dormelin.weeye.di.modules.setting.FaceAddModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.FaceAddPresenter;
import com.dormelin.weeye.view.activity.setting.FaceAddActivity;
import com.dormelin.weeye.view.activity.setting.FaceAddActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFaceAddComponent implements FaceAddComponent {
  private FaceAddModule faceAddModule;

  private DaggerFaceAddComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private FaceAddPresenter getFaceAddPresenter() {
    // Fetches the view through the module's provide method and passes it straight to the
    // presenter's constructor.
    return new FaceAddPresenter(
        FaceAddModule_ProvideViewFactory.proxyProvideView(faceAddModule));
  }

  private void initialize(final Builder builder) {
    // Only the module is taken from the Builder; the Builder itself may be discarded after
    // build().
    this.faceAddModule = builder.faceAddModule;
  }

  @Override
  public void inject(FaceAddActivity faceAddActivity) {
    injectFaceAddActivity(faceAddActivity);
  }

  private FaceAddActivity injectFaceAddActivity(FaceAddActivity instance) {
    FaceAddActivity_MembersInjector.injectPresenter(instance, getFaceAddPresenter());
    return instance;
  }

  public static final class Builder {
    private FaceAddModule faceAddModule;

    private Builder() {}

    public Builder faceAddModule(FaceAddModule faceAddModule) {
      // Rejects null so that a built component always has a module to read.
      this.faceAddModule = Preconditions.checkNotNull(faceAddModule);
      return this;
    }

    public FaceAddComponent build() {
      // Only a Builder that skipped the setter reaches this throw.
      if (faceAddModule == null) {
        throw new IllegalStateException(FaceAddModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFaceAddComponent(this);
    }
  }
}
