/*
 * Implements CameraSquareComponent for a fragment. Callers build it through the Builder, which
 * must receive a CameraSquareModule, then call inject with the fragment. Injection gets the view
 * from the module, wraps it in a new CameraSquarePresenter and sets that presenter on the fragment
 * via its members injector. The module reference is the only state the component holds.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.CameraSquareModule;
import com.dormelin.weeye.di.modules.device.CameraSquareModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.CameraSquarePresenter;
import com.dormelin.weeye.view.fragment.CameraSquareFragment;
import com.dormelin.weeye.view.fragment.CameraSquareFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCameraSquareComponent implements CameraSquareComponent {
  /**
   * Assigned once in initialize from the builder; build guarantees it is present.
   */
  private CameraSquareModule cameraSquareModule;

  private DaggerCameraSquareComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per inject, so two fragments injected by the same component get two separate
   * presenters sharing one module.
   */
  private CameraSquarePresenter getCameraSquarePresenter() {
    return new CameraSquarePresenter(CameraSquareModule_ProvideMainViewFactory.proxyProvideMainView(cameraSquareModule));
  }

  private void initialize(final Builder builder) {
    this.cameraSquareModule = builder.cameraSquareModule;
  }

  @Override
  public void inject(CameraSquareFragment fragment) {
    injectCameraSquareFragment(fragment);
  }

  private CameraSquareFragment injectCameraSquareFragment(CameraSquareFragment instance) {
    CameraSquareFragment_MembersInjector.injectPresenter(instance, getCameraSquarePresenter());
    return instance;
  }

  public static final class Builder {
    private CameraSquareModule cameraSquareModule;

    private Builder() {
    }

    /**
     * Without a prior call to cameraSquareModule this throws IllegalStateException naming the
     * module class.
     */
    public CameraSquareComponent build() {
      if (cameraSquareModule == null) {
        throw new IllegalStateException(CameraSquareModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCameraSquareComponent(this);
    }

    public Builder cameraSquareModule(CameraSquareModule cameraSquareModule) {
      // Null is rejected here with NullPointerException; the builder returns itself so calls can
      // be chained before build.
      this.cameraSquareModule = Preconditions.checkNotNull(cameraSquareModule);
      return this;
    }
  }
}
