/*
 * Connects VoiceBellSettingActivity to a VoiceBellSettingPresenter. The builder must receive a
 * VoiceBellSettingModule before build. The component stores the module, and every inject call gets
 * the view from it through the factory proxy, creates a new presenter from that view and sets it
 * on the activity via VoiceBellSettingActivity_MembersInjector. The stored module is the only
 * state.
 */
package com.dormelin.weeye.di.components.setting.voicebell;

import com.dormelin.weeye.di.modules.setting.voicebell.VoiceBellSettingModule;
import com.dormelin.weeye.di.modules.setting.voicebell.VoiceBellSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingPresenter;
import com.dormelin.weeye.view.activity.setting.voicebell.VoiceBellSettingActivity;
import com.dormelin.weeye.view.activity.setting.voicebell.VoiceBellSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerVoiceBellSettingComponent implements VoiceBellSettingComponent {
  /**
   * Copied from the builder in initialize; non-null because build checks it first.
   */
  private VoiceBellSettingModule voiceBellSettingModule;

  private DaggerVoiceBellSettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a separate presenter on each call, so injecting twice creates two presenters.
   */
  private VoiceBellSettingPresenter getVoiceBellSettingPresenter() {
    return new VoiceBellSettingPresenter(
        VoiceBellSettingModule_ProvideViewFactory.proxyProvideView(voiceBellSettingModule));
  }

  private void initialize(final Builder builder) {
    this.voiceBellSettingModule = builder.voiceBellSettingModule;
  }

  @Override
  public void inject(VoiceBellSettingActivity activity) {
    injectVoiceBellSettingActivity(activity);
  }

  /**
   * Assigns the presenter and returns the same activity instance.
   */
  private VoiceBellSettingActivity injectVoiceBellSettingActivity(VoiceBellSettingActivity instance) {
    VoiceBellSettingActivity_MembersInjector.injectPresenter(instance, getVoiceBellSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private VoiceBellSettingModule voiceBellSettingModule;

    private Builder() {}

    public Builder voiceBellSettingModule(VoiceBellSettingModule voiceBellSettingModule) {
      // A null module throws NullPointerException here.
      this.voiceBellSettingModule = Preconditions.checkNotNull(voiceBellSettingModule);
      return this;
    }

    public VoiceBellSettingComponent build() {
      // Building without calling voiceBellSettingModule first fails with IllegalStateException
      // naming the module class.
      if (voiceBellSettingModule == null) {
        throw new IllegalStateException(VoiceBellSettingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerVoiceBellSettingComponent(this);
    }
  }
}
