/*
 * Serves QRCodeContract.View from a QRCodeModule. get() goes through provideInstance to
 * proxyProvideMainView, which calls the module and rejects null.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.QRCodeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QRCodeModule_ProvideMainViewFactory implements Factory<QRCodeContract.View> {
  private final QRCodeModule module;

  public QRCodeModule_ProvideMainViewFactory(QRCodeModule module) {
    this.module = module;
  }

  @Override
  public QRCodeContract.View get() {
    // Each call reaches the module, which returns its one final view, so results are always
    // identical.
    return provideInstance(module);
  }

  public static QRCodeContract.View provideInstance(QRCodeModule module) {
    return proxyProvideMainView(module);
  }

  public static QRCodeModule_ProvideMainViewFactory create(QRCodeModule module) {
    return new QRCodeModule_ProvideMainViewFactory(module);
  }

  public static QRCodeContract.View proxyProvideMainView(QRCodeModule module) {
    // checkNotNull throws a NullPointerException with this message if provideMainView returns
    // null.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
