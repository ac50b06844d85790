/*
 * Provides FaceAddChooseActivity with a FaceAddChoosePresenter made from the view
 * FaceAddChooseModule supplies. The component keeps only that module. Presenters are created one
 * per inject call and are not retained by the component after being placed in the activity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.FaceAddChooseModule;
import com.dormelin.weeye.di.modules.setting.FaceAddChooseModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.FaceAddChoosePresenter;
import com.dormelin.weeye.view.activity.setting.FaceAddChooseActivity;
import com.dormelin.weeye.view.activity.setting.FaceAddChooseActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFaceAddChooseComponent implements FaceAddChooseComponent {
  private FaceAddChooseModule faceAddChooseModule;

  private DaggerFaceAddChooseComponent(Builder builder) {
    // Called once from the private constructor, which build() reaches only after confirming that a
    // module is set.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private FaceAddChoosePresenter getFaceAddChoosePresenter() {
    return new FaceAddChoosePresenter(
        FaceAddChooseModule_ProvideViewFactory.proxyProvideView(faceAddChooseModule));
  }

  private void initialize(final Builder builder) {
    this.faceAddChooseModule = builder.faceAddChooseModule;
  }

  @Override
  public void inject(FaceAddChooseActivity faceAddChooseActivity) {
    injectFaceAddChooseActivity(faceAddChooseActivity);
  }

  private FaceAddChooseActivity injectFaceAddChooseActivity(FaceAddChooseActivity instance) {
    // The presenter is constructed inside the argument and goes straight to the activity, so the
    // component itself never holds it.
    FaceAddChooseActivity_MembersInjector.injectPresenter(instance, getFaceAddChoosePresenter());
    return instance;
  }

  public static final class Builder {
    private FaceAddChooseModule faceAddChooseModule;

    private Builder() {}

    public Builder faceAddChooseModule(FaceAddChooseModule faceAddChooseModule) {
      this.faceAddChooseModule = Preconditions.checkNotNull(faceAddChooseModule);
      return this;
    }

    public FaceAddChooseComponent build() {
      // An IllegalStateException here means faceAddChooseModule(...) was never called on this
      // Builder.
      if (faceAddChooseModule == null) {
        throw new IllegalStateException(FaceAddChooseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFaceAddChooseComponent(this);
    }
  }
}
