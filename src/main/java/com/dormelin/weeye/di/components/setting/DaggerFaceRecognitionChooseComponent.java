/*
 * Wires a FaceRecognitionChooseActivity to a new FaceRecognitionChoosePresenter built from the
 * view that a FaceRecognitionChooseModule supplies. Callers must go through builder(), pass a
 * non-null module, call build(), and only then call inject on the activity. The module is the only
 * state the component keeps. Each inject call asks the module for the view through the factory's
 * static proxy, wraps it in a new presenter and stores that presenter in the activity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.FaceRecognitionChooseModule;
import com.dormelin.weeye.di.modules.setting.FaceRecognitionChooseModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.FaceRecognitionChoosePresenter;
import com.dormelin.weeye.view.activity.setting.FaceRecognitionChooseActivity;
import com.dormelin.weeye.view.activity.setting.FaceRecognitionChooseActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFaceRecognitionChooseComponent implements FaceRecognitionChooseComponent {
  /**
   * Copied from the builder once, then read on every injection; build() guarantees it is non-null.
   */
  private FaceRecognitionChooseModule faceRecognitionChooseModule;

  private DaggerFaceRecognitionChooseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private FaceRecognitionChoosePresenter getFaceRecognitionChoosePresenter() {
    return new FaceRecognitionChoosePresenter(
        FaceRecognitionChooseModule_ProvideViewFactory.proxyProvideView(faceRecognitionChooseModule));
  }

  private void initialize(final Builder builder) {
    this.faceRecognitionChooseModule = builder.faceRecognitionChooseModule;
  }

  @Override
  public void inject(FaceRecognitionChooseActivity faceRecognitionChooseActivity) {
    injectFaceRecognitionChooseActivity(faceRecognitionChooseActivity);
  }

  private FaceRecognitionChooseActivity injectFaceRecognitionChooseActivity(FaceRecognitionChooseActivity instance) {
    // The presenter is not cached, so injecting the same activity twice gives it a second,
    // separate presenter.
    FaceRecognitionChooseActivity_MembersInjector.injectPresenter(instance, getFaceRecognitionChoosePresenter());
    return instance;
  }

  public static final class Builder {
    private FaceRecognitionChooseModule faceRecognitionChooseModule;

    private Builder() {}

    public Builder faceRecognitionChooseModule(FaceRecognitionChooseModule faceRecognitionChooseModule) {
      // Rejects null right away, so a bad argument fails here and not later in build().
      this.faceRecognitionChooseModule = Preconditions.checkNotNull(faceRecognitionChooseModule);
      return this;
    }

    public FaceRecognitionChooseComponent build() {
      // Only reached when the setter was never called, because the setter already refuses null.
      if (faceRecognitionChooseModule == null) {
        throw new IllegalStateException(FaceRecognitionChooseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFaceRecognitionChooseComponent(this);
    }
  }
}
