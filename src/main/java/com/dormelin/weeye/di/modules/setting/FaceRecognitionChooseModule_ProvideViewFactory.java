/*
 * Exposes the FaceRecognitionChooseContract.View of a FaceRecognitionChooseModule to Dagger as a
 * Factory. get() passes the stored module through provideInstance to proxyProvideView, so
 * provideView is called again on each request and no value is kept here.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.FaceRecognitionChooseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaceRecognitionChooseModule_ProvideViewFactory implements Factory<FaceRecognitionChooseContract.View> {
  private final FaceRecognitionChooseModule module;

  public FaceRecognitionChooseModule_ProvideViewFactory(FaceRecognitionChooseModule module) {
    this.module = module;
  }

  @Override
  public FaceRecognitionChooseContract.View get() {
    return provideInstance(module);
  }

  public static FaceRecognitionChooseContract.View provideInstance(FaceRecognitionChooseModule module) {
    return proxyProvideView(module);
  }

  /**
   * The module is stored without a null check; a null module fails with a NullPointerException
   * only on the first get().
   */
  public static FaceRecognitionChooseModule_ProvideViewFactory create(FaceRecognitionChooseModule module) {
    return new FaceRecognitionChooseModule_ProvideViewFactory(module);
  }

  /**
   * When provideView returns null, for example because the module was built with a null view,
   * checkNotNull throws NullPointerException with this message.
   */
  public static FaceRecognitionChooseContract.View proxyProvideView(FaceRecognitionChooseModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
