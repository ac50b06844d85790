/*
 * Supplies the SD card record view from a ChimeSDRecordModule. get() routes through
 * provideInstance to proxyProvideView, and each request calls the module's provider again instead
 * of holding the result in the factory.
 */
package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeSDManageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChimeSDRecordModule_ProvideViewFactory implements Factory<ChimeSDManageContract.Record.View> {
  private final ChimeSDRecordModule module;

  public ChimeSDRecordModule_ProvideViewFactory(ChimeSDRecordModule module) {
    this.module = module;
  }

  @Override
  public ChimeSDManageContract.Record.View get() {
    return provideInstance(module);
  }

  public static ChimeSDManageContract.Record.View provideInstance(ChimeSDRecordModule module) {
    return proxyProvideView(module);
  }

  /**
   * The module is not checked for null on creation. A null module only shows up as a
   * NullPointerException once get() uses it.
   */
  public static ChimeSDRecordModule_ProvideViewFactory create(ChimeSDRecordModule module) {
    return new ChimeSDRecordModule_ProvideViewFactory(module);
  }

  public static ChimeSDManageContract.Record.View proxyProvideView(ChimeSDRecordModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
