/*
 * Dagger Factory for the CameraSquareContract.View of one CameraSquareModule. It stores only the
 * module, so every get repeats the call to provideMainView.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.CameraSquareContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSquareModule_ProvideMainViewFactory implements Factory<CameraSquareContract.View> {
  private final CameraSquareModule module;

  public CameraSquareModule_ProvideMainViewFactory(CameraSquareModule module) {
    this.module = module;
  }

  @Override
  public CameraSquareContract.View get() {
    return provideInstance(module);
  }

  public static CameraSquareContract.View provideInstance(CameraSquareModule module) {
    return proxyProvideMainView(module);
  }

  public static CameraSquareModule_ProvideMainViewFactory create(CameraSquareModule module) {
    return new CameraSquareModule_ProvideMainViewFactory(module);
  }

  /**
   * Shared by get and provideInstance; a null view from the module stops injection here with a
   * NullPointerException carrying the message below.
   */
  public static CameraSquareContract.View proxyProvideMainView(CameraSquareModule module) {
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
