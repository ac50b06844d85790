/*
 * Dagger Factory for the VoiceChatContract.View of one VoiceChatModule. get and provideInstance
 * both end in proxyProvideView, which calls the module's provideView.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.VoiceChatContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoiceChatModule_ProvideViewFactory implements Factory<VoiceChatContract.View> {
  private final VoiceChatModule module;

  public VoiceChatModule_ProvideViewFactory(VoiceChatModule module) {
    this.module = module;
  }

  @Override
  public VoiceChatContract.View get() {
    return provideInstance(module);
  }

  public static VoiceChatContract.View provideInstance(VoiceChatModule module) {
    return proxyProvideView(module);
  }

  public static VoiceChatModule_ProvideViewFactory create(VoiceChatModule module) {
    return new VoiceChatModule_ProvideViewFactory(module);
  }

  /**
   * A null field in the module stops injection here with a NullPointerException.
   */
  public static VoiceChatContract.View proxyProvideView(VoiceChatModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
