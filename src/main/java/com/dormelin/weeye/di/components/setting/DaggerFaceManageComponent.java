/*
 * Wires FaceManageActivity to a FaceManagePresenter built from the view FaceManageModule provides.
 * The module set on the Builder is checked by build(), stored by initialize, and read each time
 * inject asks for a presenter. No presenter is cached between calls.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.FaceManageModule;
import com.dormelin.weeye.di.modules.setting.FaceManageModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.FaceManagePresenter;
import com.dormelin.weeye.view.activity.setting.FaceManageActivity;
import com.dormelin.weeye.view.activity.setting.FaceManageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFaceManageComponent implements FaceManageComponent {
  /**
   * Not final, but assigned only in initialize, so it does not change after construction.
   */
  private FaceManageModule faceManageModule;

  private DaggerFaceManageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    // Each call returns a new, empty Builder.
    return new Builder();
  }

  private FaceManagePresenter getFaceManagePresenter() {
    return new FaceManagePresenter(
        FaceManageModule_ProvideViewFactory.proxyProvideView(faceManageModule));
  }

  private void initialize(final Builder builder) {
    this.faceManageModule = builder.faceManageModule;
  }

  @Override
  public void inject(FaceManageActivity faceManageActivity) {
    injectFaceManageActivity(faceManageActivity);
  }

  private FaceManageActivity injectFaceManageActivity(FaceManageActivity instance) {
    // The activity's members injector stores the presenter; the method returns the same instance
    // it received.
    FaceManageActivity_MembersInjector.injectPresenter(instance, getFaceManagePresenter());
    return instance;
  }

  public static final class Builder {
    private FaceManageModule faceManageModule;

    private Builder() {}

    public Builder faceManageModule(FaceManageModule faceManageModule) {
      // Null fails here immediately; the Builder is returned so the call can chain into build().
      this.faceManageModule = Preconditions.checkNotNull(faceManageModule);
      return this;
    }

    public FaceManageComponent build() {
      if (faceManageModule == null) {
        throw new IllegalStateException(FaceManageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFaceManageComponent(this);
    }
  }
}
