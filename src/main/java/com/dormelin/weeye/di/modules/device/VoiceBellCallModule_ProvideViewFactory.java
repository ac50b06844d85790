/*
 * Dagger Factory that gets the VoiceBellCallContract.View from one VoiceBellCallModule. It holds
 * only the module, so every get reads the view anew through provideInstance and proxyProvideView.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.VoiceBellCallContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoiceBellCallModule_ProvideViewFactory implements Factory<VoiceBellCallContract.View> {
  private final VoiceBellCallModule module;

  public VoiceBellCallModule_ProvideViewFactory(VoiceBellCallModule module) {
    this.module = module;
  }

  @Override
  public VoiceBellCallContract.View get() {
    return provideInstance(module);
  }

  public static VoiceBellCallContract.View provideInstance(VoiceBellCallModule module) {
    return proxyProvideView(module);
  }

  public static VoiceBellCallModule_ProvideViewFactory create(VoiceBellCallModule module) {
    return new VoiceBellCallModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with the message below when the module's view field is null at the
   * time of the call.
   */
  public static VoiceBellCallContract.View proxyProvideView(VoiceBellCallModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
