/*
 * Implements VoiceBellCallComponent for a VoiceBellCallActivity. A caller must pass a
 * VoiceBellCallModule to the Builder before build. On inject, the module's view is obtained
 * through its provide-view factory method, wrapped in a new VoiceBellCallPresenter and set on the
 * activity by its members injector. Only the module is held.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.VoiceBellCallModule;
import com.dormelin.weeye.di.modules.device.VoiceBellCallModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.device.VoiceBellCallPresenter;
import com.dormelin.weeye.view.activity.device.VoiceBellCallActivity;
import com.dormelin.weeye.view.activity.device.VoiceBellCallActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerVoiceBellCallComponent implements VoiceBellCallComponent {
  /**
   * Set from the builder in initialize; never null after a successful build.
   */
  private VoiceBellCallModule voiceBellCallModule;

  private DaggerVoiceBellCallComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new VoiceBellCallPresenter per call around the view from provideView, so injections do not
   * share presenters.
   */
  private VoiceBellCallPresenter getVoiceBellCallPresenter() {
    return new VoiceBellCallPresenter(VoiceBellCallModule_ProvideViewFactory.proxyProvideView(voiceBellCallModule));
  }

  private void initialize(final Builder builder) {
    this.voiceBellCallModule = builder.voiceBellCallModule;
  }

  @Override
  public void inject(VoiceBellCallActivity activity) {
    injectVoiceBellCallActivity(activity);
  }

  private VoiceBellCallActivity injectVoiceBellCallActivity(VoiceBellCallActivity instance) {
    VoiceBellCallActivity_MembersInjector.injectPresenter(instance, getVoiceBellCallPresenter());
    return instance;
  }

  public static final class Builder {
    private VoiceBellCallModule voiceBellCallModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException with the module's canonical name if voiceBellCallModule was not
     * called.
     */
    public VoiceBellCallComponent build() {
      if (voiceBellCallModule == null) {
        throw new IllegalStateException(VoiceBellCallModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerVoiceBellCallComponent(this);
    }

    public Builder voiceBellCallModule(VoiceBellCallModule voiceBellCallModule) {
      // Null is rejected with NullPointerException; calling again overwrites the stored module.
      this.voiceBellCallModule = Preconditions.checkNotNull(voiceBellCallModule);
      return this;
    }
  }
}
