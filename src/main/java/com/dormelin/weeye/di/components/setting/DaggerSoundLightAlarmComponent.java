/*
 * Gives a SoundLightAlarmActivity its SoundLightAlarmPresenter, constructed around the view
 * returned for a SoundLightAlarmModule. Use runs in a fixed order: builder(),
 * soundLightAlarmModule(module), build(), then inject(activity). Skipping the module step makes
 * build() throw IllegalStateException.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SoundLightAlarmModule;
import com.dormelin.weeye.di.modules.setting.SoundLightAlarmModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.SoundLightAlarmPresenter;
import com.dormelin.weeye.view.activity.setting.SoundLightAlarmActivity;
import com.dormelin.weeye.view.activity.setting.SoundLightAlarmActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSoundLightAlarmComponent implements SoundLightAlarmComponent {
  private SoundLightAlarmModule soundLightAlarmModule;

  private DaggerSoundLightAlarmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call makes a fresh presenter, so injecting several activities from one component leaves
   * them with separate presenters whose views all come from the same module.
   */
  private SoundLightAlarmPresenter getSoundLightAlarmPresenter() {
    return new SoundLightAlarmPresenter(SoundLightAlarmModule_ProvideViewFactory.proxyProvideView(soundLightAlarmModule));
  }

  /**
   * Takes the module from the Builder, which build() has already checked is not null.
   */
  private void initialize(final Builder builder) {
    this.soundLightAlarmModule = builder.soundLightAlarmModule;
  }

  @Override
  public void inject(SoundLightAlarmActivity activity) {
    injectSoundLightAlarmActivity(activity);
  }

  private SoundLightAlarmActivity injectSoundLightAlarmActivity(SoundLightAlarmActivity instance) {
    SoundLightAlarmActivity_MembersInjector.injectPresenter(instance, getSoundLightAlarmPresenter());
    return instance;
  }

  /**
   * Holds the module until build(). A field left null here is what the build() check catches.
   */
  public static final class Builder {
    private SoundLightAlarmModule soundLightAlarmModule;

    private Builder() {
    }

    public SoundLightAlarmComponent build() {
      if (soundLightAlarmModule == null) {
        throw new IllegalStateException(SoundLightAlarmModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSoundLightAlarmComponent(this);
    }

    public Builder soundLightAlarmModule(SoundLightAlarmModule soundLightAlarmModule) {
      this.soundLightAlarmModule = Preconditions.checkNotNull(soundLightAlarmModule);
      return this;
    }
  }
}
